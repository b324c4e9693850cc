package app.model;

import app.reader.anim.TextUtils2;

import java.io.Serializable;

/**
 * =====书签实体=====
 */

public class Bookmark implements Serializable {
    /**
     * Fixed serialVersionUID so bookmarks serialized earlier can still be read; changing it breaks
     * reading stored instances.
     */
    public static final long serialVersionUID = -4567303277606835059L;

    public float percentStart, percentEnd;
    public int indexStart, indexEnd;
    public long time;
    public String content;
    public String title;

    /**
     * Builds JSON by hand; null content or title is written as an empty string, never as JSON
     * null.
     */
    public String toJson() {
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
                .append(",\"content\":\"").append(escape(content == null ? "" : content))
                .append("\",\"title\":\"");

        return TextUtils2.appendTwo(sb, escape(title == null ? "" : title), "\"}");
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        return out.toString();
    }
}
