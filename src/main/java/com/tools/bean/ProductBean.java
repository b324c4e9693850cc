/*
 * Holds one purchased book product: id, platform, cover URL, name, quantity, purchase time, type
 * and price, with accessors that read and write the public fields directly.
 */
package com.tools.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
	public int bookid;// 书籍产品ID
	public int plat;// 书籍所在平台
	public String cover;// 书籍封面ImageUrl
	public String name;// 书籍名称
	public int num;// 书籍数量
	public String time;// 购买时间
	public String type;// 类型
	/**
	 * price is stored as given, with no rounding or currency applied here.
	 */
	public double price;

	public int getBookid() {
		return bookid;
	}

	public String getCover() {
		return cover;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public int getPlat() {
		return plat;
	}

	public double getPrice() {
		return price;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setBookid(int bookid) {
		this.bookid = bookid;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

}
