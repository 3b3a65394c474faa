/*
 * Paged request that adds grouped filter and sort lists, both null until set. Each filter group
 * holds a list of FilterParam, while each sort group holds a single SortParam.
 */
package com.belmeto.sdk.models.common;

import java.util.List;

public class FilterAndSortedRequest<T> extends PagedRequest<T> {

	private List<Group<List<FilterParam>>> filtersIndex;
	private List<Group<SortParam>> sortIndex;

	public List<Group<List<FilterParam>>> getFiltersIndex() {
		return filtersIndex;
	}

	public void setFiltersIndex(List<Group<List<FilterParam>>> filtersIndex) {
		this.filtersIndex = filtersIndex;
	}

	public List<Group<SortParam>> getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(List<Group<SortParam>> sortIndex) {
		this.sortIndex = sortIndex;
	}

	public FilterAndSortedRequest() {
		super();
	}
}
