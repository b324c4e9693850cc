package app.exam.sync;

import android.text.TextUtils;

import java.util.List;

import app.common.TaskStep;
import app.download.ExamDatabase;
import app.exam.model.CategoryBean;
import app.reader.ui.PrefsStore;
import app.store.DownloadDbHelper;

/**
 * Background step for a downloaded question bank: reads the bank from the download records and
 * its chapter tree from the bank database, then shows them on the practice page.
 */
public class LoadOfflineChaptersTask implements TaskStep {
    public final PracticeFragment fragment;
    public final String questionPlanId;
    public final ExamDatabase store;

    public LoadOfflineChaptersTask(PracticeFragment fragment, String questionPlanId, ExamDatabase store) {
        this.fragment = fragment;
        this.questionPlanId = questionPlanId;
        this.store = store;
    }

    @Override
    public void execute() {
        try {
            String tkUserId = PrefsStore.getTkUserId(fragment.activity);
            fragment.questionPlan = DownloadDbHelper.getInstance(fragment.activity)
                    .findQuestion(questionPlanId, TextUtils.isEmpty(tkUserId) ? "0" : tkUserId);
            final List<CategoryBean> tree = store.loadMenuList();
            for (int i = 0; i < tree.size(); i++) {
                store.loadClassTree(tree.get(i), 1);
            }
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment.progressDialog != null) {
                        fragment.progressDialog.dismiss();
                    }
                    fragment.showChapters(questionPlanId, tree);
                    fragment.refreshBuyState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment.progressDialog != null) {
                        fragment.progressDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onProgress(int percent) {
    }
}
