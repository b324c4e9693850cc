package app.view.listener;

import app.exam.model.PaperRecord;

import com.example.stk.NewHistoryActivity;

import java.util.Comparator;

/**
 * Orders exam records by their submit time (addtime, millis as text), newest first. A record
 * whose time can't be read counts as equal.
 */
public class ExamRecordComparator implements Comparator<PaperRecord> {
    public ExamRecordComparator(NewHistoryActivity activity) {
    }

    @Override
    public int compare(PaperRecord p1, PaperRecord p2) {
        try {
            long t1 = Long.parseLong(p1.addtime);
            long t2 = Long.parseLong(p2.addtime);
            return t2 < t1 ? -1 : (t2 == t1 ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
