/*
 * Handles the server reply to asking whether a question is in the favorites, and sets the node's
 * collectFlag and collectId from integer result and data fields. A positive ID marks the node as
 * collected and, when removeOnFound is set, starts a cancel at once through
 * ExamHelper.cancelFavorite. A zero ID marks it as not collected and updates the offline card
 * record with true. Any other reply marks it as not collected, updates the record with false and
 * saves the paper into the stored collection list.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.model.PaperNode;
import app.exam.util.ExamHelper;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

import org.json.JSONObject;

public final class QueryFavoriteListener implements Response.Listener<String> {

    // 上下文
    public final Context context;

    public final PaperNode node;

    public final boolean removeOnFound;

    public final String paperId;

    public final String userId;

    public final String paperName;

    public QueryFavoriteListener(Context context, PaperNode node, boolean removeOnFound, String paperId, String userId, String paperName) {
        this.context = context;
        this.node = node;
        this.removeOnFound = removeOnFound;
        this.paperId = paperId;
        this.userId = userId;
        this.paperName = paperName;
    }

    @Override
    public void onResponse(String content) {
        // 判断返回结果
        try {
            content = JsonParser.removeBom(content);
            String TAG = context.getClass().getName();
            String message = "查询试题收藏:" + content;

            try {
                int validCode = ResultCodes.CODE_10;
                int noDataCode = ResultCodes.CODE_13;
            } catch (Exception e) {
            }


            // 解析JSON结果
            JSONObject result = new JSONObject(content);
            int res = result.getInt("result");
            // A missing or non-integer field makes getInt throw. The exception is printed and the
            // node keeps its previous flags.
            int data = result.getInt("data");
            // For example {"result":1,"data":37} sets collectFlag to "1" and collectId to "37",
            // and this branch writes nothing to the database.
            if (res ==1 && data>0) {
                node.collectFlag = "1";
                node.collectId = String.valueOf(data);
                if (this.removeOnFound) {
                    ExamHelper.cancelFavorite(context, node, paperId);
                }
            } else if(res == 1 && data == 0) {
                //本地未收藏
                node.collectFlag = "0";
                node.collectId = "";
                OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
                db.updateCardRecordSafe(this.paperId, node, true);
                db.close();
            } else {
                //本地未收藏
                node.collectFlag = "0";
                // This branch covers any result other than 1, and a negative data value under
                // result 1.
                node.collectId = "";
                //本地数据库
                OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
                db.updateCardRecordSafe(this.paperId, node, false);
                db.close();
                PrefsStore.saveCollectionPaper(context, paperId, this.userId, this.paperName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
