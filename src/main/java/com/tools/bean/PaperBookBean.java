/*
 * Describes a paper book by id, name, cover, type and URL plus author, publisher, number, edition
 * and two long timestamps.
 */
package com.tools.bean;

import java.io.Serializable;

public class PaperBookBean implements Serializable {
	public String paperId;
	public String paperName;
	public String paperCover;
	public String paperType;
	public String paperUrl;
	public String author;// 作者
	public String publisher;// 出版社
	public String bookNo;// 书号
	public String edition;// 版次
	public long pubTime;// 出版时间
	public long updateTime;// 数据库使用，记录时间戳
}
