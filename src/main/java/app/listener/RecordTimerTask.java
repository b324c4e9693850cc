/*
 * Timer task for the recording progress. Each run posts a RecordTickRunnable to the UI thread and
 * adds a hundredth of the maximum duration to the elapsed count.
 */
package app.listener;

import com.example.stk.CameraRecorderActivity;

import java.util.TimerTask;

public class RecordTimerTask extends TimerTask {
	public final StartRecordClickListener owner;
	public RecordTimerTask(StartRecordClickListener owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		CameraRecorderActivity.getActivity(owner.activity).runOnUiThread(new RecordTickRunnable(this));
		// With integer division, a maximum duration of 15000 adds 150 per tick, which matches the
		// timer period that StartRecordClickListener sets, so 100 ticks reach the maximum.
		CameraRecorderActivity.setElapsedSeconds(owner.activity, CameraRecorderActivity.getElapsedSeconds(owner.activity) + CameraRecorderActivity.getMaxDuration(owner.activity) / 100);
	}
}
