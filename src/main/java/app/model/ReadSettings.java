/*
 * Serializable reader display settings (night mode, theme, page transition, text size,
 * isChineseBig and landscape) that serialize to a flat JSON object.
 */
package app.model;

import app.reader.anim.TextUtils2;

import java.io.Serializable;

/**
 * =====阅读设置实体=====
 */

public class ReadSettings implements Serializable{
    public static final long serialVersionUID = -3477830685370965546L;
    public boolean isNight, isChineseBig;
    public int themeMode;
    public int pageTransition;
    public int textSize = 18;
    public boolean isLandScape;

    public String toJson() {
        // The JSON is built by hand with its keys in a fixed order; every field is a boolean or an
        // int, so no value needs quoting or escaping.
        return TextUtils2.newBuilderFrom("{\"isNight\":").append(isNight).append(",\"themeMode\":")
                .append(themeMode).append(",\"pageTransition\":").append(pageTransition).append(",\"textSize\":")
                .append(textSize).append(",\"isChineseBig\":").append(isChineseBig).append(",\"isLandScape\":").append(isLandScape)
                .append("}").toString();
    }
}
