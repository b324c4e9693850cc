/*
 * Handles the Volley reply for the head-picture list. It strips a BOM and parses the list into the
 * EditDataActivity. When the list has entries, it saves the first small URL as the stored head
 * picture and shows it in the head view. The loading dialog is dismissed in every case.
 */
package app.listener;

import android.content.Context;

import com.android.volley.Response;
import com.example.stk.EditDataActivity;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

public class AvatarLoadListener implements Response.Listener<String>{
	public final AvatarUploader owner;
	public AvatarLoadListener(AvatarUploader owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(String response1) {
		String jsonStr = JsonParser.removeBom(response1);
		EditDataActivity.setHeadList(owner.activity, JsonParser.parseHeadPics(jsonStr));
				if (EditDataActivity.getHeadList(owner.activity) != null && EditDataActivity.getHeadList(owner.activity).size() > 0) {
					// Only the first entry's small URL is kept, and the image below is loaded from
					// the stored preference rather than straight from the list.
					PrefsStore.saveHeadPic((Context) EditDataActivity.getActivity(owner.activity), EditDataActivity.getHeadList(owner.activity)
							.get(0).getSmallUrl());
					
					EditDataActivity.getImageLoader(owner.activity).displayImage(
							PrefsStore.getHeadPic(EditDataActivity.getActivity(owner.activity)),
							EditDataActivity.getHeadView(owner.activity), EditDataActivity.getImageOptions(
									owner.activity));					
				}
				// This also runs for a null or empty list, so the dialog closes even when no
				// picture is shown.
				EditDataActivity.getLoadingDialog(owner.activity).dismiss();
	}
}
