/*
 * Loads a question bank's plan, category tree and question count for BookActivity, then hands the
 * view update to the main thread. It looks up the plan for the current user, drops categories with
 * negative ids and passes each remaining category to the ExamDatabase's loadClassTree. For the
 * count it uses the cached value, or counts rows in tb_E_Question. Any exception ends the step and
 * is only printed, so the screen is not updated.
 */
package app.exam.sync;

import app.common.TaskStep;
import app.download.ExamDatabase;
import app.exam.model.CategoryBean;
import app.reader.ui.PrefsStore;
import app.store.DownloadDbHelper;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class QuestionSyncTask implements TaskStep {
    public final BookActivity activity;
    public final String questionId;
    public final ExamDatabase store;

    public QuestionSyncTask(BookActivity activity, String questionId, ExamDatabase store) {
        this.activity = activity;
        this.questionId = questionId;
        this.store = store;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void execute() {
        try {
            String tkUserId = PrefsStore.getTkUserId(BookActivity.getHostActivity(this.activity));
            // Without a stored user id, the lookup uses "0".
            String userId = TextUtils.isEmpty(tkUserId) ? "0" : tkUserId;
            // The plan stored here is the one whose questionCount is set below. If findQuestion
            // returns null, that later assignment throws and the whole step ends in the outer
            // catch.
            BookActivity.setQuestionPlan(this.activity, DownloadDbHelper.getInstance(BookActivity.getHostActivity(this.activity)).findQuestion(this.questionId, userId));
            List<CategoryBean> tree = this.store.loadMenuList();

            List<CategoryBean> exclusions = new ArrayList<>();
            // Entries are collected first and removed afterwards, so the index loop is not
            // disturbed. A categoryId of "-1" is dropped and "12" is kept, while a non-numeric id
            // throws and aborts the step.
            for (int i = 0; i < tree.size(); i++) {
                if (Integer.valueOf(tree.get(i).categoryId).intValue() < 0) {
                    exclusions.add(tree.get(i));
                }
            }
            tree.removeAll(exclusions);
            for (int i = 0; i < tree.size(); i++) {
                this.store.loadClassTree(tree.get(i), 1);
            }
            // The cache key is the question id followed by "_question_count", for example
            // "88_question_count" for id "88".
            String count = PrefsStore.getLocalJson(BookActivity.getHostActivity(this.activity), this.questionId + "_question_count");
            // An empty or "0" cached value falls back to counting rows in the local database.
            if (TextUtils.isEmpty(count) || count.equals("0")) {
                int totalCount = 0;
                // Without an open database the count stays 0, so the plan gets "0".
                if (this.store.database != null) {
                    Cursor c = null;
                    try {
                        c = this.store.database.rawQuery("select count(*) from tb_E_Question", new String[0]);
                        if (c != null) {
                            while (c.moveToNext()) {
                                totalCount = c.getInt(c.getColumnIndex("count(*)"));
                            }
                            c.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (c != null) {
                            c.close();
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
                // For example, 350 rows give the string "350".
                count = totalCount + "";
            }
            BookActivity.getQuestionPlan(this.activity).questionCount = count;
            // The lambda captures the filtered tree. Setting views visible, paging by the plan's
            // isBuy flag and rebinding the adapter all run on the UI thread inside their own
            // catch.
            BookActivity.getHostActivity(this.activity).runOnUiThread(() -> {
                try {
                    BookActivity.setQuestionTree(activity, tree);
                    BookActivity.getMoreButton(activity).setVisibility(View.VISIBLE);
                    BookActivity.getViewPager(activity).setVisibility(View.VISIBLE);
                    BookActivity.toPageQuestion(activity, BookActivity.getQuestionPlan(activity).isBuy);
                    BookActivity.rebindAdapter(activity);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
