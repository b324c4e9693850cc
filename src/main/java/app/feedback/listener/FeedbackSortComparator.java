package app.feedback.listener;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.FriendSpeakBean;

import java.util.Comparator;

/**
 * Newest feedback first, by its time text ("yyyy-MM-dd HH:mm:ss", so text order is time order).
 */
public class FeedbackSortComparator implements Comparator<FriendSpeakBean> {
    public FeedbackSortComparator(ProblemFeedBackActivity activity) {
    }

    @Override
    public int compare(FriendSpeakBean s1, FriendSpeakBean s2) {
        String t1 = s1.getTalkTime1() == null ? "" : s1.getTalkTime1();
        String t2 = s2.getTalkTime1() == null ? "" : s2.getTalkTime1();
        return t2.compareTo(t1);
    }
}
