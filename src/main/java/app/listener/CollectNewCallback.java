package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.paper.FunctionMoreAdapter;
import app.exam.paper.OfflineTikuDb;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import com.example.stk.CollectNewActivity;
import com.example.stk.OffCollectionsPaperActivity;
import com.example.stk.OnCollectionsPaperActivity;
import com.example.stk.OnIntensivePaperActivity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectNewCallback implements FunctionMoreAdapter.ItemActionListener {

    public final CollectNewActivity activity;

    public CollectNewCallback(CollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, PaperRecord paperBean) {
        if (CollectNewActivity.getDialog(activity) == null || !CollectNewActivity.getDialog(activity).isShowing()) {
            CollectNewActivity.setDialog(activity, DialogHelper.showAlertWithListeners(CollectNewActivity.getActivity(activity), "温馨提示", "确认要删除该试卷所有收藏吗？", "确认", "取消", new CollectDeleteListener(new CollectPaperCallback(activity), paperBean.paperId), new DismissClickListener3(this)));
        }
    }

    @Override
    public void onMessage(String paperId) {
        try {
            if (!HttpUtil.isNetworkAvailable(CollectNewActivity.getActivity(activity)) && !ToolsUtil.isQuestionDownloaded((Context) CollectNewActivity.getActivity(activity), paperId, CollectNewActivity.getQuestionId(activity))) {
                DialogHelper.showMessage(CollectNewActivity.getActivity(activity), "失效试卷需要联网使用");
                return;
            }
            // Without a paper id all collected questions are opened as one paper
            if (TextUtils.isEmpty(paperId)) {
                String username = PrefsStore.getFriendId(CollectNewActivity.getActivity(activity));
                OfflineTikuDb mOfflineDB = OfflineTikuDb.createForUser(CollectNewActivity.getActivity(activity), CollectNewActivity.getQuestionId(activity), username);
                ArrayList<PaperNode> questions = mOfflineDB.getCollectsByPaper(username, CollectNewActivity.getQuestionId(activity), paperId);
                int num = 0;
                Iterator<PaperNode> it = questions.iterator();
                while (it.hasNext()) {
                    PaperNode node = it.next();
                    node.composeListOrder = -1;
                    node.listOrder = num;
                    num++;
                }
                PrefsStore.saveQuestionCache(CollectNewActivity.getActivity(activity), (List) questions);
                Intent intent = new Intent();
                intent.setClass(CollectNewActivity.getActivity(activity), OnIntensivePaperActivity.class);
                CollectNewActivity.getExtras2(activity).putString("paperID", "" + System.currentTimeMillis());
                CollectNewActivity.getExtras2(activity).putString("title", "收藏试题");
                intent.putExtra("bundle", CollectNewActivity.getExtras2(activity));
                CollectNewActivity.getActivity(activity).startActivityForResult(intent, 51);
                return;
            }
            Intent intent2 = new Intent();
            if (ToolsUtil.startDownloadIfReady(CollectNewActivity.getActivity(activity), CollectNewActivity.getQuestionId(activity)) && ToolsUtil.isQuestionDownloaded((Context) CollectNewActivity.getActivity(activity), paperId, CollectNewActivity.getQuestionId(activity))) {
                intent2.setClass(CollectNewActivity.getActivity(activity), OffCollectionsPaperActivity.class);
            } else {
                intent2.setClass(CollectNewActivity.getActivity(activity), OnCollectionsPaperActivity.class);
            }
            CollectNewActivity.getExtras2(activity).putString("paperID", paperId);
            intent2.putExtra("bundle", CollectNewActivity.getExtras2(activity));
            CollectNewActivity.getActivity(activity).startActivityForResult(intent2, 51);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
