package app.view.listener;

import app.common.DisplayUtil;
import app.exam.model.PaperRecord;

import com.example.stk.NewHistoryActivity;

import java.util.Comparator;

/**
 * Orders synced practice records by doTime ("yyyy/MM/dd HH:mm:ss"), oldest first, so the last
 * one is the latest.
 */
public class PracticeRecordComparator implements Comparator<PaperRecord> {
    public PracticeRecordComparator(NewHistoryActivity activity) {
    }

    @Override
    public int compare(PaperRecord p1, PaperRecord p2) {
        try {
            long t1 = DisplayUtil.parseMillis(p1.doTime, "yyyy/MM/dd HH:mm:ss");
            long t2 = DisplayUtil.parseMillis(p2.doTime, "yyyy/MM/dd HH:mm:ss");
            return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
