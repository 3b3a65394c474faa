/*
 * Empty class; it is not the value type stored in ScreenFlagsCollection.
 */
package com.belmeto.sdk.models.screen.base;

public class ScreenFlags {
}
