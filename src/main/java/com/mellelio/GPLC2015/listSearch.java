/*
 * Mutable holder for one menu entry's title and sort, filled through setters and read by the list
 * adapters.
 */
package com.mellelio.GPLC2015;

/**
 * Menu row: title and sort. The list adapters compare the sort of every row, so it starts at 0.
 */
public class listSearch {

	private String title = "";
	private Integer sort = 0;

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
	public Integer getSort() {
		return sort;
	}

}
