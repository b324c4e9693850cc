/*
 * Click handler that switches between the chapter bar and the navigation slider with its progress
 * title. The selected state of the title back button records which of the two is showing.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;

public class ProgressBarToggleListener implements View.OnClickListener {
	public final EpubReaderOnlineSubChapter chapter;

	public ProgressBarToggleListener(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}

	public void onClick(View v) {
		// When the button is not selected, the slider is showing: the handler shows the chapter
		// bar, hides the slider and the progress title, and marks the button selected. The else
		// branch reverses all four steps.
		if (!EpubReaderOnlineSubChapter.getTitleBackButton(this.chapter).isSelected()) {
			EpubReaderOnlineSubChapter.getChapterBar(this.chapter).setVisibility(View.VISIBLE);
			EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).findViewById(R.id.book_navigateslider_container).setVisibility(View.GONE);
			EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).findViewById(R.id.ll_progress_title_info).setVisibility(View.GONE);
			EpubReaderOnlineSubChapter.getTitleBackButton(this.chapter).setSelected(true);
		} else {
			EpubReaderOnlineSubChapter.getChapterBar(this.chapter).setVisibility(View.GONE);
			EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).findViewById(R.id.book_navigateslider_container).setVisibility(View.VISIBLE);
			EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).findViewById(R.id.ll_progress_title_info).setVisibility(View.VISIBLE);
			EpubReaderOnlineSubChapter.getTitleBackButton(this.chapter).setSelected(false);
		}

	}
}
