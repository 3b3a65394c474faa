/*
 * Empty class used as the value type of the plugin map.
 */
package com.belmeto.sdk.models.screen.base;

public class IScreenPluginDTO {
}
