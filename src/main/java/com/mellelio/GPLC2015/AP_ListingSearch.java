/*
 * Holds one search hit: a title to show, a link to open and an optional sort key; title and link
 * are empty and sort is null until they are set.
 */
package com.mellelio.GPLC2015;

public class AP_ListingSearch {

	private String title = "";
	private String link = "";
	private Integer sort = null;

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return link;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
	public Integer getSort() {
		return sort;
	}

}
