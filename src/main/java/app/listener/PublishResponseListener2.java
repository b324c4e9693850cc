/*
 * Volley response handler for publishing a help request. It strips a BOM, reads the result status
 * and, on "1", confirms success, clears the saved draft text and image for the product, sets an OK
 * result and finishes with a slide animation. Any other status shows a failure message. In every
 * case it closes the progress dialog if it is showing.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.Speek_HelpActivity;
import com.shengcai.kqyx.R;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class PublishResponseListener2 implements Response.Listener<String>{

	private final Speek_HelpActivity activity;

	public PublishResponseListener2(Speek_HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			// The BOM is removed first so the JSON parser sees the object at the start of the
			// text.
			response = JsonParser.removeBom(response);


			String[] result = JsonParser.parseResultStatus(response);
			// A null result array throws here, which the catch below turns into the failure
			// message.
			if(result[0].equals("1")) {
                DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity),"发布成功，等待审核");
                // Both drafts are overwritten with "" for this product id, so a later visit starts
                // empty.
                PrefsStore.saveDraftContent(Speek_HelpActivity.getActivity(activity), "", Speek_HelpActivity.getProductId(activity));
                PrefsStore.saveDraftImage(Speek_HelpActivity.getActivity(activity), "", Speek_HelpActivity.getProductId(activity));
                Intent item = new Intent();
                item.putExtra("result", "SeekHelpPubulishOK");
                // The result is set on both the host activity and this one, with the extra
                // "result" = "SeekHelpPubulishOK" for the caller to check.
                Speek_HelpActivity.getActivity(activity).setResult(Activity.RESULT_OK, item);
                activity.setResult(Activity.RESULT_OK, item);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }else{
                DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity),"发布失败，请重试");
            }

            if(Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing()) {
                Speek_HelpActivity.getProgressDialog(activity).dismiss();
            }
		}catch (Exception e) {
			e.printStackTrace();
            if(Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing()) {
                Speek_HelpActivity.getProgressDialog(activity).dismiss();
            }
            DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity),"发布失败，请重试");
		}

	}

}
