/*
 * Serializable bookmark covering a start and end index and percentage, with a timestamp, title and
 * content, which writes itself out as a JSON object string.
 */
package app.model;

import app.reader.anim.TextUtils2;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * =====书签实体=====
 */

public class Bookmark implements Serializable {
    public static final long serialVersionUID = -4567303277606835059L;

    public float percentStart, percentEnd;
    public int indexStart, indexEnd;
    public long time;
    public String content;
    public String title;

    public String toJson() {
        // The JSON is built by hand with its keys in a fixed order; content and title go through
        // JSONObject.quote so quotes and control characters are escaped, and a null value is
        // written as an empty string rather than JSON null.
        StringBuilder sb = TextUtils2.newBuilderFrom("{\"percentStart\":")
                .append(percentStart)
                .append(",\"percentEnd\":")
                .append(percentEnd)
                .append(",\"indexStart\":")
                .append(indexStart)
                .append(",\"indexEnd\":")
                .append(indexEnd)
                .append(",\"time\":")
                .append(time)
                .append(",\"content\":").append(JSONObject.quote(content == null ? "" : content))
                .append(",\"title\":");

        return TextUtils2.appendTwo(sb, JSONObject.quote(title == null ? "" : title), "}");
    }
}
