/*
 * Callback handed to a LivingSession that receives a LivingResult and a finish notice; a null
 * result is accepted without error.
 */
package app.reader.online;

import app.reader.ui.LivingSession;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.LivingResult;

/**
 * LivingSession 的结果回调。
 */
public class LivingResultCallback implements LivingSession.LivingCallback {

    public LivingResultCallback(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
    }

    public void onResult(LivingResult livingResult) {
        if (livingResult != null) {
            int i = livingResult.resultCode;
        }
    }

    public void onFinished() {
    }
}
