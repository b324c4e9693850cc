/*
 * Callback for the failed-order alert raised by OrderInfoListener. Cancelling closes that
 * listener's pay page, and confirming does nothing.
 */
package app.exam.sync;

import app.reader.ui.ActionCallback;

/**
 * 中文注释：订单对话框回调
 */
public class OrderDialogCallback implements ActionCallback {
    public final OrderInfoListener parent;

    public OrderDialogCallback(OrderInfoListener orderInfoListener) {
        this.parent = orderInfoListener;
    }

    @Override
    public void onCancel() {
        this.parent.parent.closePayPage();
    }

    @Override
    public void onConfirm() {
    }
}
