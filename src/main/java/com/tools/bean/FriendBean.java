/*
 * Serializable profile of another user as shown in lists: identity, location, personal details,
 * interests, a linked book and list-display state. Every field is public and also has a getter and
 * setter, so code may use either one. The accessors add no checks or conversions. Coordinates are
 * Double objects that can be null, while distance and location are held as text.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendBean implements Serializable {
	/**
	 * Fixed serial version. Changing it makes copies that were serialized earlier unreadable.
	 */
	public static final long serialVersionUID = 762444248403004768L;
	public String id;
	public String name;
	public String photo;
	/**
	 * The values this int can take are not defined in this class.
	 */
	public int type;// 列表类型

	/**
	 * Boxed Doubles start as null, so unboxing an unset lat or lng into a double throws
	 * NullPointerException.
	 */
	public Double lat, lng;
	/**
	 * One declaration covers many String fields. Each still has its own getter and setter below,
	 * and all start as null.
	 */
	public String logintime, registerdate, sign, school, job, home,
			interestbook, interestmusic, interestfilm, interesttopic, company,
			remark, distance, location;
	/**
	 * These numbers are 0 when never set, which cannot be told apart from a real 0.
	 */
	public int age, meter, online, scAge;
	public String time;
	/**
	 * An int code, with no constants for its values declared here.
	 */
	public int sex;
	public String instruction, groups, oftenplace, affective;
	/**
	 * bookid is a String, while bookPlat below it is an int.
	 */
	public String birthday, bookid;
	public boolean isnearest;// 是否附近的
	public String bookName;
	public int bookPlat;
	public String constellation;// 星座

	/**
	 * The progress is held as a String, not as a number.
	 */
	public String completPercent;// 完成进度
	public int num;
	/**
	 * isload and isnearest are read through isIsload and isIsnearest.
	 */
	public boolean isload;
	public int groupID;

	public int count;

	/**
	 * getPicList returns this same list object, so edits made through it change the bean, and it
	 * is null until set.
	 */
	public ArrayList<String> picList;

	public String getAffective() {
		return affective;
	}

	public int getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBookName() {
		return bookName;
	}

	public int getBookPlat() {
		return bookPlat;
	}

	public String getBookid() {
		return bookid;
	}

	public String getCompany() {
		return company;
	}

	public String getCompletPercent() {
		return completPercent;
	}

	public String getConstellation() {
		return constellation;
	}

	public int getCount() {
		return count;
	}

	public String getDistance() {
		return distance;
	}

	public int getGroupID() {
		return groupID;
	}

	public String getGroups() {
		return groups;
	}

	public String getHome() {
		return home;
	}

	public String getId() {
		return id;
	}

	public String getInstruction() {
		return instruction;
	}

	public String getInterestbook() {
		return interestbook;
	}

	public String getInterestfilm() {
		return interestfilm;
	}

	public String getInterestmusic() {
		return interestmusic;
	}

	public String getInteresttopic() {
		return interesttopic;
	}

	public String getJob() {
		return job;
	}

	/**
	 * Returns the boxed value, which may be null.
	 */
	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public String getLocation() {
		return location;
	}

	public String getLogintime() {
		return logintime;
	}

	public int getMeter() {
		return meter;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getOftenplace() {
		return oftenplace;
	}

	public int getOnline() {
		return online;
	}

	public String getPhoto() {
		return photo;
	}

	public ArrayList<String> getPicList() {
		return picList;
	}

	public String getRegisterdate() {
		return registerdate;
	}

	public String getRemark() {
		return remark;
	}

	public int getScAge() {
		return scAge;
	}

	public String getSchool() {
		return school;
	}

	public int getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	/**
	 * The getter name keeps the field's own "is" prefix and adds another.
	 */
	public boolean isIsload() {
		return isload;
	}

	public boolean isIsnearest() {
		return isnearest;
	}

	public void setAffective(String affective) {
		this.affective = affective;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setBookPlat(int bookPlat) {
		this.bookPlat = bookPlat;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompletPercent(String completPercent) {
		this.completPercent = completPercent;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public void setInterestbook(String interestbook) {
		this.interestbook = interestbook;
	}

	public void setInterestfilm(String interestfilm) {
		this.interestfilm = interestfilm;
	}

	public void setInterestmusic(String interestmusic) {
		this.interestmusic = interestmusic;
	}

	public void setInteresttopic(String interesttopic) {
		this.interesttopic = interesttopic;
	}

	public void setIsload(boolean isload) {
		this.isload = isload;
	}

	public void setIsnearest(boolean isnearest) {
		this.isnearest = isnearest;
	}

	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * Accepts null, which leaves the coordinate unset again.
	 */
	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public void setMeter(int meter) {
		this.meter = meter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOftenplace(String oftenplace) {
		this.oftenplace = oftenplace;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPicList(ArrayList<String> picList) {
		this.picList = picList;
	}

	public void setRegisterdate(String registerdate) {
		this.registerdate = registerdate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScAge(int scAge) {
		this.scAge = scAge;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}
}
