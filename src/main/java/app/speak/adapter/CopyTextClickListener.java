package app.speak.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.reader.ui.DialogHelper;

/**
 * The "复 制" entry of the copy dialog: the text goes to the clipboard and the dialog closes.
 */
public class CopyTextClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter adapter;
	public final TextView textView;

	public CopyTextClickListener(FriendSpeakAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
		if (adapter.dialog != null) {
			adapter.dialog.dismiss();
		}
		DialogHelper.showMessage(adapter.activity, "已复制");
	}
}
