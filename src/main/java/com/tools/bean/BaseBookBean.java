package com.tools.bean;

import java.io.Serializable;

public class BaseBookBean implements Serializable {
	
	/**
	 * Backing field for getId/setId. equals needs it to be non-null on the object it is called on.
	 */
	public String bookId;
	public String name;
	public String pic;
	public String author;
	public String downum;
	public String user;
	public String date;
	public String pubDate;
	public int packageType;
	public int version;
	
	public String makeTool;//制作工具
	public String certNo;//版权认证号
	/**
	 * Kept as an int flag, not a boolean, like xiajia below it.
	 */
	public int banquan;//是否需要验证版权
	public int xiajia;
	
	public String shareDescription;//分享简介
	
	public int state;
	public String extra;
	public int sortOrder;
	public int legalAccountBuy;
	public String parentQuanTaoId;
	public int modeType;
	public int freeCount;
	
	/**
	 * instanceof accepts any BaseBookBean subtype and rejects null, which returns false. Ids are
	 * compared with String.equals, so a null id on this object throws NullPointerException, while
	 * a null id on the other object only gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BaseBookBean)) {
			return false;
		}
		BaseBookBean t=(BaseBookBean) o;
		return getId().equals(t.getId());
	}
	
	public String getAuthor() {
		return author;
	}
	public int getBanquan() {
		return banquan;
	}
	public String getCertNo() {
		return certNo;
	}
	public String getDate() {
		return date;
	}
	public String getDownum() {
		return downum;
	}
	public String getId() {
		return bookId;
	}
	public String getMakeTool() {
		return makeTool;
	}
	public String getName() {
		return name;
	}
	public int getPackageType() {
		return packageType;
	}
	public String getPic() {
		return pic;
	}
	public String getPubDate() {
		return pubDate;
	}
	public String getShareDescription() {
		return shareDescription;
	}
	public String getUser() {
		return user;
	}
	public int getXiajia() {
		return xiajia;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setBanquan(int yanzheng) {
		this.banquan = yanzheng;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public void setDownum(String downum) {
		this.downum = downum;
	}

	public void setId(String bookId) {
		this.bookId = bookId;
	}
	
	public void setMakeTool(String makeTool) {
		this.makeTool = makeTool;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setXiajia(int xiajia) {
		this.xiajia = xiajia;
	}
	/**
	 * Joins bookId, name, pic, author, downum, user and date in that order. The empty appends add
	 * nothing, so bookId opens the text with no label and pic follows name with no separator. For
	 * example, id "7", name "A" and pic "p.png" start the text as "7, name=Ap.png, author=".
	 */
	@Override
	public String toString() {
		return new StringBuilder("")
				.append(bookId)
				.append(", name=").append(name)
				.append("")
				.append(pic)
				.append(", author=").append(author)
				.append(", downum=").append(downum)
				.append(", user=").append(user)
				.append(", date=").append(date)
				.append("").toString();
	}
	
	
	
}
