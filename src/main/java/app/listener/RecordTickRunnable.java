package app.listener;

import com.example.stk.CameraRecorderActivity;

import app.common.DisplayUtil;

/**
 * Shows the recording time so far on CameraRecorderActivity's duration view.
 */
public class RecordTickRunnable implements Runnable {
	public final RecordTimerTask owner;
	public RecordTickRunnable(RecordTimerTask owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		CameraRecorderActivity.getDurationView(owner.owner.activity).setText(DisplayUtil.formatDuration(CameraRecorderActivity.getElapsedSeconds(owner.owner.activity)));
	}
}
