/*
 * Serializable per-book reading state kept as public fields: storage path, name, cover URL, page
 * count, last read page and chapter, progress, and local, finished and favorite flags.
 */
package app.model;

import java.io.Serializable;

/**
 * =====书籍实体=====
 */

public class BookInfo implements Serializable{

    public static final long serialVersionUID = 1800710706554334258L;

    public int pageCount;
    public int lastReadPage;
    public boolean isLocal;
    public boolean isFinished;
    public String bookPath;
    public int progress;
    public String bookName;
    public int chapterIndex;
    public String coverUrl;
    public boolean isFavorite;

}
