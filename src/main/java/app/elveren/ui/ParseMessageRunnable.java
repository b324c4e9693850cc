/*
 * Turns a chat message JSON from the web bridge into a CommentItem and adds it to the outer view's
 * comment list.
 */
package app.elveren.ui;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

import android.text.TextUtils;

import com.tools.custom_view.ElveRenParentView;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseMessageRunnable implements Runnable {
    public final ElveRenParentView.WebJsBridge receiver;
    public final String json;

    public ParseMessageRunnable(ElveRenParentView.WebJsBridge bridge, String data) {
        this.receiver = bridge;
        this.json = data;
    }

    @Override
    public void run() {
        try {
            // The BOM-stripped string is parsed. userName and msg must both be present, or a
            // JSONException drops the message.
            String json2 = JsonParser.removeBom(json);
            JSONObject obj = new JSONObject(json2);
            String username = obj.getString("userName");
            String msg = obj.getString("msg");
            // The user name passes through PrefsStore.maskAccount, and an empty result is replaced
            // by a fixed placeholder label. The name goes into commentContent and msg into
            // commentAuthor, the same pairing SystemMessageRunnable uses.
            String name = PrefsStore.maskAccount(ElveRenParentView.getActivity(receiver.outer),
                    username, false);
            ElveRenParentView.CommentItem item = receiver.outer
                    .new CommentItem();
            item.commentContent = TextUtils.isEmpty(name) ? "手机用户"
                    : name;
            item.commentAuthor = msg;
            ElveRenParentView.addCommentItem(receiver.outer, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
