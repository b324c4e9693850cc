/*
 * Runnable that clears the reader item's drawPending flag only if the page reports ready when it
 * runs; otherwise the flag stays as it was.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

/**
 * 页面加载完成后清除待绘制标记。
 */
public class ClearScrollFlagTask implements Runnable {

    public final EpubReaderItem reader;

    public ClearScrollFlagTask(EpubReaderItem epubReaderItem) {
        this.reader = epubReaderItem;
    }

    @Override
    public void run() {
        if (EpubReaderItem.isPageReadyOf(reader)) {
            reader.drawPending = false;
        }
    }
}
