/*
 * Describes one print type with copy count, unit price and two lists of paper print entries.
 */
package com.tools.bean;

import java.util.ArrayList;

public class PrintBean{
	public int printType;// 打印类型
	public String printName;
	public int copies;
	public double price;// 单价
	public ArrayList<PaperPrintBean> paperPrints;
	public ArrayList<PaperPrintBean> extraPaperPrints;
}
