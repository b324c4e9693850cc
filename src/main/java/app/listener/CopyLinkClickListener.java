/*
 * Copies the current share link to the system clipboard and confirms it with a message.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.example.stk.BottomShareActivity;

import app.reader.ui.DialogHelper;

public class CopyLinkClickListener implements View.OnClickListener {
	public final BottomShareActivity activity;
	public CopyLinkClickListener(BottomShareActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		// Without a share bean the click does nothing. Otherwise getModeUrl is placed on the
		// clipboard as a plain-text clip labelled "text", replacing the previous primary clip, and
		// a message reports the copy.
		if (BottomShareActivity.getShareBean(activity) != null) {
			ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("text", BottomShareActivity.getShareBean(activity).getModeUrl());
            clipboard.setPrimaryClip(clip);
            DialogHelper.showMessage(BottomShareActivity.getActivity(activity), "已复制书本链接到剪贴板");
		}

	}
}
