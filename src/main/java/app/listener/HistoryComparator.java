/*
 * Comparator that orders paper records newest first by comparing their time values in reverse.
 */
package app.listener;

import app.exam.model.PaperRecord;

import com.example.stk.NewHistoryActivity;

import java.util.Comparator;

public class HistoryComparator implements Comparator {
    public HistoryComparator(NewHistoryActivity activity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        PaperRecord p1 = (PaperRecord) o1;
        PaperRecord p2 = (PaperRecord) o2;
        int result = 0;
        // A failed comparison, such as a null time, leaves result at 0, so the pair counts as
        // equal.
        try {
            // Descending order
            result = p2.time.compareTo(p1.time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
