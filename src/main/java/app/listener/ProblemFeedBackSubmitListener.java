/*
 * Submits a feedback reply. It validates the text and the picture list, joins picture URLs into
 * one string and builds form parameters with a token. The reply endpoint is picked by reply
 * position, and the POST is queued with reply and error listeners built from this object.
 */
package app.listener;

import android.view.View;

import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;
import com.example.stk.ProblemFeedBackActivity;
import com.example.stk.SCApplication;

import java.util.Map;

public class ProblemFeedBackSubmitListener implements View.OnClickListener {
    public final ProblemFeedBackActivity activity;

    public ProblemFeedBackSubmitListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String replyText = ProblemFeedBackActivity.getContentEdit(activity).getText().toString();
        String replyText2 = replyText.replace(" ", "");
        // Text counts as blank when it has nothing but spaces; blank text is allowed only with
        // pictures, and a fixed label then replaces it.
        if (replyText2.equals("")) {
            if (ProblemFeedBackActivity.getPicList(activity).isEmpty()) {
                DialogHelper.showMessage(ProblemFeedBackActivity.getActivity(activity), "反馈内容不能为空");
                return;
            }
            replyText = "反馈图片";
        }
        String pics = "";

        if (ProblemFeedBackActivity.getPicList(activity).size() > 0) {
            for (int i = 0; i < ProblemFeedBackActivity.getPicList(activity).size(); i++) {
                // Each picture adds imageUrl,smallUrl; so two pictures give a,b;c,d; and the
                // trailing semicolon is then cut.
                String temp = ProblemFeedBackActivity.getPicList(activity).get(i).getImageUrl() + ","
                        + ProblemFeedBackActivity.getPicList(activity).get(i).getSmallUrl() + ";";
                temp = TextUtils2.newBuilderFrom(pics).append(temp).toString();
                pics = temp;
            }
            pics = pics.substring(0, pics.length() - 1);
            // The picture list is cleared as soon as it is joined, before the request is sent.
            ProblemFeedBackActivity.getPicList(activity).clear();
            ProblemFeedBackActivity.getPicAdapter(activity).notifyDataSetChanged();
        }


        // A new dialog from create replaces the held one only when one exists and is not showing;
        // a null dialog stays null.
        if (ProblemFeedBackActivity.getProgressDialog(activity) != null
                && !ProblemFeedBackActivity.getProgressDialog(activity).isShowing()) {
            ProblemFeedBackActivity.setProgressDialog(activity,
                    ProblemFeedBackActivity.getProgressDialog(activity).create(
                            ProblemFeedBackActivity.getActivity(activity), "正在提交反馈...", true, null));
            ProblemFeedBackActivity.getProgressDialog(activity).setCanceledOnTouchOutside(true);
        }

        Map<String, String> params = TextUtils2.singletonMap("content", replyText);

        String userID = PrefsStore.getFriendId(ProblemFeedBackActivity.getActivity(activity));

        // An empty friend id falls back to the fixed id 10009, which is used in both the parameter
        // and the token.
        if (userID.equals("")) {
            userID = "10009";
        }

        params.put("userID", userID);

        params.put("images", pics);
        String authStr = null;
        String url = null;
        // Position 0 replies to a talk with talkID; any other position replies to a reply with
        // replyID, and each has its own token prefix.
        if (ProblemFeedBackActivity.getReplyPosition(activity) == 0) {
            authStr = Md5Utils.md5Hex("AddTalkReply_" + userID + "_YOUR_TOKEN_SALT");
            url = ApiConstants.addTalkReplyUrl;
            params.put("talkID", ProblemFeedBackActivity.getReplyTarget(activity));
        } else {
            authStr = Md5Utils.md5Hex("AddReplyReply_" + userID + "_YOUR_TOKEN_SALT");
            url = ApiConstants.addReplyReplyUrl;
            params.put("replyID", ProblemFeedBackActivity.getReplyTarget(activity));
        }
        params.put("token", authStr);
        SCApplication.requestQueue.add(
                new FormStringRequest(params, com.android.volley.Request.Method.POST, url, new FeedbackReplyListener(this)
                        , new ProblemFeedBackErrorListener(this)));

    }
}
