/*
 * Runnable that turns a stored ratio into a scroll position. It scrolls vertically in layout mode
 * 0 and horizontally otherwise, truncating the x offset to a whole multiple of the listener's zoom
 * ratio. Exceptions are printed and the scroll is skipped.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

/**
 * 按比例滚动到页面指定位置。
 */
public class ScrollPositionTask implements Runnable {

    public final EpubReaderItem reader;
    public final float ratio;

    public ScrollPositionTask(EpubReaderItem epubReaderItem, float f) {
        this.reader = epubReaderItem;
        this.ratio = f;
    }

    @Override
    public void run() {
        try {
            if (((ChapterPageListener) EpubReaderItem.getReadViewListener(reader)).getLayoutMode() == 0) {
                // For example, ratio 0.25 and a total height of 8000 scroll to y 2000, with x left
                // at 0.
                float totalH = ratio * reader.getTotalH();
                EpubReaderItem epubReaderItem = reader;
                epubReaderItem.overScrollWithLock(0, (int) totalH, false, false);
                return;
            }
            float totalW = ratio * reader.getTotalW();
            EpubReaderItem epubReaderItem2 = reader;
            // 横向翻页时对齐到整页
            int zoomRatio = (int) (totalW / ((ChapterPageListener) EpubReaderItem.getReadViewListener(reader)).getZoomRatio());
            epubReaderItem2.overScrollWithLock((int) ((float) zoomRatio * ((ChapterPageListener) EpubReaderItem.getReadViewListener(reader)).getZoomRatio()), 0, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
