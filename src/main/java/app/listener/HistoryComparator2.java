/*
 * Orders PaperRecord entries by sortKey from highest to lowest, by comparing the second record's
 * key to the first's.
 */
package app.listener;

import app.exam.model.PaperRecord;

import com.example.stk.NewHistoryActivity;

import java.util.Comparator;

public class HistoryComparator2 implements Comparator<PaperRecord> {
    public HistoryComparator2(NewHistoryActivity.PaperListAdapter paperListAdapter) {
    }

    @Override
    public int compare(PaperRecord paperRecord, PaperRecord paperRecord2) {
        int i;
        try {
            i = paperRecord2.sortKey.compareTo(paperRecord.sortKey);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }
}
