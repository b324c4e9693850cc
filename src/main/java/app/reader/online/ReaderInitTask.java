/*
 * Runnable that acts only while the item's JS-ready flag is false: it then sets the flag to true,
 * so any later run does nothing.
 */
package app.reader.online;

import app.reader.ui.ResultCodes;

import com.solbeno.view.EpubReaderItem;

/**
 * 首次运行时完成初始化并设置就绪标记。
 */
public class ReaderInitTask implements Runnable {

    public final EpubReaderItem reader;

    public ReaderInitTask(EpubReaderItem epubReaderItem) {
        this.reader = epubReaderItem;
    }

    @Override
    public void run() {
        if (!EpubReaderItem.isJsReadyOf(reader)) {
            try {
                int success = ResultCodes.success;
                int failure = ResultCodes.failure;
            } catch (Exception e) {
            }
            EpubReaderItem.setJsReady(reader, true);
        }
    }
}
