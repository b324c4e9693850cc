/*
 * Handles the server reply to removing a question from favorites. The body goes through
 * JsonParser.removeBom and is parsed for integer result and data fields. A result other than 1
 * follows the same local path as CancelFavoriteErrorListener. A result of 1 with data 1 or 0
 * clears the node's collectId, updates its card record with true and removes the paper from the
 * stored collection list.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.model.PaperNode;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

import org.json.JSONObject;

public final class CancelFavoriteListener implements Response.Listener<String> {

    // 上下文
    public final Context context;

    public final String userId;

    public final String paperId;

    public final PaperNode node;

    public final String paperName;

    public CancelFavoriteListener(Context context, String userId, String paperId, PaperNode node, String paperName) {
        this.context = context;
        this.userId = userId;
        this.paperId = paperId;
        this.node = node;
        this.paperName = paperName;
    }

    @Override
    public void onResponse(String content) {
        // 判断返回结果
        try {
            content = JsonParser.removeBom(content);
            String TAG = context.getClass().getName();
            String message = "取消试题收藏:" + content;

            try {
                int validCode = ResultCodes.CODE_10;
                int noDataCode = ResultCodes.CODE_13;
            } catch (Exception e) {
            }

            JSONObject result = new JSONObject(content);
            // 解析JSON结果
            int res = result.getInt("result");
            // A missing or non-integer result or data field makes getInt throw. The exception is
            // printed and no local state changes.
            int data = result.getInt("data");

            if (res != 1) {
                //本地数据库
                OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
                db.updateCardRecordSafe(this.paperId, node, false);
                db.close();
                PrefsStore.saveCollectionPaper(context, paperId, this.userId, this.paperName);
            } else {
                // Any other data value under result 1, such as 2 or -1, changes nothing. collectId
                // is cleared before updateCardRecordSafe, so the written record no longer carries
                // the favorite ID.
                if (1 == data || 0 == data) {
                    node.collectId = "";
                    //本地数据库
                    OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
                    db.updateCardRecordSafe(this.paperId, node, true);
                    db.close();

                    PrefsStore.removeCollectionPaper(context, paperId, this.userId, this.paperName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
