/*
 * Holder pairing a tag and title with a book, video, JSONObject or OffLineTikuBean payload.
 */
package com.tools.bean;

import app.exam.model.OffLineTikuBean;

import org.json.JSONObject;

public class ChildEntity {
	public String tag;
	public BookBean book;
	public VideoBean video;
	public JSONObject json;
	public OffLineTikuBean item;
	public String title;

}
