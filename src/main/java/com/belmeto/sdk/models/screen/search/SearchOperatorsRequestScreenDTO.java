/*
 * Operator search screen request whose payload is a single String.
 */
package com.belmeto.sdk.models.screen.search;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class SearchOperatorsRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
