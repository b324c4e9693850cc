/*
 * Click listener that starts video recording and the progress timer, whose task is
 * RecordTimerTask.
 */
package app.listener;

import android.view.View;

import com.example.stk.CameraRecorderActivity;

import java.util.Timer;

import app.reader.ui.DialogHelper;

public class StartRecordClickListener implements View.OnClickListener {
	public final CameraRecorderActivity activity;
	public StartRecordClickListener(CameraRecorderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// If startRecording returns false, the click changes nothing else.
		if(!activity.startRecording()){
			return;
		}
		DialogHelper.showMessage(CameraRecorderActivity.getActivity(activity), "录像开始");
		CameraRecorderActivity.getSwitchButton(activity).setVisibility(View.INVISIBLE);
		CameraRecorderActivity.getStartButton(activity).setVisibility(View.INVISIBLE);
		// The start button is also disabled, so a second tap cannot start another timer.
		CameraRecorderActivity.getStartButton(activity).setEnabled(false);
		CameraRecorderActivity.setTimer(activity, new Timer());
		CameraRecorderActivity.setTimerTask(activity, new RecordTimerTask(this));
		// The elapsed count is reset before scheduling, so the first tick starts from zero.
		CameraRecorderActivity.setElapsedSeconds(activity,0);
		CameraRecorderActivity.getDurationView(activity).setVisibility(View.VISIBLE);
		// The delay is 0 and the period is the maximum duration divided by 100; for example, 15000
		// gives a tick every 150 ms. Timer.schedule throws for a period of 0, so the maximum
		// duration must be at least 100.
		CameraRecorderActivity.getTimer(activity).schedule(CameraRecorderActivity.getTimerTask(activity), 0, CameraRecorderActivity.getMaxDuration(activity) / 100);
	}
}
