/*
 * Holds one feed post as a serializable record: its identity and times, the author, text and image
 * URLs, vote and like counters, the linked media product and paper question, replies, and display
 * flags. Every field is public, and each getter or setter reads or writes that same field with no
 * checks or copying, so direct field access and accessor calls are interchangeable. Nothing here
 * keeps related fields consistent with one another, so a caller that changes one value must update
 * the others itself. toString gives a one-line dump for logs.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendSpeakBean implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes instances written earlier
	 * fail to read back with an InvalidClassException, while adding or removing fields under the
	 * same value stays readable.
	 */
	public static final long serialVersionUID = 2842907369762543012L;
	public String talkID; // 动态id
	public String talkTarget; // 动态视为某平台用户所有
	public String talkType; // 动态类型
	public String talkTime; // 动态发表时间
	/**
	 * Kept apart from talkTime; both are plain strings, so no format or time zone is enforced
	 * here.
	 */
	public String talkTime1; // 原始动态发表时间
	public String device; // 设备
	public String content; // 文字内容
	/**
	 * Serializing the bean walks each non-null list field, so every list element must itself be
	 * serializable or writing the bean fails.
	 */
	public ArrayList<String> images;// 图片集合
	/**
	 * good and bad are independent counters starting at 0; nothing here stops them going negative
	 * or ties them to any list.
	 */
	public int good; // 赞
	public int bad; // 踩
	public String userID; // 发表人ID
	public String nickName; // 发表人昵称
	public String userHead; // 发表人头像地址
	public String productPlat; // 媒体文件平台
	public String productID; // 媒体文件ID
	public String productName; // 媒体文件名称
	public String page; // 动态所保有的页码
	public String cutOut; // 截取内容
	public ArrayList<ReplyBean> replies; // 回复内容
	public String paperID; // 问题所在试卷ID
	public String questionID; // 问题编号ID
	/**
	 * Plain count with no link to the size of any list in this bean.
	 */
	public int total; // 总表数目
	public boolean isreflesh;
	public String address;
	public String dateTop;
	/**
	 * loveCount is set on its own and is not derived from loveUsers, so a bean can report 5 loves
	 * while loveUsers holds 2 entries or is null.
	 */
	public int loveCount;// love 总数
	/**
	 * measured and startMeasure both start false and change only through their setters or direct
	 * field writes.
	 */
	public boolean measured = false;
	public boolean delete;
	public String mediaUrl;
	public ArrayList<QuestionBean> questionList;
	public boolean love;
	public boolean startMeasure = false;
	public String eBookExt;
	public int diff;
	public int pageCount;
	public ArrayList<FriendBean> loveUsers;

	public String getAddress() {
		return address;
	}

	public int getBad() {
		return bad;
	}

	public String getContent() {
		return content;
	}

	public String getCutOut() {
		return cutOut;
	}

	public String getDateTop() {
		return dateTop;
	}

	public String getDevice() {
		return device;
	}

	public int getDiff() {
		return diff;
	}

	public int getGood() {
		return good;
	}

	/**
	 * Returns the stored list itself, so adding to the result changes this bean's images.
	 */
	public ArrayList<String> getImages() {
		return images;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public ArrayList<FriendBean> getLoveUsers() {
		return loveUsers;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPage() {
		return page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getPaperID() {
		return paperID;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPlat() {
		return productPlat;
	}

	public String getQuestionID() {
		return questionID;
	}

	public ArrayList<QuestionBean> getQuestionList() {
		return questionList;
	}

	public ArrayList<ReplyBean> getReplies() {
		return replies;
	}

	public String getTalkID() {
		return talkID;
	}

	public String getTalkTarget() {
		return talkTarget;
	}

	public String getTalkTime() {
		return talkTime;
	}

	public String getTalkTime1() {
		return talkTime1;
	}

	public String getTalkType() {
		return talkType;
	}

	public int getTotal() {
		return total;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserID() {
		return userID;
	}

	public String geteBookExt() {
		return eBookExt;
	}

	public boolean isDelete() {
		return delete;
	}

	public boolean isIsreflesh() {
		return isreflesh;
	}

	public boolean isLove() {
		return love;
	}

	public boolean isMeasured() {
		return measured;
	}

	public boolean isStartMeasure() {
		return startMeasure;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCutOut(String cutOut) {
		this.cutOut = cutOut;
	}

	public void setDateTop(String dateTop) {
		this.dateTop = dateTop;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDiff(int diff) {
		this.diff = diff;
	}

	public void setGood(int good) {
		this.good = good;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setIsreflesh(boolean isreflesh) {
		this.isreflesh = isreflesh;
	}

	public void setLove(boolean love) {
		this.love = love;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	public void setLoveUsers(ArrayList<FriendBean> loveUsers) {
		this.loveUsers = loveUsers;
	}

	public void setMeasured(boolean measured) {
		this.measured = measured;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPaperID(String paperID) {
		this.paperID = paperID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPlat(String productPlat) {
		this.productPlat = productPlat;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public void setQuestionList(ArrayList<QuestionBean> questionList) {
		this.questionList = questionList;
	}

	public void setReplies(ArrayList<ReplyBean> replies) {
		this.replies = replies;
	}

	public void setStartMeasure(boolean startMeasure) {
		this.startMeasure = startMeasure;
	}

	public void setTalkID(String talkID) {
		this.talkID = talkID;
	}

	public void setTalkTarget(String talkTarget) {
		this.talkTarget = talkTarget;
	}

	public void setTalkTime(String talkTime) {
		this.talkTime = talkTime;
	}

	public void setTalkTime1(String talkTime1) {
		this.talkTime1 = talkTime1;
	}

	public void setTalkType(String talkType) {
		this.talkType = talkType;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void seteBookExt(String eBookExt) {
		this.eBookExt = eBookExt;
	}

	/**
	 * Lists most fields as name=value pairs, with lists printed through their own toString.
	 * delete, mediaUrl, questionList, eBookExt and pageCount are left out, and loveCount, love and
	 * measured appear under the labels LoveCount, isLove and isMeasured.
	 */
	@Override
	public String toString() {
		return "FriendSpeakBean [talkID=" + talkID + ", talkTarget=" + talkTarget + ", talkType=" + talkType
				+ ", talkTime=" + talkTime + ", talkTime1=" + talkTime1 + ", device=" + device + ", content=" + content
				+ ", images=" + images + ", good=" + good + ", bad=" + bad + ", userID=" + userID + ", nickName="
				+ nickName + ", userHead=" + userHead + ", productPlat=" + productPlat + ", productID=" + productID
				+ ", productName=" + productName + ", page=" + page + ", cutOut=" + cutOut + ", replies=" + replies
				+ ", paperID=" + paperID + ", questionID=" + questionID + ", total=" + total + ", isreflesh="
				+ isreflesh + ", address=" + address + ", dateTop=" + dateTop + ", LoveCount=" + loveCount + ", isLove="
				+ love + ", isMeasured=" + measured + ", startMeasure=" + startMeasure + ", diff=" + diff
				+ ", loveUsers=" + loveUsers + "]";
	}

}
