/*
 * Background step that counts the questions of one paper for NewHistoryActivity's list. If local
 * data can't be used, it requests the paper online with an encrypted POST and hands the reply to
 * NewHistoryResponseListener2. Otherwise it loads the local paper detail and adds up the nodes of
 * every section. It then stores that total under the paper id in the activity's count map and
 * posts HistoryRefreshRunnable to the UI thread.
 */
package app.listener;

import android.content.Context;

import app.common.TaskStep;
import app.exam.model.PaperNode;
import app.exam.model.PaperSection;
import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;

import com.example.stk.NewHistoryActivity;
import com.example.stk.SCApplication;
import com.tools.util.ToolsUtil;

import java.util.List;

public class PracticeLoadTask implements TaskStep {
    /**
     * execute itself never reads this value.
     */
    public final int count;
    public final NewHistoryActivity.PaperListAdapter holder;
    public final String paperId;

    public PracticeLoadTask(NewHistoryActivity.PaperListAdapter paperListAdapter, String str, int i) {
        this.holder = paperListAdapter;
        this.paperId = str;
        this.count = i;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void execute() {
        // Local data is used only when the download is ready, this paper is downloaded and a
        // question checker exists. If any one of these fails, the paper is requested online and
        // the method returns.
        if (!ToolsUtil.startDownloadIfReady(NewHistoryActivity.getActivity(this.holder.activity), NewHistoryActivity.getQuestionPlanId(this.holder.activity)) || !ToolsUtil.isQuestionDownloaded((Context) NewHistoryActivity.getActivity(this.holder.activity), this.paperId, NewHistoryActivity.getQuestionPlanId(this.holder.activity)) || NewHistoryActivity.getQuestionChecker(this.holder.activity) == null) {
            EncryptedJsonRequest.logEncryptedRequest("接口", "http://app.exam.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient", ExamHelper.buildPaperParams(NewHistoryActivity.getQuestionPlanId(this.holder.activity), this.paperId), "请求在线试卷信息");
            SCApplication.requestQueue.add(new EncryptedJsonRequest(1, "http://app.exam.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient", ExamHelper.buildPaperParams(NewHistoryActivity.getQuestionPlanId(this.holder.activity), this.paperId), new NewHistoryResponseListener2(this), null));
            return;
        }
        List<PaperSection> list = NewHistoryActivity.getQuestionChecker(this.holder.activity).loadPaperDetail(NewHistoryActivity.getQuestionPlanId(this.holder.activity), this.paperId).sections;
        int i = 0;
        // Null sections and null or empty node lists add nothing, so sections with 3 nodes, null
        // and 5 nodes give 8.
        for (int i2 = 0; i2 < list.size(); i2++) {
            PaperSection paperSection = list.get(i2);
            if (paperSection != null) {
                List<PaperNode> list2 = paperSection.nodes;
                if (list2 != null && list2.size() > 0) {
                    list2 = paperSection.nodes;
                    if (list2 != null && list2.size() > 0) {
                        i += list2.size();
                    }
                }
            }
        }
        NewHistoryActivity.getQuestionCounts(this.holder.activity).put(this.paperId, i);
        // Views may only be changed on the UI thread, so the list refresh is posted there after
        // the count map is filled.
        NewHistoryActivity.getActivity(this.holder.activity).runOnUiThread(new HistoryRefreshRunnable(this));
    }
}
