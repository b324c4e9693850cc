/*
 * Holds one reply as plain public fields with matching getters and setters that add no checks or
 * conversion, so every value, null included, is stored and returned as given. The images list
 * links a reply to any number of image strings.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplyBean implements Serializable{
	/**
	 * Fixed serialization id; changing it makes ReplyBean data serialized earlier unreadable by
	 * Java deserialization.
	 */
	public static final long serialVersionUID = -1725550136618238866L;
	public String ID;
	public String userID;
	public String parentID;
	public String nickName;
	public String toNickName;
	public String replyContent;
	public String replyTimeString;
	public String replyType;
	public String replyUserType;
	public String talkID;
	public String userHead;
	/**
	 * The accessors read and write these same fields directly, so setting a field and calling its
	 * setter have the same effect.
	 */
	public ArrayList<String> images;

	public String getID() {
		return ID;
	}

	/**
	 * @return the images
	 */
	public ArrayList<String> getImages() {
		// Returns the stored list itself, not a copy, so changes the caller makes to it show up in
		// this bean.
		return images;
	}

	public String getNickName() {
		return nickName;
	}

	public String getParentID() {
		return parentID;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTimeString() {
		return replyTimeString;
	}

	public String getReplyType() {
		return replyType;
	}

	public String getReplyUserType() {
		return replyUserType;
	}

	public String getTalkID() {
		return talkID;
	}

	public String getToNickName() {
		return toNickName;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserID() {
		return userID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * @param images the images to set
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	/**
	 * The parameter name differs from the field, but the value is stored unchanged in
	 * replyTimeString.
	 */
	public void setReplyTimeString(String replyTime) {
		this.replyTimeString = replyTime;
	}

	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}

	public void setReplyUserType(String replyUserType) {
		this.replyUserType = replyUserType;
	}

	public void setTalkID(String talkID) {
		this.talkID = talkID;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}


	
}
