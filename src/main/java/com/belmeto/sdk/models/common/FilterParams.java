/*
 * HashMap from String keys to FilterParamItem values, with no added behavior.
 */
package com.belmeto.sdk.models.common;

import java.util.HashMap;

public class FilterParams extends HashMap<String, FilterParamItem>{

	public FilterParams() {
		super();
	}
	
	
}
