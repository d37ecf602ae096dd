/*
 * Holds one checklist note result: its text, session, page id and checklist id. The strings start
 * empty and the ids start null, so callers must allow for null ids on results where the setters
 * were never called.
 */
package com.mellelio.GPLC2015;

public class NotesSearchResults {

	private String checklist = "";
	private String checklistSession = "";
	private Integer pageID = null;
	private Integer checklistID = null;
	

	public void setChecklistSession(String session){
		this.checklistSession = session;
	}
	public String getChecklistSession(){
		return this.checklistSession;
	}
	public void setChecklist(String note){
		this.checklist = note;
	}
	public String getChecklist(){
		return this.checklist;
	}
	public void setPageID(Integer id){
		this.pageID = id;
	}
	public Integer getPageID(){
		return this.pageID;
	}
	public void setChecklistID(Integer id){
		this.checklistID = id;
	}
	public Integer getChecklistID(){
		return this.checklistID;
	}
}
