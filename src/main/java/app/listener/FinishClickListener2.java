package app.listener;

import android.view.View;

import com.example.stk.CameraRecorderActivity;

public class FinishClickListener2 implements View.OnClickListener {
    public final CameraRecorderActivity activity;
    public FinishClickListener2(CameraRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click closes the camera recorder screen.
        activity.finish();
    }
}
