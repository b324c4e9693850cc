/*
 * Serializable pairing of a chapter index and title with a page index.
 */
package app.model;

import java.io.Serializable;

public class ChapterRef implements Serializable {

    public static final long serialVersionUID = 6421009351446345284L;

    public int chapterIndex;
    public int pageIndex;
    public String chapterTitle;
}
