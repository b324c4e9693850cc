/*
 * Sets the paper view's VIP flag from FileDownloader's remote status check on the exercise CSS
 * URL. Any value above zero means VIP, and zero or below means not VIP.
 */
package app.exam.paper;

import app.download.FileDownloader;
import app.reader.ui.ApiConstants;

import com.tk.util.PaperView;

public class UpdateVipStateTask implements Runnable {

    public final PaperView paperView;

    public UpdateVipStateTask(PaperView paperView) {
        this.paperView = paperView;
    }

    @Override
    public void run() {
        PaperView paperView = this.paperView;
        int version = FileDownloader.getInstance(paperView.context).checkRemoteStatus(
                this.paperView.context, ApiConstants.tkExerciseCssUrl);
        PaperView.accessSetVip(paperView, version > 0);
    }
}
