/*
 * Reacts to motion sensor readings in two ways: it turns the flash and shutter buttons toward the
 * side the device is tilted to, and it triggers a centre autofocus when the device keeps moving.
 * All state, such as the current degree, sample times, previous readings and the movement counter,
 * lives in the activity and is read and written through its static accessors. Orientation is
 * checked on every event, while motion is sampled only when more than 100 ms have passed since the
 * previous sample.
 */
package app.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.example.stk.CameraActivity;

/**
 * 传感器监听器，用于监控屏幕方向转换等
 */
public class CameraSensorListener implements SensorEventListener {

	public final CameraActivity activity;
	
	public CameraSensorListener(CameraActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSensorChanged(SensorEvent it) {
		// The code reads values[0], values[1] and values[2] as x, y and z, so the sensor must
		// report at least three values.
		float floatX = it.values[0];
		float floatY = it.values[1];
		float floatZ = it.values[2];
		final long nowTime = System.currentTimeMillis();
		
		// 检测x轴和y轴的变化（绝对值最大的轴所对应的图）决定了方向
		if (Math.abs(floatX) - Math.abs(floatY) > 0) {
            // Example: x=9.5 and y=1.0 give |x|>|y| with x>0, so the target is 0 degrees.
            if (floatX > 0) {
                // 横屏
                if ((CameraActivity.getDegree(activity)-0 != 0) && (!CameraActivity.isRotating(activity))) {
                	// A rotation is requested only when the current degree differs from the target
                	// and no rotation is running, so repeated events with the same tilt do
                	// nothing.
                	CameraActivity.rotateButtons(activity, CameraActivity.getFlashButton(activity), CameraActivity.getTakePhotoButton(activity), CameraActivity.getDegree(activity), 0);
                }
            } else {
                // 横屏
                if ((CameraActivity.getDegree(activity)-180 != 0) && (!CameraActivity.isRotating(activity))) {
                	CameraActivity.rotateButtons(activity, CameraActivity.getFlashButton(activity), CameraActivity.getTakePhotoButton(activity), CameraActivity.getDegree(activity), 180);
                }
            }
        } else {
            // When |x| equals |y| this branch is taken, so a tie is decided by the sign of y.
            if (floatY > 0) {
                // 竖屏： 手机直立
                if ((CameraActivity.getDegree(activity)-270 != 0) && (!CameraActivity.isRotating(activity))) {
                	CameraActivity.rotateButtons(activity, CameraActivity.getFlashButton(activity), CameraActivity.getTakePhotoButton(activity), CameraActivity.getDegree(activity), 270);
                }
            } else {
                // 竖屏：手机倒立
                if ((CameraActivity.getDegree(activity)-90 != 0) && (!CameraActivity.isRotating(activity))) {
                	CameraActivity.rotateButtons(activity, CameraActivity.getFlashButton(activity), CameraActivity.getTakePhotoButton(activity), CameraActivity.getDegree(activity), 90);
                }
            }
        }

		// 记录当前x轴和y轴的值
		CameraActivity.setLastX(activity, floatX);
		// These are written on every event, before the 100 ms sampling gate.
		CameraActivity.setLastY(activity, floatY);

		// If no strong movement has been recorded for over 500 ms, the counter restarts, so only
		// movements close together count toward a refocus.
		if (nowTime - CameraActivity.getFocusTime(activity) > 500) {
			CameraActivity.setFocusCount(activity, 0);
		}
		// 每100毫秒检测一次
		if ((nowTime - CameraActivity.getPictureTime(activity)) > 100) {
			// x,y,z之和的变化量除以时间间隔，得出运动量
			final long time = nowTime - CameraActivity.getPictureTime(activity);// 获得sensor采样时间间隔
			// Speed is the change in x+y+z since the last sample divided by the elapsed
			// milliseconds, times 10000. For example, a change of 3.0 over 150 ms gives 200, which
			// is above the 150 threshold. The elapsed time is always over 100 here, so there is no
			// division by zero.
			final float speed = (Math.abs(it.values[0] + it.values[1] + it.values[2] - CameraActivity.getSensorX(activity) - CameraActivity.getSensorY(activity) - CameraActivity.getSensorZ(activity)) / time) * 10000;
			if(speed>150.0F){				
				// 运动量超过阈值时计数，多次且距上次对焦超过1秒则在屏幕中心重新对焦
				if((CameraActivity.incrementFocusCount(activity))>=3&&(nowTime-CameraActivity.getLastAutoFocusTime(activity))>1000){						
					// Reaching this point needs the counter to be at 3 or more after this
					// increment, and the last autofocus to be over 1000 ms old. Resetting the
					// counter means three new movements are needed before the next refocus.
					CameraActivity.setLastAutoFocusTime(activity, nowTime);
					CameraActivity.setFocusCount(activity, 0);
					// Focus and its marker both go to half the activity's screenWidth and
					// screenHeight, e.g. 1080x1920 gives (540, 960).
					CameraActivity.focusAt(activity,(activity.screenWidth/2), (activity.screenHeight/2));		
					CameraActivity.placeFocusRectAt(activity,(activity.screenWidth/2), (activity.screenHeight/2));
				}
				// This is updated on every strong movement, even without a refocus, which keeps
				// the 500 ms counter window open.
				CameraActivity.setFocusTime(activity, nowTime);
			}
			// 存储当前的检测值，用于比较
			CameraActivity.setPictureTime(activity, nowTime);
			CameraActivity.setSensorX(activity, it.values[0]);
			CameraActivity.setSensorY(activity, it.values[1]);
			CameraActivity.setSensorZ(activity, it.values[2]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

}
