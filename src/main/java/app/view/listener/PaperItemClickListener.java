package app.view.listener;

import android.content.Intent;
import android.view.View;

import app.exam.model.PaperRecord;

import com.example.stk.NewHistoryActivity;
import com.example.stk.OffLinePaperActivity;
import com.example.stk.OnLinePaperActivity;
import com.tools.util.ToolsUtil;

/**
 * "继续背题" on a remember record: opens the paper in remember mode (mode 1), offline when the
 * bank and the paper's questions are stored, online otherwise.
 */
public class PaperItemClickListener implements View.OnClickListener {
    public final NewHistoryActivity.PaperListAdapter adapter;
    public final PaperRecord record;
    public final NewHistoryActivity.PaperListAdapter.PaperViewHolder holder;

    public PaperItemClickListener(NewHistoryActivity.PaperListAdapter adapter, PaperRecord record,
            NewHistoryActivity.PaperListAdapter.PaperViewHolder holder) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NewHistoryActivity activity = (NewHistoryActivity) holder.itemView.getContext();
        String questionPlanId = NewHistoryActivity.getQuestionPlanId(activity);
        Intent intent = new Intent();
        if (ToolsUtil.startDownloadIfReady(activity, questionPlanId)
                && ToolsUtil.isQuestionDownloaded(activity, record.paperId, questionPlanId)) {
            intent.setClass(activity, OffLinePaperActivity.class);
        } else {
            intent.setClass(activity, OnLinePaperActivity.class);
        }
        NewHistoryActivity.getExtras4(activity).putString("paperID", record.paperId);
        intent.putExtra("bundle", NewHistoryActivity.getExtras4(activity));
        intent.putExtra("mode", 1);
        activity.startActivityForResult(intent, 34);
    }
}
