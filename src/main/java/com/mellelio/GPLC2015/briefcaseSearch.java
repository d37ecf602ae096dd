/*
 * Mutable holder for one briefcase document. briefcasePersonal sets the title, description and
 * link, stores the abstract id as sort and the options flag as add.
 */
package com.mellelio.GPLC2015;

/**
 * Document row. The adapter prints sort and add of every row, so they start at 0.
 */
public class briefcaseSearch {

	/**
	 * Strings start empty, so unset text shows blank.
	 */
	private String title = "";
	private String des = "";
	private String link = "";
	private Integer sort = 0;
	private Integer add = 0;

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public void setDes(String des) {
		this.des = des;
	}
	public String getDes() {
		return des;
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

	public void setAdd(Integer add) {
		this.add = add;
	}
	public Integer getAdd() {
		return add;
	}

}
