/*
 * Records one viewing session of a product chapter and turns it into a JSONObject through getJson.
 * The six-argument constructor fills the identifiers and startTime only, leaving endTime, percent,
 * total and progress at 0 and mode null until set directly.
 */
package com.tools.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HistoryEntity implements Serializable {
    public String productId; // 产品id
    public int productType;  // 产品类型
    public String chapId;// 章节id
    public String chapName; // 章节name
    public String userId; // 用户id
    public long startTime; // 开始时间
    public long endTime; // 结束时间
    public double percent; // 百分比
    public int total; // 总time
    public int progress; // 观看到什么位置
    public String mode; // 进入模式

    public HistoryEntity(String productId, int productType,
                         String chapId, String chapName, String userId, long startTime) {
        super();
        this.productId = productId;
        this.productType = productType;
        this.chapId = chapId;
        this.chapName = chapName;
        this.userId = userId;
        this.startTime = startTime;

    }

    public HistoryEntity() {
        super();
    }

    /**
     * Puts each field under a key equal to its name; a null String such as an unset mode leaves
     * that key out, since JSONObject.put with a null value removes the key.
     */
    public JSONObject getJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("chapId", chapId);
            jo.put("chapName", chapName);
            jo.put("productId", productId);
            jo.put("productType", productType);
            jo.put("userId", userId);
            jo.put("startTime", startTime);
            jo.put("endTime", endTime);
            jo.put("percent", percent);
            jo.put("total", total);
            jo.put("progress", progress);
            jo.put("mode", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }
}
