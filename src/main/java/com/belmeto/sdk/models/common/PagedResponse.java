/*
 * Response that also carries a list of PageInfo groups; the constructor starts it empty, but the
 * setter can replace it with null.
 */
package com.belmeto.sdk.models.common;

import java.util.ArrayList;
import java.util.List;

public class PagedResponse<T> extends Response<T> {

	private List<Group<PageInfo>> pageInfoIndex;
	
	public PagedResponse() {
		this.pageInfoIndex = new ArrayList<Group<PageInfo>>();
	}

	public List<Group<PageInfo>> getPageInfoIndex() {
		return pageInfoIndex;
	}
	
	public void setPageInfoIndex(List<Group<PageInfo>> pageInfoIndex) {
		this.pageInfoIndex = pageInfoIndex;
	}
	
}
