/*
 * Portal settings screen request whose payload is a single String key-value pair.
 */
package com.belmeto.sdk.models.screen.portalsettings;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class PortalSettingsRequestScreenDTO extends BaseRequestScreenDTO<KeyValue<String, String>> {
}
