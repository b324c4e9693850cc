package com.tools.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class TrackEntity implements Serializable {
    
    public String sessionId;            //session id
    public String pageId;            //页面id
    public String pageName;        //页面名称
    public int sequence; //页面顺序
    public String trackId;             //元素id
    public int trackType;                //元素操作类型
    public String trackName;            //元素名字,显示用
    public String timestamp;                //时间戳
    public JSONObject properties; //存储额外参数
}
