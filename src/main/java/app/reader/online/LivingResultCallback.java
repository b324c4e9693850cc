package app.reader.online;

import app.common.ui.LivingController;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.LivingResult;

/**
 * LivingController 的结果回调。
 */
public class LivingResultCallback implements LivingController.LivingCallback {

    public LivingResultCallback(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
    }

    public void onResult(LivingResult livingResult) {
        // A null result is ignored, and onFinished has no action.
        if (livingResult != null) {
            int i = livingResult.resultCode;
        }
    }

    public void onFinished() {
    }
}
