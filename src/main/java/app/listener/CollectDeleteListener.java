package app.listener;

import android.content.Context;
import android.view.View;

import app.exam.util.ExamHelper;
import app.exam.paper.OfflineTikuDb;
import app.reader.ui.PrefsStore;
import com.example.stk.CollectNewActivity;

/**
 * Handles the delete button in a collected paper's confirm dialog. It removes the record from the
 * offline database, resets the paper, and then refreshes both lists.
 */
public class CollectDeleteListener implements View.OnClickListener {
    public final CollectPaperCallback holder;
    public final String itemId;

    public CollectDeleteListener(CollectPaperCallback outer, String id) {
        holder = outer;
        itemId = id;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog is closed first, so it goes away even if a later step throws.
            CollectNewActivity.getDialog(holder.activity).dismiss();
            String friendId = PrefsStore.getFriendId(CollectNewActivity.getActivity(holder.activity));
            OfflineTikuDb cachedDb = OfflineTikuDb.createForUser(CollectNewActivity.getActivity(holder.activity), CollectNewActivity.getQuestionId(holder.activity), friendId);
            cachedDb.deleteCollectByPaper(friendId,CollectNewActivity.getQuestionId(holder.activity), itemId);
            cachedDb.close();
            // This runs only after the database has been closed.
            ExamHelper.deletePaperFavorites((Context) CollectNewActivity.getActivity(holder.activity), CollectNewActivity.getQuestionId(holder.activity), itemId);
            CollectNewActivity.getCollectList(holder.activity).remove(CollectNewActivity.findCollectById(holder.activity, itemId));
            CollectNewActivity.getGroupAdapter(holder.activity).notifyDataSetChanged();
            CollectNewActivity.getQuestionAdapter(holder.activity).notifyDataSetChanged();
            // When the list becomes empty, the placeholder view is shown. This listener never
            // hides it again.
            if (CollectNewActivity.getCollectList(holder.activity).size() == 0) {
                //提示暂无数据
                CollectNewActivity.getNullView(holder.activity).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are only logged. Steps that already ran are not rolled back.
            e.printStackTrace();
        }
    }
}
