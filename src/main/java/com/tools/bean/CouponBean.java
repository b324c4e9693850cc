/*
 * Serializable coupon record: amount, code, start and end times as longs, used and expired flags,
 * and minimum, limit and discount numbers.
 */
package com.tools.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
	public static final long serialVersionUID = 2124572038871837608L;
	public double amount;// 优惠券金额
	public String code;// 编号
	public String description;// 描述
	public long startTime;
	public long endTime;
	public boolean used;// 是否使用
	public boolean expired;// 是否逾期
	public double minAmount;
	public String title;
	public double limitAmount;
	public double discount;
}
