/*
 * Handles a failed add-favorite request by recording the question locally. It opens the offline
 * database for this user and paper, records the node with a false flag, closes the database, and
 * then saves the paper into the stored collection list.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AddFavoriteErrorListener implements Response.ErrorListener {

    // 上下文
    public final Context context;

    public final String userId;

    public final String paperId;

    public final PaperNode node;

    public final String paperName;

    public AddFavoriteErrorListener(Context context, String userId, String paperId, PaperNode node, String paperName) {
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
        // The false flag is what AddFavoriteListener writes as true once the server returns a
        // non-zero favorite ID.
        db.recordError(this.paperId,node,false);
        db.close();
        PrefsStore.saveCollectionPaper(context, paperId, this.userId, this.paperName);
    }
}
