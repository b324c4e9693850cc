/*
 * TtsController callback that posts work onto the chapter view. A selected page posts a
 * ChapterPageRunnable with the page number, without chapIndex, and hiding posts a
 * ChapterLoadRunnable.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ScrollCallback implements TtsController.TtsCallback {
	public final EpubReaderOnlineSubChapter chapter;

	public ScrollCallback(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}

	public void onPageSelected(int chapIndex, int pageNumber) {
		this.chapter.post(new ChapterPageRunnable(this, pageNumber));
	}

	public void onHidden() {
		this.chapter.post(new ChapterLoadRunnable(this));
	}
}
