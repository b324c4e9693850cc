/*
 * Orders ChapterPosition objects by chapter index, then by paragraph index, then by offset, and
 * returns the difference of the first pair of fields that differ.
 */
package app.reader.online;

import java.util.Comparator;

import app.model.ChapterPosition;

public class ChapterItemComparator implements Comparator {

    public ChapterItemComparator(ChapterPageListener listener) {
    }

    @Override
    public int compare(Object a, Object b) {
        ChapterPosition chapterPositionA = (ChapterPosition)a;
        ChapterPosition chapterPositionB = (ChapterPosition)b;
        int o1 = chapterPositionA.chapterIndex;
        int o2 = chapterPositionB.chapterIndex;
        // A later field is compared only on a tie: positions (2, 5, 9) and (2, 7, 0) compare as 5
        // - 7 = -2, so the offsets are never read.
        if (o1 == o2) {
            o1 = chapterPositionA.paragraphIndex;
            o2 = chapterPositionB.paragraphIndex;
            if (o1 == o2) {
                o1 = chapterPositionA.offset;
                o2 = chapterPositionB.offset;
                return o1 - o2;
            }
        }

        return o1 - o2;
    }
}
