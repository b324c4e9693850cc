/*
 * Orders ChapterRef entries by chapter index, and by page index when the chapters are equal.
 */
package app.reader.online;

import app.model.ChapterRef;
import java.util.Comparator;

public class ChapterPositionComparator implements Comparator {
    public ChapterPositionComparator(TtsController controller) {
        super();
    }

    @Override
    public int compare(Object first, Object second) {
        ChapterRef left = (ChapterRef)first;
        ChapterRef right = (ChapterRef)second;
        // Example: (2,5) against (2,9) returns -4, so the first sorts first; (3,0) against (2,9)
        // returns 1, because the chapters differ.
        return (left.chapterIndex != right.chapterIndex ? left.chapterIndex - right.chapterIndex : left.pageIndex - right.pageIndex);
    }
}
