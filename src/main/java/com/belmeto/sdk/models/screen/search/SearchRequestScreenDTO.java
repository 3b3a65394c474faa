/*
 * Search screen request whose payload is a SearchInfo object; the class also declares Serializable
 * itself.
 */
package com.belmeto.sdk.models.screen.search;

import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.io.Serializable;

public class SearchRequestScreenDTO extends BaseRequestScreenDTO<SearchInfo> implements Serializable {
}
