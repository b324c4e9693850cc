/*
 * Handles the server reply to adding a question to favorites. The body goes through
 * JsonParser.removeBom and is parsed for integer result and data fields. A result other than 1
 * takes the same local path as AddFavoriteErrorListener. A result of 1 with a non-zero data value
 * stores that value as the node's collectId and records the node with a true flag.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.model.PaperNode;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

import org.json.JSONObject;

public final class AddFavoriteListener implements Response.Listener<String> {

    // 上下文
    public final Context context;

    public final String userId;

    public final String paperId;

    public final PaperNode node;

    public final String paperName;

    public AddFavoriteListener(Context context, String userId, String paperId, PaperNode node, String paperName) {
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
            String message = "添加试题收藏:" + content;

            try {
                int validCode = ResultCodes.CODE_10;
                int noDataCode = ResultCodes.CODE_13;
            } catch (Exception e) {
            }

            // 解析JSON结果
            JSONObject result = new JSONObject(content);
            // Both fields must be present and must be integers. Otherwise getInt throws, the
            // exception is printed, and neither the node nor the database changes.
            int res = result.getInt("result");
            int data = result.getInt("data");

            if (res != 1) {
                //本地数据库
                OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
                db.recordError(this.paperId,node,false);
                db.close();
                PrefsStore.saveCollectionPaper(context, paperId, this.userId, this.paperName);
            } else {
                // A zero data value under result 1 leaves everything untouched. For example
                // {"result":1,"data":58} sets collectId to "58" before the database write, so the
                // recorded row carries the new ID.
                if (0 != data) {
                    node.collectId = String.valueOf(data);
                    //修改本地数据库
                    OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.userId, this.paperId);
                    db.recordError(this.paperId,node,true);
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
