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
    public String productId; //产品id
    public String trackTime; //浏览时间
    public int productPlat; //产品平台
    public JSONObject product; //产品信息
    public String name; //产品名称
    public int type; //产品类型
    public String smallCoverUrl; //封面
    public String author; //作者
    public String makeTool; //制作工具
}
