package app.exam.sync;

import app.reader.ui.ActionCallback;

/**
 * "This paper must be bought" prompt on the practice page: confirming opens the purchase, as the
 * buy bar does.
 */
public class BuyTipCallback implements ActionCallback {
    public final PracticeFragment fragment;

    public BuyTipCallback(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        new PayClickListener(this.fragment).onClick(null);
    }

    @Override
    public void onCancel() {
    }
}
