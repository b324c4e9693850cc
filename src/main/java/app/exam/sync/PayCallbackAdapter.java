/*
 * Dialog callback for a PayPage: confirming does nothing, and cancelling closes the pay page.
 */
package app.exam.sync;

import app.reader.ui.ActionCallback;

public class PayCallbackAdapter implements ActionCallback {
	public final PayPage payPage;

	public PayCallbackAdapter(PayPage payPage) {
		this.payPage = payPage;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		payPage.closePayPage();
	}

}
