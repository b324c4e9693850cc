/*
 * Orders Highlight notes ascending by start chapter, then start paragraph, then start offset,
 * using int subtraction; the holder argument is not kept.
 */
package app.reader.online;

import app.model.Highlight;

import java.util.Comparator;

public class ResourceOrderComparator implements Comparator{

    public ResourceOrderComparator(ReaderViewHolder holder) {
    }

    public int compare(Object first, Object second) {
        Highlight left = (Highlight) first;
        Highlight right = (Highlight) second;
        // E.g. start chapters 1 and 3 give -2, so the first note sorts earlier whatever its
        // paragraph or offset.
        if (left.startChapter == right.startChapter) {
            if (left.startParagraph == right.startParagraph) {
                return left.startOffset - right.startOffset;
            } else {
                return left.startParagraph - right.startParagraph;
            }
        } else {
            return left.startChapter - right.startChapter;
        }
    }
}
