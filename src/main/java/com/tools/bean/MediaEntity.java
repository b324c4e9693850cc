/*
 * Describes one media item, with its placement given as fractions of the remaining screen space,
 * and renders part of it as a JSON string.
 */
package com.tools.bean;

import java.io.Serializable;

/**
 * 媒体对象
 */
public class MediaEntity implements Serializable {
    public static final long serialVersionUID = -5576454733596759094L;
    public int mediaId;
    public String mediaName;// 1
    public String mediaDesc;// 2
    public int type;// 3
    public String url;// 4
    public String filePath;// 5 本地url
    public String posterUrl;// 6 视频封面url
    public int size;// 7
    public int duration;// 8
    /**
     * Default placement: half the remaining height and width, at the top, 0.25 from the left; left
     * 0.25 plus width 0.5 leaves 0.25 on the right.
     */
    public float heightPercent = 0.5f;// 9 视频高度占剩余高度比例
    public float widthPercent = 0.5f;// 10 视频宽度占剩余宽度比例
    public float topPercent = 0.0f;// 11 视频顶坐标占剩余高度比例
    public float leftPercent = 0.25f;// 12 视频左坐标占剩余宽度比例
    public float rotation = 0.0f;// 13 视频旋转角度
    public boolean autoPlay;// 自动播放

    /**
     * Builds the JSON by concatenation: numbers are written by Java's toString, so defaults give
     * "heightPercent":0.5, and a null filePath, url or posterUrl becomes "". mediaId, mediaName,
     * mediaDesc and autoPlay are not included, and rotation goes under the key "rotaion" exactly
     * as spelled.
     */
    public String getJsonInfo() {
        return new StringBuilder("{\"type\":").append(type)
                .append(",\"size\":").append(size)
                .append(",\"duration\":").append(duration)
                .append(",\"heightPercent\":").append(heightPercent)
                .append(",\"widthPercent\":").append(widthPercent)
                .append(",\"topPercent\":").append(topPercent)
                .append(",\"leftPercent\":").append(leftPercent)
                .append(",\"rotaion\":").append(rotation)
                .append(",\"filePath\":\"").append(filePath == null ? "" : filePath)
                .append("\",\"url\":\"").append(url == null ? "" : url)
                .append("\",\"posterUrl\":\"").append(posterUrl == null ? "" : posterUrl)
                .append("\"}").toString();
    }
}
