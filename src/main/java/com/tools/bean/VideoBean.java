/*
 * Carries one video or live-course entry as public fields with plain getters and setters that add
 * no checks. The vedios field holds child VideoBean entries, so one bean can stand for a group and
 * list its items. The vediocount and playcount values are separate numbers that nothing here
 * derives from that list.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频;直播
 */
public class VideoBean implements Serializable{
	/**
	 * Fixed serialization id; changing it breaks reading instances serialized earlier.
	 */
	public static final long	serialVersionUID	= -2336224245214078968L;
	public String name;
	public String id;
	public String videoUrl;
	/**
	 * Kept as text, unlike seconds, which is an int; the two are set separately, and nothing here
	 * keeps them in step.
	 */
	public String vTime;
	public int		vSize;
	public String	courseName;
	public String	courseOrderId;
	public String	startDateTime;
	/**状态*/
	public int		status;
	/**
	 * Each element is itself a VideoBean, so entries can nest to any depth; the field stays null
	 * until setVedios is called.
	 */
	public ArrayList<VideoBean> vedios;
	public int playcount;
	public int vediocount;
	public String teacher;
	/**是否是移动课堂第一节课 */
	public boolean	head;
	/**是否隐藏一级列表*/
	public boolean hide;
	/**是否免费试听*/
	public boolean	freePlay;
	public int		seconds;
	public String getCourseName() {
		return courseName;
	}
	public String getCourseOrderId() {
		return courseOrderId;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getPlaycount() {
		return playcount;
	}
	public int getSeconds() {
		return seconds;
	}
	public String getStartDateTime() {
		return startDateTime;
	}
	public int getStatus() {
		return status;
	}
	public String getTeacher() {
		return teacher;
	}
	public int getVediocount() {
		return vediocount;
	}
	public ArrayList<VideoBean> getVedios() {
		// Returns the stored list itself, so edits the caller makes to it change this bean's
		// children.
		return vedios;
	}
	
	
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public String getvTime() {
		return vTime;
	}
	public int getvSize() {
		return vSize;
	}
	public boolean isFreePlay() {
		return freePlay;
	}
	public boolean isHead() {
		return head;
	}
	public boolean isHide() {
		return hide;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCourseOrderId(String courseOrderId) {
		this.courseOrderId = courseOrderId;
	}
	public void setFreePlay(boolean freePlay) {
		this.freePlay = freePlay;
	}
	public void setHead(boolean head) {
		this.head = head;
	}
	public void setHide(boolean hide) {
		this.hide = hide;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPlaycount(int playcount) {
		this.playcount = playcount;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public void setVediocount(int vediocount) {
		this.vediocount = vediocount;
	}
	public void setVedios(ArrayList<VideoBean> vedios) {
		this.vedios = vedios;
	}
	
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setvTime(String vTime) {
		this.vTime = vTime;
	}
	public void setvSize(int vSize) {
		this.vSize = vSize;
	}
}
