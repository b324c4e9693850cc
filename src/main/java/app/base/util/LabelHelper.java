package app.base.util;

import android.text.TextUtils;

/**
 * Type labels of products, as BookHelper.setTaggedTitle puts them before a title.
 */
public class LabelHelper {
    /** subType when given, else the name of product type type; name is the product's title. */
    public static String getTypeLabel(String subType, int type, String name) {
        if (!TextUtils.isEmpty(subType)) {
            return subType;
        }
        switch (type) {
            case 0:
            case 15:
                return "电子书";
            case 1:
            case 4:
                return "全套资料";
            case 2:
            case 5:
            case 17:
                return "视频";
            case 3:
            case 6:
                return "大礼包";
            case 9:
                return "题库";
            case 10:
                return "图书";
            case 11:
                return "专题";
            case 12:
                return "真题汇总";
            case 13:
                return "课程";
            case 14:
            case 16:
                return "直播";
            default:
                return "";
        }
    }
}
