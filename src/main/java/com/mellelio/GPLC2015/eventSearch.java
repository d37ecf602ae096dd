/*
 * Mutable holder for one event, filled through setters; EventAdapter shows its title, its
 * description and "date - end". The strings start empty, so an unset end prints as nothing.
 */
package com.mellelio.GPLC2015;

public class eventSearch {

	private String title = "";
	private String des = "";
	private String link = "";
	private String date = "";
	private String end = "";
	private Integer sort = null;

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

	public void setDate(String date) {
		this.date = date;
	}
	public String getDate() {
		return date;
	}

	public void setEnd(String end) {
		this.end = end;
	}
	public String getEnd() {
		return end;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

}
