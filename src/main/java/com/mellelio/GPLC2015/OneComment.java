/*
 * Holds one chat bubble: a side flag, message text, info line and row id.
 */
package com.mellelio.GPLC2015;

public class OneComment {
	public boolean left;
	public String comment;
	public String info;
	public Integer ID;

	public OneComment(boolean left, String comment, String info, Integer ID) {
		super();
		this.left = left;
		this.comment = comment;
		this.info = info;
		this.ID = ID;
	}	
}
