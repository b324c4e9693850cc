package app.ui.listener;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.Speek_HelpActivity;
import com.shengcai.kqyx.R;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

/**
 * Reply to a book comment posted from Speek_HelpActivity ("BookInfoSpeak"): on success the draft
 * is cleared and the reply goes back to the book page as result "BookInfoPubulishOK" with the
 * reply text under "json".
 */
public class CommentResponseListener implements Response.Listener<String> {
    public final Speek_HelpActivity activity;

    public CommentResponseListener(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            response = JsonParser.removeBom(response);
            String[] result = JsonParser.parseResultStatus(response);
            if (result[0].equals("1")) {
                DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity), "发布成功");
                PrefsStore.saveDraftContent(Speek_HelpActivity.getActivity(activity), "", Speek_HelpActivity.getProductId(activity));
                PrefsStore.saveDraftImage(Speek_HelpActivity.getActivity(activity), "", Speek_HelpActivity.getProductId(activity));
                Intent data = new Intent();
                data.putExtra("result", "BookInfoPubulishOK");
                data.putExtra("json", response);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            } else {
                DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity), "发布失败，请重试");
            }
            if (Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing()) {
                Speek_HelpActivity.getProgressDialog(activity).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing()) {
                Speek_HelpActivity.getProgressDialog(activity).dismiss();
            }
            DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity), "发布失败，请重试");
        }
    }
}
