/*
 * Click handler that stops recording and submits the clip. The stop button is disabled first so it
 * cannot fire again. The recorder is then stopped, the switch and start buttons return, and
 * sendVideo(null) runs last.
 */
package app.listener;

import android.view.View;

import com.example.stk.CameraRecorderActivity;

public class CameraSubmitClick implements View.OnClickListener {

	public CameraSubmitClick(CameraRecorderActivity activity) {
		this.activity = activity;
	}

	public final CameraRecorderActivity activity;

	@Override
	public void onClick(View v) {
		CameraRecorderActivity.getStopButton(activity).setEnabled(false);

		activity.stopRecording();
		CameraRecorderActivity.getSwitchButton(activity).setVisibility(View.VISIBLE);
		CameraRecorderActivity.getStartButton(activity).setVisibility(View.VISIBLE);
		CameraRecorderActivity.getStopButton(activity).setVisibility(View.INVISIBLE);
		activity.sendVideo(null);
	}

}
