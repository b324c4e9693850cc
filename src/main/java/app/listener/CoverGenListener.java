package app.listener;

import android.content.Intent;

import com.example.stk.BookInfoActivity;
import com.example.stk.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * Receives the cover image made for a book that has no cover picture of its own: keeps it as the
 * cover's tag, so the next tap shows it at once, closes the progress dialog and shows the image.
 */
public class CoverGenListener {
	public final BookInfoActivity activity;

	public CoverGenListener(BookInfoActivity activity) {
		this.activity = activity;
	}

	public void onCoverGenerated(String path) {
		activity.coverContainer.post(new DismissDialogTask(this));
		if (path == null) {
			return;
		}
		activity.coverContainer.setTag(path);
		ArrayList<String> list = new ArrayList<String>();
		list.add("file://" + path);
		Intent intent = new Intent(activity, ImagePreviewActivity.class);
		intent.putExtra("list", list);
		intent.putExtra("position", 0);
		activity.startActivityForResult(intent, 10);
	}
}
