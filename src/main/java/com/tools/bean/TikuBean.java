/*
 * Describes one question-bank package as a BaseBookBean. It maps the base class's generic
 * accessors onto its own fields and fixes the package type. Two instances count as equal when
 * their ids are equal, whatever their other fields hold.
 */
package com.tools.bean;

import java.io.Serializable;

/**
 * 题库包
 */
public class TikuBean extends BaseBookBean implements Serializable {

	/**
	 * Fixed serialization id that any stored form of this class must match.
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * 题库包英文名
	 */
	public String id;
	/**
	 * 题库包中文名
	 */
	public String	name;	
	/**
	 * 封面图片地址
	 */
	public String	pic;
	/**
	 * 作者
	 */
	public String	author;
	/**
	 * 大小
	 */
	public String	size;
	/**
	 * 下载量
	 */
	public String	downum3;	
	/**
	 * 价格
	 */
	public String	price;
	/**
	 * 第3方上传用户
	 */
	public String	user3;
	/**
	 * 第3方上传日期
	 */
	public String	date3;
	/**
	 * 第3方上传版本
	 */
	public String	version3;

	@Override
	public boolean equals(Object o) {
		// Compares only by id, so two packages with different names or prices but the same id are
		// treated as the same entry.
		TikuBean list2 = (TikuBean) o;
		return this.getId().equals(list2.getId());
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public String getDate() {
		// The base-class date accessor reads date3; getDownum and getUser likewise read downum3
		// and user3.
		return date3;
	}

	@Override
	public String getDownum() {
		return downum3;
	}

	@Override
	public int getPackageType() {
		// Constant 9 for every instance, independent of any setPackageType call.
		return 9;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPic() {
		return pic;
	}

	public String getPrice() {
		return price;
	}

	public String getSize() {
		return size;
	}

	@Override
	public String getUser() {
		return user3;
	}

	public String getVersion() {
		return version3;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public void setDate(String date) {
		// Writes date3, the same field getDate reads, so a date set here comes back from getDate.
		this.date3 = date;
	}

	@Override
	public void setPackageType(int packageType) {

	}

	@Override
	public void setDownum(String number) {
		this.downum3 = number;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSize(String size) {
		this.size = size;
	}

	@Override
	public void setUser(String user) {
		this.user3 = user;
	}

	public void setVersion(String version) {
		this.version3 = version;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of every field in declaration order, with labels such as name=
		// and price=; a null field is appended as the text null.
		StringBuilder builder = new StringBuilder();
		builder.append("")
			.append(id)
			.append(", name=")
			.append(name)
			.append("")
			.append(pic)
			.append(", author=")
			.append(author)
			.append(", size=")
			.append(size)
			.append(", downum=")
			.append(downum3)
			.append(", price=")
			.append(price)
			.append(", user=")
			.append(user3)
			.append(", date=")
			.append(date3)
			.append(", version=")
			.append(version3)
			.append("");
		return builder.toString();
	}
}
