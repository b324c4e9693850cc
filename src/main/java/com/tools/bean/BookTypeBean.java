/*
 * Serializable category record that can form a tree. Each node carries display data (names, icons,
 * colours, path strings) and three separate child lists of its own type, plus a list of
 * EditBookBean items. The getters return the stored lists themselves and the setters keep the
 * reference they are given, so the caller and the bean share one list. The Boolean flags are
 * object wrappers and stay null until set.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookTypeBean implements Serializable {

	/**
	 * Fixed serial version. Changing it breaks reading copies that were serialized earlier.
	 */
	public static final long serialVersionUID = -6275715816018515883L;

	/**
	 * The identifier is kept as a String, unlike the int id of EditBookBean.
	 */
	public String id;

	public String name;

	public String shortName;

	public String son;

	public String iconUrl;

	public String smallIcon;
	
    public String bigIcon;
    
    public int num;
    
    /**
     * Read and written through getRun_number/setRun_number.
     */
    public int runNumber;
    
    public String path;
    
    public String namePath;
    
    /**
     * An int with no boolean accessor, so getIsShowProductCount returns the raw number and callers
     * must interpret it.
     */
    public int isShowProductCount;
    
    public String bgColor;
    
    public String btnColor;
    
    public String fontColor;

    /**
     * haveChild, isJump and forceUnFolder are Boolean objects, so an unset flag is null. Unboxing
     * one into a boolean, as in if (getHaveChild()), then throws NullPointerException.
     */
    public Boolean haveChild;

    public Boolean isJump;

    public Boolean forceUnFolder;

    /**
     * childList, childs and bookTypes are independent lists with their own accessors. Filling one
     * does not fill the others, and each stays null until set.
     */
    public ArrayList<BookTypeBean> childList;

	public ArrayList<BookTypeBean> childs;

	public ArrayList<BookTypeBean> bookTypes;
	
	/**
	 * Holds EditBookBean items, not BookTypeBean ones, and stays null until set.
	 */
	public ArrayList<EditBookBean> hotBookList;
	
	/**
	 * ischeck is an int rather than a boolean, and its accessors are getIscheck/setIscheck.
	 */
	public int ischeck;
	
	public ArrayList<BookTypeBean> getBookTypes() {
		return bookTypes;
	}

	public void setBookTypes(ArrayList<BookTypeBean> bookTypes) {
		this.bookTypes = bookTypes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSon() {
		return son;
	}

	public void setSon(String son) {
		this.son = son;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public ArrayList<BookTypeBean> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<BookTypeBean> childs) {
		this.childs = childs;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getRun_number() {
		return runNumber;
	}

	public void setRun_number(int runNumber) {
		this.runNumber = runNumber;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public Boolean getHaveChild() {
		return haveChild;
	}

	public void setHaveChild(Boolean haveChild) {
		this.haveChild = haveChild;
	}

	public ArrayList<BookTypeBean> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<BookTypeBean> childList) {
		this.childList = childList;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getNamePath() {
		return namePath;
	}

	public void setNamePath(String namePath) {
		this.namePath = namePath;
	}

	public int getIscheck() {
		return ischeck;
	}

	public int getIsShowProductCount() {
		return isShowProductCount;
	}

	public void setIsShowProductCount(int isShowProductCount) {
		this.isShowProductCount = isShowProductCount;
	}

	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}

	public Boolean getForceUnFolder() {
		return forceUnFolder;
	}

	public void setForceUnFolder(Boolean forceUnFolder) {
		this.forceUnFolder = forceUnFolder;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBtnColor() {
		return btnColor;
	}

	public void setBtnColor(String btnColor) {
		this.btnColor = btnColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public Boolean getIsJump() {
		return isJump;
	}

	public void setIsJump(Boolean isJump) {
		this.isJump = isJump;
	}

	public ArrayList<EditBookBean> getHotBookList() {
		return hotBookList;
	}

	public void setHotBookList(ArrayList<EditBookBean> hotBookList) {
		this.hotBookList = hotBookList;
	}
	
	
	
}
