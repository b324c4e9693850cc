/*
 * Handles a failed cancel-favorite request. It opens the offline database for this user and paper,
 * updates the node's card record with a false flag, closes the database, and saves the paper into
 * the stored collection list.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CancelFavoriteErrorListener implements Response.ErrorListener {

    // 上下文
    public final Context context;

    public final String userId;

    public final String paperId;

    public final PaperNode node;

    public final String paperName;

    public CancelFavoriteErrorListener(Context context, String userId, String paperId, PaperNode node, String paperName) {
        this.context = context;
        this.userId = userId;
        this.paperId = paperId;
        this.node = node;
        this.paperName = paperName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //本地数据库
        OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
        // This path uses updateCardRecordSafe rather than recordError, unlike the add path.
        // CancelFavoriteListener makes the same call with true when the server confirms the
        // cancel.
        db.updateCardRecordSafe(this.paperId, node, false);
        db.close();
        PrefsStore.saveCollectionPaper(context, paperId, this.userId, this.paperName);
    }
}
