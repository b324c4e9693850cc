/*
 * Serializable highlight spanning a start and an end position, each given as chapter, paragraph
 * and offset, with a color type, text and identifiers; toJson turns it into a JSON string.
 */
package app.model;

import org.json.JSONObject;

import java.io.Serializable;

public class Highlight implements Serializable {
    public static final long serialVersionUID = 7240143588704764829L;
    public int talkId;
    public int colorType = 0;

    public String text;
    public String content;
    public String id;
    public String note;
    public String uid;
    public String chapterFileName;
    public String cutOut;
    public String extra;

    public int startChapter;
    public int startParagraph;
    public int startOffset;

    public int endChapter;
    public int endParagraph;
    public int endOffset;

    public String toJson() {
        // Only the range, colorType, talkId, text, content and id are written, under short keys
        // such as startChap and startP; note, uid, chapterFileName, cutOut and extra are left out,
        // and null strings become empty strings. If a put throws, the stack trace is printed and
        // the keys added so far are still returned.
        JSONObject info = new JSONObject();
        try {
            info.put("startChap", startChapter);
            info.put("startP", startParagraph);
            info.put("start", startOffset);
            info.put("endChap", endChapter);
            info.put("endP", endParagraph);
            info.put("end", endOffset);
            info.put("colorType", colorType);
            info.put("talkId", talkId);
            info.put("text", text == null ? "" : text);
            info.put("content", content == null ? "" : content);
            info.put("id", id == null ? "" : id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info.toString();
    }
}
