package com.belmeto.sdk.models.screen.base;

import java.io.Serializable;

/** One input a response screen asks for, stored by name in a ScreenInputCollection. */
public class ScreenInput implements Serializable {

    private static final long serialVersionUID = 0L;
}
