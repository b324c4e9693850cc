package com.tools.bean;

import java.io.Serializable;

public class UserBean implements Serializable{

	public static final long	serialVersionUID	= 3452165476978554981L;
	public int errCode;
	public int run_number;
	public String	errMsg;
	public String userId;
	public String friendId;
	public String nickName;
	public String tkUserid;
	public String url;
	public String user_key;
	public String mobile;
	public String headpic;

	/**
	 * @return the run_number
	 */
	public int getRun_number() {
		return run_number;
	}

	/**
	 * @param run_number
	 *            the run_number to set
	 */
	public void setRun_number(int run_number) {
		this.run_number = run_number;
	}

	/**
	 * @return the user_key
	 */
	public String getUser_key() {
		return user_key;
	}

	/**
	 * @param uer_key
	 *            the user_key to set
	 */
	public void setUser_key(String uer_key) {
		this.user_key = uer_key;
	}

	/**
	 * @return the errCode
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * @param errCode
	 *            the errCode to set
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg
	 *            the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the friendId
	 */
	public String getFriendId() {
		return friendId;
	}

	/**
	 * @param friendId
	 *            the friendId to set
	 */
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the tkUserid
	 */
	public String getTkUserid() {
		return tkUserid;
	}

	/**
	 * @param tkUserid
	 *            the tkUserid to set
	 */
	public void setTkUserid(String tkUserid) {
		this.tkUserid = tkUserid;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @return the headpic
	 */
	public String getHeadpic() {
		return headpic;
	}

	/**
	 * @param headpic
	 *            the headpic to set
	 */
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
}
