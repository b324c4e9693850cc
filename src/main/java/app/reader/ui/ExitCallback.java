/*
 * Closes the owner's activity through ActivityCloser on confirm; on both cancel and confirm it
 * finishes the activity only when the owner's state sets shouldClose.
 */
package app.reader.ui;

public class ExitCallback implements ActionCallback {

	public final CloseOwner owner;

	public ExitCallback(CloseOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		if (owner.state.shouldClose) {
			owner.state.activity.finish();
		}
	}

	@Override
	public void onConfirm() {
		ActivityCloser.close(owner.state.activity);
		if (owner.state.shouldClose) {
			owner.state.activity.finish();
		}
	}
}
