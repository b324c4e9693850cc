package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.exam.sync.PracticeFragment;
import app.reader.ui.PrefsStore;
import com.shengcai.kqyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job Q14: a practice paper's statistics, opened from the history's practice list. */
@RunWith(RobolectricTestRunner.class)
public class PaperStatsJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    /** What the login listener stores for user 5001, who has bought bank 9001. */
    private static void logInBuyer() throws Exception {
        PrefsStore.saveFriendId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveTkUserId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveUserName(RuntimeEnvironment.getApplication(), "13800000001");
        server.BankApi.markBought("5001", "9001");
    }

    private static Activity next(Class<?> type) throws Exception {
        for (Activity a = AppHost.next(5000); a != null; a = AppHost.next(3000)) {
            if (type.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    private static PracticeFragment bankHome() throws Exception {
        app.common.DisplayUtil.openQuestionBank(RuntimeEnvironment.getApplication(), "9001");
        Activity page = AppHost.next(3000);
        AppHost.settle(3000);
        page.findViewById(R.id.bookinfo_read).performClick();
        DoTiKuActivity home = (DoTiKuActivity) next(DoTiKuActivity.class);
        AppHost.settle(3000);
        return (PracticeFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static PaperActivity openPaper(PracticeFragment home, int modeButton) throws Exception {
        home.childClickListener.onChildClick(home.expandList, null, 0, 0, 0);
        ChooseModeActivity choose = (ChooseModeActivity) next(ChooseModeActivity.class);
        AppHost.settle(2000);
        choose.findViewById(modeButton).performClick();
        home.onActivityResult(33, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        PaperActivity paper = (PaperActivity) AppHost.next(3000);
        AppHost.settle(3000);
        return paper;
    }

    private static app.exam.paper.PaperJsInterface page(PaperActivity paper, int index) {
        android.webkit.WebView web = paper.paperView.cardViews.get(index).findViewById(R.id.wv_question);
        return (app.exam.paper.PaperJsInterface) shadowOf(web).getJavascriptInterface("do_question");
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void q14_paperStatisticsShowCountsAndTime() throws Exception {
        logInBuyer();
        PracticeFragment home = bankHome();
        PaperActivity paper = openPaper(home, R.id.btn_exercise);
        page(paper, 0).myAnswer("A");
        AppHost.settle(3000);
        paper.leftView.performClick();
        paper.currentDialog.findViewById(R.id.alert_yes).performClick();
        AppHost.settle(1500);

        app.exam.paper.OfflineTikuDb db = app.exam.paper.OfflineTikuDb.createForUser(RuntimeEnvironment.getApplication(), "9001", "5001");
        String kept = db.getPaper("9001", paper.paperId).usedTime;
        db.close();
        home.openHistory();
        NewHistoryActivity history = (NewHistoryActivity) next(NewHistoryActivity.class);
        AppHost.settle(2000);
        history.exercise_tab.performClick();
        AppHost.settle(2000);
        RecyclerView list = history.exerciseList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.tv_score).performClick();
        PaperAnalysisActivity stats = (PaperAnalysisActivity) next(PaperAnalysisActivity.class);
        AppHost.settle(3000);
        String used = ((TextView) stats.findViewById(R.id.sta_usetime)).getText().toString();
        assertEquals("答题用时\u2003" + DisplayUtil.formatDuration(Long.parseLong(kept)), used);
        assertTrue(Long.parseLong(kept) >= 1000);
        String row = "";
        for (int i = 0; i < stats.report_table.getChildCount(); i++) {
            android.view.View r = stats.report_table.getChildAt(i);
            if ("单选题".equals(((TextView) r.findViewById(R.id.report_one)).getText().toString())) {
                row = text(r, R.id.report_two) + "/" + text(r, R.id.report_three) + "/" + text(r, R.id.report_four);
            }
        }
        assertEquals("2/0/1", row);
    }
}
