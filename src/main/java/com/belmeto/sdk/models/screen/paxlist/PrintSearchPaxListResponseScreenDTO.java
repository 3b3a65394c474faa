/*
 * Screen response whose payload, through BaseResponseScreenDTO, is a map from String keys to
 * String values.
 */
package com.belmeto.sdk.models.screen.paxlist;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.Map;

public class PrintSearchPaxListResponseScreenDTO extends BaseResponseScreenDTO<Map<String, String>> {
}
