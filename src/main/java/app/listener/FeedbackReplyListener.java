/*
 * Handles the server response to posting a reply on a feedback item. On a status of "1" it appends
 * the parsed reply to the selected item, rebuilds that row's reply list with a new ReplyAdapter,
 * resizes it, hides the keyboard panel and clears the input. Any other outcome shows a failure
 * message, and in either case the progress dialog is closed last. The row is found through the
 * view cached under "reply", so that view must be set before the request returns.
 */
package app.listener;

import android.view.View;
import android.view.ViewGroup;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;
import com.android.volley.Response;
import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.ReplyBean;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

/**
 * 发布反馈回复的响应监听器
 */
public class FeedbackReplyListener implements Response.Listener<String> {

    public final ProblemFeedBackSubmitListener owner;

    public FeedbackReplyListener(ProblemFeedBackSubmitListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // The BOM is stripped first, so the status parse sees the JSON from its first character.
        response = JsonParser.removeBom(response);
        String result[] = JsonParser.parseResultStatus(response);
        // A null status array counts as failure, as does any first element other than "1".
        if (result != null && result[0].equals("1")) {
            ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder = (ProblemFeedBackActivity.SpeakAdapter.SpeakHolder) ProblemFeedBackActivity
                    .getViewCache(owner.activity).get("reply").getTag();
            // The row is measured at the full screen width with its height unconstrained.
            holder.rootView.measure(View.MeasureSpec.makeMeasureSpec(ProblemFeedBackActivity.getActivity(owner.activity).getResources()
                    .getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);

            holder.replyList.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.replyList.getLayoutParams();
            // Negative heights are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants. They are
            // reset to 0 so the list has a pixel height before it is measured below.
            if (lp.height < 0) {
                lp.height = 0;
            }
            String heightText = "之前高度：" + lp.height;

            try {
                int a=ResultCodes.CODE_10;
                int b=ResultCodes.CODE_14;
            } catch (Exception e1) {

            }
            // The new reply is appended to the list from getReplies, and that same list is written
            // back with setReplies.
            ArrayList<ReplyBean> beans = ProblemFeedBackActivity.getSelectedSpeak(owner.activity).getReplies();
            beans.add(JsonParser.parseReply(response));
            ProblemFeedBackActivity.getSelectedSpeak(owner.activity).setReplies(beans);

            // A new adapter is built with the holder, item and position, so the list shows the
            // reply just added.
            ProblemFeedBackActivity.ReplyAdapter adapter = owner.activity.new ReplyAdapter(ProblemFeedBackActivity.getActivity(owner.activity), beans, holder,
                    ProblemFeedBackActivity.getSelectedSpeak(owner.activity), ProblemFeedBackActivity.getSelectedPosition(owner.activity));
            holder.replyList.setAdapter(adapter);

            ProblemFeedBackActivity.measureReplyList(owner.activity, holder.replyList, adapter);

            holder.loveReplyLayout.setVisibility(View.VISIBLE);
            // 5 dp of top padding, converted to pixels for this screen, is added to the reply
            // list.
            holder.replyList.setPadding(0, DisplayUtil.dipToPx(ProblemFeedBackActivity.getActivity(owner.activity), 5.0F), 0, 0);

            ProblemFeedBackActivity.getKeyboardLayout(owner.activity).setVisibility(View.GONE);

            ToolsUtil.hideSoftInput(ProblemFeedBackActivity.getActivity(owner.activity), ProblemFeedBackActivity.getContentEdit(owner.activity));
            ProblemFeedBackActivity.getContentEdit(owner.activity).setText("");
        } else {
            DialogHelper.showMessage(ProblemFeedBackActivity.getActivity(owner.activity),
                    "回复失败，请稍后重试");
        }

        // The dialog is closed after both branches, but only if it exists and is still showing.
        if (ProblemFeedBackActivity.getProgressDialog(owner.activity) != null
                && ProblemFeedBackActivity.getProgressDialog(owner.activity).isShowing()) {
            ProblemFeedBackActivity.getProgressDialog(owner.activity).dismiss();
        }
    }
}
