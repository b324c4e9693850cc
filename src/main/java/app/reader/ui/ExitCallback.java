package app.reader.ui;

public class ExitCallback implements ActionCallback {

	public final CloseOwner owner;

	public ExitCallback(CloseOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		if (owner.state.shouldClose) {
			owner.state.activity.finish();
		}
	}

	@Override
	public void onSuccess() {
		ActivityCloser.closeActivity(owner.state.activity);
		if (owner.state.shouldClose) {
			owner.state.activity.finish();
		}
	}
}
