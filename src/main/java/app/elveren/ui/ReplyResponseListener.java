/*
 * Handles the server's reply to posting a reply. On a status of "1", it parses the reply, appends
 * it to the replies of the chat message at the stored position, tells the view, and refreshes the
 * chat adapter. Any other status shows the server's message.
 */
package app.elveren.ui;

import app.net.JsonParser;
import app.reader.ui.ResultCodes;
import app.reader.ui.DialogHelper;
import app.reader.anim.TextUtils2;

import com.android.volley.Response;
import com.tools.bean.ReplyBean;
import com.tools.custom_view.ElveRenParentView;

public class ReplyResponseListener implements Response.Listener {

    public final ElveRenParentView view;
    public final int position;

    public ReplyResponseListener(ElveRenParentView novelComment, int index) {
        this.view = novelComment;
        this.position = index;
    }

    @Override
    public void onResponse(Object o) {
        final String result = JsonParser.removeBom((String)o);
        //回复

        TextUtils2.concatDiscard("回复:", result);
        try{
            int code10 = ResultCodes.CODE_10;
            int code14 = ResultCodes.CODE_14;
        }catch(Exception e){

        }

        // Element 0 is the status and element 1 is the message shown when the reply fails.
        final String[] retArray = JsonParser.parseResultStatus(result);
        if (retArray[0].equals("1")) {
            //解析回复JSON， 将回复添加到当前的view
            ReplyBean reply = JsonParser.parseReply(result);
            // position is fixed when the listener is created, so it must still index the same
            // message. An index outside the list throws here, and nothing in this method catches
            // it.
            ElveRenParentView.getChatMessages(this.view).get(position).getReplies().add(reply);

            ElveRenParentView.onGiftTabsCleared(this.view);
            ElveRenParentView.getChatMessages(this.view);
            this.view.chatMessageList.getAdapter().notifyDataSetChanged();
        } else {
            DialogHelper.showMessage(ElveRenParentView.getActivity(this.view), retArray[1]);
        }
    }
}
