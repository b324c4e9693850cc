/*
 * Holds one avatar entry: image and small image URLs, nickname and user ID, with a numeric id,
 * type, sort key and a showDelete display flag; accessors read and write the public fields
 * directly.
 */
package com.tools.bean;

public class HeadBean {
	public int id;
	public String type;
	public String imageUrl;//头像地址
	public String smallUrl;//小头像地址
	public String nick;//名字
	public String userID;//用户ID
	/**
	 * sort is stored as given; no ordering is applied here.
	 */
	public int sort;
	public boolean showDelete;
	/**
	 * Accessor pair is named getID/setID while the field is id.
	 */
	public int getID() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getNick() {
		return nick;
	}
	public String getSmallUrl() {
		return smallUrl;
	}
	public int getSort() {
		return sort;
	}
	public String getType() {
		return type;
	}
	public String getUserID() {
		return userID;
	}
	public boolean isShowDelete() {
		return showDelete;
	}
	public void setID(int id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}
	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
