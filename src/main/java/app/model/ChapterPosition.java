/*
 * Serializable position inside a book given as chapter, paragraph and character offset, plus the
 * text at that spot.
 */
package app.model;

import java.io.Serializable;

public class ChapterPosition implements Serializable {
    public static final long serialVersionUID = 3241016389918594898L;

    public int chapterIndex;
    public int paragraphIndex;
    public int offset;
    public String text;
}
