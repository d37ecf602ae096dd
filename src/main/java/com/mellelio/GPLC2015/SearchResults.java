/*
 * Mutable holder for one agenda entry, filled through the setters and read through the getters by
 * MyCustomBaseAdapter.
 */
package com.mellelio.GPLC2015;

/**
 * Agenda row. The page id starts at 0, which the listing treats as an entry without a page.
 */
public class SearchResults {

	/**
	 * Every string starts empty, so an adapter joining unset fields shows blanks rather than
	 * "null": an entry with no end set gives "09:00 - ".
	 */
	private String title = "";
	private String date = "";
	private String weekday = "";
	private String start = "";
	private String end = "";
	private Integer pageID = 0;

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}
	public String getDate() {
		return date;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	public String getWeekday() {
		return weekday;
	}

	public void setStart(String start) {
		this.start = start;
	}
	public String getStart() {
		return start;
	}

	public void setEnd(String end) {
		this.end = end;
	}
	public String getEnd() {
		return end;
	}

	public void setPageID(Integer pageID) {
		this.pageID = pageID;
	}
	public Integer getPageID() {
		return pageID;
	}

}
