/*
 * Comparator for PaperRecord objects that compares their doTime strings; the constructor ignores
 * its fragment argument.
 */
package app.exam.sync;

import app.exam.model.PaperRecord;

import java.util.Comparator;

/**
 * 中文注释：按排序字段比较试卷记录
 */
public class PaperNameComparator implements Comparator{
    public PaperNameComparator(PracticeFragment activity) {
    }

    /**
     * Orders records by doTime ("yyyy/MM/dd HH:mm:ss"), oldest first.
     */
    @Override
    public int compare(Object first, Object second) {
        PaperRecord record1 = (PaperRecord) first;
        PaperRecord record2 = (PaperRecord) second;
        // A plain string comparison orders these times because the fixed-width format puts larger
        // units first, so a month "01" sorts before "11" in the same year.
        return record1.doTime.compareTo(record2.doTime);
    }

}
