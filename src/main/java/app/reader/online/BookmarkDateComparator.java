/*
 * Orders bookmarks newest first by time: for times 100 and 200, the one with 200 sorts ahead.
 */
package app.reader.online;

import app.model.Bookmark;

import java.util.Comparator;

public class BookmarkDateComparator implements Comparator<Bookmark> {
    public BookmarkDateComparator(BookmarkClickListener listener) {
    }

    @Override
    public int compare(Bookmark lhs, Bookmark rhs) {
        return Long.compare(rhs.time, lhs.time);
    }
}
