package com.tools.bean;

import java.io.Serializable;

/**
 * 礼物
 */
public class GiftEntity implements Serializable {
	public int id;
	public String name;
	public String unit;// 量词
	public double price;
	public String iconUrl;// 缩略图
	public String imageUrl;// 大图
	public int categoryId;
	public int type;// 0:可配置动画
	public String animateType;
	public int orderId;
	public int durationSeconds;// 播放时长（秒）
	public String senderName;
	public String senderAvatarUrl;
}
