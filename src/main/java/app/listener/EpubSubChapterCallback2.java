/*
 * Cover-animation callback used by EpubSubChapterHandler. On success it hides the reader view's
 * parent layout, which must be a RelativeLayout for the cast to hold; on failure it finishes the
 * activity and turns off the exit transition with overridePendingTransition(0, 0).
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;

import com.example.stk.EpubReaderOnlineSubChapterActivity;

import app.reader.ui.BookHelper;

public class EpubSubChapterCallback2 implements BookHelper.CoverCallback {
	public final EpubSubChapterHandler handler;

	public EpubSubChapterCallback2(EpubSubChapterHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess() {
		RelativeLayout layout = (RelativeLayout) EpubReaderOnlineSubChapterActivity.getReaderView(handler.activity).getParent();
		layout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFailure() {
		handler.activity.finish();
		handler.activity.activity.overridePendingTransition(0, 0);
	}
}
