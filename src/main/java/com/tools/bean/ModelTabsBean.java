package com.tools.bean;

/**
 * A plain holder, not Serializable. All three fields may be null.
 */
public class ModelTabsBean {
    public String tabName;//tab标题
    public String tabType;//区别标识
    public String tabUrl;//内容区数据地址
    public String imageUrl;//tab图标
}
