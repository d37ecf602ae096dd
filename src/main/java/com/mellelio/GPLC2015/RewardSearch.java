/*
 * Holds one reward-card row: title, description, link, sort key, completion flag and image
 * resource ID. Reward.GetSearchResults fills it, and the list adapter and the item click handler
 * read it.
 */
package com.mellelio.GPLC2015;

public class RewardSearch {
	   
	private String des = "";
    private String link = "";
    private String title = "";
    /**
     * Stays null until set; Reward uses it as the key for the keyword and checklist lookups.
     */
    private Integer sort = null;
    /**
     * Stays null until setCompleted runs; Reward treats 0 as open and 1 as unlocked.
     */
    private Integer complete = null;
    private Integer imageID = null;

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
    
    public void setCompleted(Integer complete) {
    	this.complete = complete;
    }
    public Integer getCompleted() {
        return complete;
    }
       
    public void setImage(Integer imageID) {
    	this.imageID = imageID;
    }
    public Integer getImage() {
      return imageID;
    }
    
    public void setTitle(String title) {
    	this.title = title;
    }
    public String getTitle() {
        return title;
    }

}
