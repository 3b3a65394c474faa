/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.belmeto.sdk.models.screen.portalsettings;

public class PortalSettingsScreen {
}
