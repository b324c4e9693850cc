package app.listener;

import android.view.View;

import app.exam.paper.BasePaperPresenter2;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import com.example.stk.PaperActivity;

public class PaperSubmitListener implements View.OnClickListener {
    public final PaperActivity activity;

    public PaperSubmitListener(PaperActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        // Submitting needs a purchase flag of exactly "1" and a network connection. Purchase is
        // checked first, so only one message ever shows.
        if (!"1".equals(PaperActivity.getTkBuyFlag(activity))) {
            DialogHelper.showMessage(activity, "交卷功能需购买才能使用，请先购买！");
            return;
        } else if (!HttpUtil.isNetworkAvailable(activity)) {
            DialogHelper.showMessage(activity, "交卷功能需联网才能使用，请联网后交卷！");
            return;
        }
        ((BasePaperPresenter2) activity.presenter).openExamReport();
        activity.currentDialog.dismiss();
    }
}
