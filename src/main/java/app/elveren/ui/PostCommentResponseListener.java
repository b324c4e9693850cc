/*
 * Handles the server's reply to posting a comment. On a status of "1", it parses the new message,
 * puts it at the top of the chat list, advances the gift sequence, tells the view, and refreshes
 * the chat adapter. Any other status shows the server's message.
 */
package app.elveren.ui;

import app.net.JsonParser;
import app.reader.ui.ResultCodes;
import app.reader.ui.DialogHelper;

import com.android.volley.Response;
import com.tools.bean.FriendSpeakBean;
import com.tools.custom_view.ElveRenParentView;

public class PostCommentResponseListener implements Response.Listener {

    public final ElveRenParentView view;
    public final String content;

    public PostCommentResponseListener(ElveRenParentView v, String s) {
        this.view = v;
        this.content = s;
    }

    @Override
    public void onResponse(Object o) {
        final String result = (String)o;
        try {
            String retString = JsonParser.removeBom(result);
            String content = this.content;
            //发表评论
            String postLog = "发表评论:" + retString;

            try{
                int code10 = ResultCodes.CODE_10;
                int code14 = ResultCodes.CODE_14;
            }catch(Exception e){

            }

            // Element 0 is the status and element 1 is the message shown when the post fails.
            final String[] retArray = JsonParser.parseResultStatus(retString);
            if (retArray[0].equals("1")) {
                FriendSpeakBean bean = JsonParser.parseSpeak(retString);
                // The message is inserted at index 0, so the newest comment comes first.
                ElveRenParentView.getChatMessages(this.view).add(0, bean);
                ElveRenParentView.nextGiftSeq(this.view);
                ElveRenParentView.onGiftTabsCleared(this.view);
                ElveRenParentView.getChatMessages(this.view);
                this.view.chatMessageList.getAdapter().notifyDataSetChanged();
            }
            else
            {
                DialogHelper.showMessage(ElveRenParentView.getActivity(this.view), retArray[1]);
            }
        } catch (Exception e) {
            // A malformed reply or any other exception shows a generic "publish failed, please
            // retry" message instead.
            e.printStackTrace();
            DialogHelper.showMessage(ElveRenParentView.getActivity(this.view), "发布失败，请重试");
        }
    }
}
