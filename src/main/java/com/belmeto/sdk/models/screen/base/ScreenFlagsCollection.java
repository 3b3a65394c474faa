/*
 * HashMap from String keys to Boolean; a missing key reads as null.
 */
package com.belmeto.sdk.models.screen.base;

import java.util.HashMap;

public class ScreenFlagsCollection extends HashMap<String,Boolean> {
}
