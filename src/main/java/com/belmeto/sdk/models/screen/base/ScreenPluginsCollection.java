/*
 * HashMap from String keys to IScreenPluginDTO, adding no behavior.
 */
package com.belmeto.sdk.models.screen.base;

import java.util.HashMap;

public class ScreenPluginsCollection extends HashMap<String, IScreenPluginDTO> {
}
