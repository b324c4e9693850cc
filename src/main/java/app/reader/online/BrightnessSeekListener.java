/*
 * Seek bar listener that applies brightness live on each progress change; only onProgressChanged
 * acts, and the touch start and stop callbacks are empty.
 */
package app.reader.online;

import android.widget.SeekBar;

import app.common.DisplayUtil;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * 亮度滑块监听器，亮度限制在 1 到 255 之间。
 */
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EpubReaderOnlineSubChapter chapter;

    public BrightnessSeekListener(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
        chapter = epubReaderOnlineSubChapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress is clamped into 1..255: 0 becomes 1 and 300 becomes 255, so zero brightness is
        // never applied.
        int i2 = i >= 1 ? i : 1;
        if (i2 > 255) {
            i2 = 255;
        }
        DisplayUtil.setBrightness(EpubReaderOnlineSubChapter.getActivity(chapter), i2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
