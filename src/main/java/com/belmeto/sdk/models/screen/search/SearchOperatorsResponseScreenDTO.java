/*
 * Operator search screen response whose payload is a list of Vendor objects.
 */
package com.belmeto.sdk.models.screen.search;

import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class SearchOperatorsResponseScreenDTO extends BaseResponseScreenDTO<List<Vendor>> {
}
