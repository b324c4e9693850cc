/*
 * Clears the chapter's cover view by setting a transparent drawable and then hiding it with GONE,
 * so it neither shows the old image nor takes layout space.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;

public class ClearImageRunnable implements Runnable {
	public final EpubReaderOnlineSubChapter chapter;
	public ClearImageRunnable(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}

	@Override
	public void run() {
		EpubReaderOnlineSubChapter.getCoverView(chapter).setImageResource(R.drawable.transparent);
		EpubReaderOnlineSubChapter.getCoverView(chapter).setVisibility(View.GONE);
	}
}
