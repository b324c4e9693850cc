/*
 * Serializable node of an administrative-region tree, where each area can hold a list of child
 * areas of the same type.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaEntity implements Serializable{
	public String code;//行政区域代码
    public String name;//行政区域名称
	/**
	 * Can be null, because nothing in this class creates the list.
	 */
	public ArrayList<AreaEntity> children;//下级对象
	public boolean checked;//是否被选择
	 
}
