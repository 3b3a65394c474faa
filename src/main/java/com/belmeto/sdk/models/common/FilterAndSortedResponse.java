/*
 * Paged response that carries filtering and sorting in two forms: flat lists (availableFilters,
 * appliedFilters, availableSorting, appliedSorting) and grouped index lists. The two forms are
 * separate fields, and no setter updates one from the other, so a producer must fill both if
 * readers rely on both. Every field is null until its setter runs.
 */
package com.belmeto.sdk.models.common;

import java.util.List;

public class FilterAndSortedResponse<T> extends PagedResponse<T> {

	private List<FilterParam> availableFilters;
	private List<FilterParam> appliedFilters;
	private List<SortParam> availableSorting;
	/**
	 * Only one SortParam is held as applied, against a list of available ones.
	 */
	private SortParam appliedSorting;
	private List<Group<List<FilterParam>>> availableFiltersIndex;
	private List<Group<List<FilterParam>>> appliedFiltersIndex;
	/**
	 * Available sort groups each hold a list of SortParam, but applied sort groups below hold one
	 * SortParam each, the same shape as sortIndex in FilterAndSortedRequest.
	 */
	private List<Group<List<SortParam>>> availableSortingIndex;
	private List<Group<SortParam>> appliedSortingIndex;

	public List<FilterParam> getAvailableFilters() {
		return availableFilters;
	}

	public void setAvailableFilters(List<FilterParam> availableFilters) {
		this.availableFilters = availableFilters;
	}

	public List<FilterParam> getAppliedFilters() {
		return appliedFilters;
	}

	public void setAppliedFilters(List<FilterParam> appliedFilters) {
		this.appliedFilters = appliedFilters;
	}

	public List<SortParam> getAvailableSorting() {
		return availableSorting;
	}

	public void setAvailableSorting(List<SortParam> availableSorting) {
		this.availableSorting = availableSorting;
	}

	public SortParam getAppliedSorting() {
		return appliedSorting;
	}

	public void setAppliedSorting(SortParam appliedSorting) {
		this.appliedSorting = appliedSorting;
	}

	public List<Group<List<FilterParam>>> getAvailableFiltersIndex() {
		return availableFiltersIndex;
	}

	public void setAvailableFiltersIndex(List<Group<List<FilterParam>>> availableFiltersIndex) {
		this.availableFiltersIndex = availableFiltersIndex;
	}

	public List<Group<List<FilterParam>>> getAppliedFiltersIndex() {
		return appliedFiltersIndex;
	}

	public void setAppliedFiltersIndex(List<Group<List<FilterParam>>> appliedFiltersIndex) {
		this.appliedFiltersIndex = appliedFiltersIndex;
	}

	public List<Group<List<SortParam>>> getAvailableSortingIndex() {
		return availableSortingIndex;
	}

	public void setAvailableSortingIndex(List<Group<List<SortParam>>> availableSortingIndex) {
		this.availableSortingIndex = availableSortingIndex;
	}

	public List<Group<SortParam>> getAppliedSortingIndex() {
		return appliedSortingIndex;
	}

	public void setAppliedSortingIndex(List<Group<SortParam>> appliedSortingIndex) {
		this.appliedSortingIndex = appliedSortingIndex;
	}

	/**
	 * No list is created here, so every field stays null.
	 */
	public FilterAndSortedResponse() {
		super();
	}
}
