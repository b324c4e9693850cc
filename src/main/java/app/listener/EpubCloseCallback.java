/*
 * Cover callback used when opening an EPUB. Success does nothing. Failure sets the task's position
 * as the result code together with its intent, finishes the host activity and turns off the exit
 * animation.
 */
package app.listener;

import app.reader.ui.BookHelper;
import com.example.stk.EpubOpenActivity;

public class EpubCloseCallback implements BookHelper.CoverCallback {

    public final EpubOpenTask params;

    public EpubCloseCallback(EpubOpenTask params) {
        this.params = params;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        EpubOpenActivity.getActivity(params.activity).setResult(params.position, params.intent);
        EpubOpenActivity.getActivity(params.activity).finish();
        // overridePendingTransition(0, 0) must come right after finish to replace the closing
        // animation with none.
        EpubOpenActivity.getActivity(params.activity).overridePendingTransition(0, 0);
    }
}
