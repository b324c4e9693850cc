/*
 * Sensor listener that reads the first two event values as x and y and turns them into rotation
 * degrees for the back and front cameras, stored on the recorder activity through its setters.
 */
package app.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.example.stk.CameraRecorderActivity;

public class OrientationSensorListener implements SensorEventListener {
    public final CameraRecorderActivity activity;

    public OrientationSensorListener(CameraRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis with the larger magnitude decides, and ties go to the y branch; e.g. x=9.8,
        // y=0.3 sets both to 0, while x=0.3, y=-9.8 sets back 270 and front 90.
        if (Math.abs(x) - Math.abs(y) > 0.0f) {
            if (x > 0.0f) {
                CameraRecorderActivity.setBackOrientation(activity, 0);
                CameraRecorderActivity.setFrontOrientation(activity, 0);
            } else {
                CameraRecorderActivity.setBackOrientation(activity, 180);
                CameraRecorderActivity.setFrontOrientation(activity, 180);
            }
        } else if (y > 0.0f) {
            // Only the y cases give the two cameras different values, 180 degrees apart.
            CameraRecorderActivity.setBackOrientation(activity, 90);
            CameraRecorderActivity.setFrontOrientation(activity, 270);
        } else {
            CameraRecorderActivity.setBackOrientation(activity, 270);
            CameraRecorderActivity.setFrontOrientation(activity, 90);
        }
    }
}
