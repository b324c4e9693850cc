/*
 * Orders ChapterPosition values ascending by chapter index, then paragraph index, then offset,
 * using int subtraction; the download task argument is not kept.
 */
package app.reader.online;

import app.model.ChapterPosition;

import java.util.Comparator;

public class PageOrderComparator implements Comparator {

    public PageOrderComparator(ChapterDownloadTask downloadTask) {
    }

    public int compare(Object first, Object second) {
        ChapterPosition left = (ChapterPosition) first;
        ChapterPosition right = (ChapterPosition) second;
        // E.g. two positions in chapter 2, paragraph 5, with offsets 9 and 4 give 5, so the first
        // sorts after the second.
        if (left.chapterIndex == right.chapterIndex) {
            if (left.paragraphIndex == right.paragraphIndex) {
                return left.offset - right.offset;
            } else {
                return left.paragraphIndex - right.paragraphIndex;
            }
        } else {
            return left.chapterIndex - right.chapterIndex;
        }
    }
}
