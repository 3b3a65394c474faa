/*
 * HashMap from String keys to ScreenInput, adding no behavior.
 */
package com.belmeto.sdk.models.screen.base;

import java.util.HashMap;

public class ScreenInputCollection extends HashMap<String, ScreenInput>{
}
