/*
 * Close button handler that stops and releases the shared static camera, then finishes the
 * activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.CameraActivity;

/**
 * 关闭按钮
 */
public class CameraCloseClickListener implements View.OnClickListener{

	public final CameraActivity activity;

    public CameraCloseClickListener(CameraActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		try{					
			if (CameraActivity.camera != null) {
				CameraActivity.camera.stopPreview();
				CameraActivity.camera.release();
				// Clearing the static field keeps later code from reusing the released camera.
				CameraActivity.camera = null;
			}
			activity.finish();
		}catch(Exception e){
    		// An exception from the camera calls is only logged, and finish() is then skipped.
    		e.printStackTrace();
    	}
	}

}
