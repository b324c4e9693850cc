package app.exam.sync;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;

import app.common.TaskStep;
import app.exam.model.CategoryBean;
import app.exam.model.OffLineTikuBean;
import app.exam.util.ExamHelper;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

/**
 * Background step for a question bank that is not downloaded: fetches the bank's details and its
 * chapter tree (the plan's answer sheet, read by JsonParser.parseModuleTree) from the server, then
 * shows the bank on the practice page.
 */
public class LoadPaperListTask implements TaskStep {
    public final PracticeFragment fragment;
    public final String questionPlanId;

    public LoadPaperListTask(PracticeFragment fragment, String questionPlanId) {
        this.fragment = fragment;
        this.questionPlanId = questionPlanId;
    }

    @Override
    public void execute() {
        try {
            JSONObject data = new JSONObject();
            data.put("id", questionPlanId);
            String userId = PrefsStore.getTkUserId(fragment.activity);
            if (!TextUtils.isEmpty(userId)) {
                data.put("userId", userId);
            }
            String detail = HttpUtil.postJson(fragment.activity, ApiConstants.tikuDetailsUrl, data);
            final OffLineTikuBean bean = JsonParser.parseTiku(fragment.activity, detail);
            final List<CategoryBean> tree = JsonParser.parseModuleTree(fragment.activity, questionPlanId,
                    HttpUtil.postJson(fragment.activity, ApiConstants.getPaperAnswerSheetNewUrl,
                            ExamHelper.buildTkParams(fragment.activity, questionPlanId)));
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment.progressDialog != null) {
                        fragment.progressDialog.dismiss();
                    }
                    if (bean != null) {
                        fragment.questionPlan = bean;
                        fragment.showChapters(questionPlanId, tree);
                        fragment.refreshBuyState();
                    }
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
