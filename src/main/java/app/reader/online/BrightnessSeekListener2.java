/*
 * Seek-bar listener that turns each progress change into a screen brightness value for the
 * chapter's activity through DisplayUtil; the touch start and stop callbacks do nothing.
 */
package app.reader.online;

import android.widget.SeekBar;

import app.common.DisplayUtil;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class BrightnessSeekListener2 implements SeekBar.OnSeekBarChangeListener {
	public final EpubReaderOnlineSubChapter chapter;

	public BrightnessSeekListener2(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is clamped to the range 1 to 255 before use, so a bar position of 0 becomes 1
		// and anything above 255 becomes 255.
		if (progress < 1) {
			progress = 1;
		}

		if (progress > 255) {
			progress = 255;
		}

		DisplayUtil.setBrightness(EpubReaderOnlineSubChapter.getActivity(this.chapter), progress);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
