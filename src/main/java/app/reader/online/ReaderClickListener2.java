package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderClickListener2 implements View.OnClickListener {
	public final EpubReaderOnlineSubChapter chapter;

	public ReaderClickListener2(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}

	/**
	 * Does nothing for an AppMakerPlat book. Otherwise it refreshes the reader and hands the
	 * current note list to the progress presenter.
	 */
	public void onClick(View v) {
		if (!EpubReaderOnlineSubChapter.isAppMakerPlat(this.chapter)) {
			EpubReaderOnlineSubChapter.refreshReader(this.chapter);
			EpubReaderOnlineSubChapter.getProgressPresenter(this.chapter).setNotes(EpubReaderOnlineSubChapter.getPageBlocks(this.chapter));
		}
	}
}
