package com.tools.bean;

import java.io.Serializable;

public class PaperPrintBean implements Serializable {
	public String title;// 书名
	public String intro;// 页数；清单的头尾行为"head"/"foot-down"/"foot-up"
	public String id;// 图书ID
	public String type;// 平台类型
	public String code;// 印刷标记

	public PaperPrintBean(String title, String intro, String id, String type, String code) {
		this.title = title;
		this.intro = intro;
		this.id = id;
		this.type = type;
		this.code = code;
	}
}
