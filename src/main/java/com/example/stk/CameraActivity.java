/*
 * Runs a full-screen landscape camera screen that shows a preview, focuses on tap and returns a
 * captured photo to its caller. onCreate builds the views, registers the accelerometer listener
 * and places the focus frame at the screen centre. onResume attaches surfaceCallback to the
 * preview holder, and onPause unregisters the sensor and releases the shared static camera. On
 * touch up the focus frame moves and, when metering is enabled, the camera meters and autofocuses
 * around the touched point. The shutter button, camera key or search key call takePicture;
 * SavePictureTask writes the image to temp.jpg under storageDir and finishes with a RESULT_OK
 * intent holding the path and degree.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.listener.AnimateCameraRunnable;
import app.listener.ButtonHideAnimationListener;
import app.listener.CameraAutoFocusCallback;
import app.listener.CameraCloseClickListener;
import app.listener.CameraFlashClickListener;
import app.listener.CameraClickListener;
import app.listener.CameraPictureCallback;
import app.listener.CameraSensorListener;
import app.listener.CameraSurfaceCallback;
import app.listener.CenterCameraRunnable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.shengcai.kqyx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 调用系统摄像头
 */
public class CameraActivity extends BasePermissionActivity {

	public File photoFile;

	/**
	 * Resolved once when the class loads and used by SavePictureTask as the photo directory; it
	 * comes from DisplayUtil, not from getStorageDir below.
	 */
	public static String storageDir = DisplayUtil.getStoragePath();

	/**
	 * The preview view, holder and camera are static, so every instance of this activity shares
	 * them; onPause nulls camera after releasing it.
	 */
	public static SurfaceView previewView;
	public static SurfaceHolder previewHolder;
	public static Camera camera;

	public ImageButton takePhotoButton;
	public ImageButton backButton; // 关闭按钮
	public ImageButton flashButton; // 闪光灯

	public ImageView focusRect; // 聚焦框

	public Camera.Parameters cameraParameters;
	/**
	 * Null until onCreate creates it; meterAndFocus hands it to camera.autoFocus.
	 */
	public Camera.AutoFocusCallback autoFocusCallback = null;
	/**
	 * Built at construction, so it exists before any shutter press; takePicture passes it as the
	 * JPEG callback.
	 */
	public Camera.PictureCallback pictureCallback = new CameraPictureCallback(
			CameraActivity.this);
	public SensorEventListener sensorListener;

	public Camera.Size previewSize;
	public Camera.Size pictureSize;

	public Context context;
	public long focusTime;
	public long pictureTime;
	public int screenWidth;
	public int screenHeight;
	public SensorManager sensorManager;
	public Sensor accelerometer;
	public int focusCount = 0;
	/**
	 * These start at -1 until the sensor listener stores readings through the static setters.
	 */
	public float sensorX = -1; // 重力感应监测坐标
	public float sensorY = -1;
	public float sensorZ = -1;
	public float lastX; // 最近一次的x轴和y轴读数
	public float lastY;
	public long lastAutoFocusTime;
	/**
	 * SavePictureTask sends this value back to the caller as the degree extra.
	 */
	public int degree = 0; // 视图旋转的角度
	public boolean rotating = false; // 是否正在旋转
	/**
	 * Off by default; meterAndFocus does nothing until setMeteringEnabled is called with true.
	 */
	public boolean meteringEnabled = false;

	/**
	 * 返回SDCard路径，无SD卡时返回数据目录
	 */
	public static String getStorageDir() {
		// External storage is used only when its state is exactly MEDIA_MOUNTED; any other state,
		// read-only included, falls back to the data directory.
		String sdStatus = Environment.getExternalStorageState(); // 获取存储卡（SD）状态
		File sdDir = null;
		boolean sdCardExist = sdStatus
				.equals(android.os.Environment.MEDIA_MOUNTED); // 检测SD卡是否存在

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		} else {
			sdDir = Environment.getDataDirectory();
		}

		return sdDir.toString();
	}

	/**
	 * Static getters and setters over instance fields, for the listener and runnable classes that
	 * receive this activity.
	 */
	public static Camera.Parameters getCameraParameters(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.cameraParameters;
	}

	public static void setCameraParameters(com.example.stk.CameraActivity cameraActivity, Camera.Parameters value) {
		cameraActivity.cameraParameters = value;
	}

	public static Context getContext(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.context;
	}

	public static int getDegree(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.degree;
	}

	public static void setDegree(com.example.stk.CameraActivity cameraActivity, int value) {
		cameraActivity.degree = value;
	}

	public static ImageButton getFlashButton(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.flashButton;
	}

	public static ImageButton getTakePhotoButton(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.takePhotoButton;
	}

	public static ImageView getFocusRect(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.focusRect;
	}

	public static long getFocusTime(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.focusTime;
	}

	public static void setFocusTime(com.example.stk.CameraActivity cameraActivity, long value) {
		cameraActivity.focusTime = value;
	}

	public static long getLastAutoFocusTime(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.lastAutoFocusTime;
	}

	public static void setLastAutoFocusTime(com.example.stk.CameraActivity cameraActivity, long value) {
		cameraActivity.lastAutoFocusTime = value;
	}

	public static Camera.Size getPictureSize(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.pictureSize;
	}

	public static void setPictureSize(com.example.stk.CameraActivity cameraActivity, Camera.Size value) {
		cameraActivity.pictureSize = value;
	}

	public static Camera.Size getPreviewSize(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.previewSize;
	}

	public static void setPreviewSize(com.example.stk.CameraActivity cameraActivity, Camera.Size value) {
		cameraActivity.previewSize = value;
	}

	public static long getPictureTime(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.pictureTime;
	}

	public static void setPictureTime(com.example.stk.CameraActivity cameraActivity, long value) {
		cameraActivity.pictureTime = value;
	}

	public static float getSensorX(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.sensorX;
	}

	public static void setSensorX(com.example.stk.CameraActivity cameraActivity, float value) {
		cameraActivity.sensorX = value;
	}

	public static float getSensorY(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.sensorY;
	}

	public static void setSensorY(com.example.stk.CameraActivity cameraActivity, float value) {
		cameraActivity.sensorY = value;
	}

	public static float getSensorZ(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.sensorZ;
	}

	public static void setSensorZ(com.example.stk.CameraActivity cameraActivity, float value) {
		cameraActivity.sensorZ = value;
	}

	public static void setLastX(com.example.stk.CameraActivity cameraActivity, float value) {
		cameraActivity.lastX = value;
	}

	public static void setLastY(com.example.stk.CameraActivity cameraActivity, float value) {
		cameraActivity.lastY = value;
	}

	public static boolean isRotating(com.example.stk.CameraActivity cameraActivity) {
		return cameraActivity.rotating;
	}

	public static void setRotating(com.example.stk.CameraActivity cameraActivity, boolean value) {
		cameraActivity.rotating = value;
	}

	public static void setFocusCount(com.example.stk.CameraActivity cameraActivity, int value) {
		cameraActivity.focusCount = value;
	}

	/**
	 * Pre-increment, so it returns the new count: from 0 it stores and returns 1.
	 */
	public static int incrementFocusCount(com.example.stk.CameraActivity cameraActivity) {
		return ++cameraActivity.focusCount;
	}

	public static void setMeteringEnabled(com.example.stk.CameraActivity cameraActivity, boolean value) {
		cameraActivity.meteringEnabled = value;
	}

	public static void focusAt(com.example.stk.CameraActivity cameraActivity, int arg0, int arg1) {
		cameraActivity.meterAndFocus(arg0, arg1);
	}

	public static void placeFocusRectAt(com.example.stk.CameraActivity cameraActivity, int arg0, int arg1) {
		cameraActivity.placeFocusRect(arg0, arg1);
	}

	public static Camera.Size findOptimalSize(com.example.stk.CameraActivity cameraActivity, List<Camera.Size> arg0, int arg1, int arg2) {
		return cameraActivity.chooseOptimalSize(arg0, arg1, arg2);
	}

	public static void triggerTakePicture(com.example.stk.CameraActivity cameraActivity) {
		cameraActivity.takePicture();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 设定显示的界面
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 让屏幕常亮

		setContentView(R.layout.camera_layout);
		context = getBaseContext();

		// 屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen size in pixels; it is used to centre the focus frame and to map touch points into
		// camera area coordinates in meterAndFocus.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// 传感器
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new CameraSensorListener(
				CameraActivity.this);
		// Registered here and again in onResume; onPause unregisters it.
		sensorManager.registerListener(sensorListener, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);

		// 控件
		previewView = (SurfaceView) findViewById(R.id.camera_preview);
		takePhotoButton = (ImageButton) findViewById(R.id.take_photo);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton
				.setOnClickListener(new CameraCloseClickListener(CameraActivity.this));
		flashButton = (ImageButton) findViewById(R.id.flash_light);
		flashButton
				.setOnClickListener(new CameraFlashClickListener(CameraActivity.this));
		focusRect = (ImageView) findViewById(R.id.focus_rect);

		// 初始化聚焦范围
		placeFocusRect(screenWidth / 2, screenHeight / 2);
		showFocusRect();

		// 自动对焦的回调函数
		autoFocusCallback = new CameraAutoFocusCallback(
				CameraActivity.this);

		takePhotoButton
				.setOnClickListener(new CameraClickListener(CameraActivity.this));

		// After 2000 ms a CenterCameraRunnable built with this activity runs on the handler of the
		// thread that created it.
		new Handler().postDelayed(new CenterCameraRunnable(
				CameraActivity.this), 2000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// Sets the frame image to idle before the new focus request; placeFocusRect then sets
			// the same idle drawable again.
			focusRect.setImageResource(R.drawable.focus_idle);
			int targetFocusX = Math.round(event.getX());
			int targetFocusY = Math.round(event.getY());
			meterAndFocus(targetFocusX, targetFocusY);
			placeFocusRect(targetFocusX, targetFocusY);
			break;
		default:
			break;
		}
		// Every event is reported as not consumed; ACTION_DOWN and all actions other than
		// ACTION_UP do nothing here.
		return false;
	}

	/**
	 * 识别“拍照”快捷键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware camera and search keys take a photo and are consumed; all other keys keep
		// their default handling.
		if (keyCode == KeyEvent.KEYCODE_CAMERA
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			takePicture();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sensor updates stop first. The camera is then stopped and released so the device is
		// free, and camera is nulled so meterAndFocus and later pauses skip it until it is set
		// again.
		sensorManager.unregisterListener(sensorListener);
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null; // 空出相关资源
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		sensorManager.registerListener(sensorListener, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		// Each resume shows the flash-off icon and re-enables the shutter button.
		flashButton.setImageDrawable(getResources().getDrawable(
				R.drawable.camera_flash_off));

		takePhotoButton.setEnabled(true);
		// 实现SurfaceHolder.callback接口
		previewHolder = previewView.getHolder();
		// surfaceCallback is already set here, because field initializers run at construction,
		// before onCreate and onResume.
		previewHolder.addCallback(surfaceCallback);
		// 设置SurfaceView不需要自己的维护缓冲
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public SurfaceHolder.Callback surfaceCallback = new CameraSurfaceCallback(
			CameraActivity.this);

	/**
	 * 拍摄并保存图片
	 */
	public final void takePicture() {
		// 拍照
		try {
			// If camera is null, the NullPointerException is caught and printed, so the press does
			// nothing.
			camera.takePicture(null, null, pictureCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示聚焦框
	 */
	public final void showFocusRect() {
		// Scales the frame from 1.5 times its size down to normal around its centre over 400 ms
		// and keeps the end state; ButtonHideAnimationListener receives the animation events.
		focusRect.setVisibility(View.VISIBLE);
		ScaleAnimation scaleAnim = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(400);
		scaleAnim.setFillAfter(true);
		scaleAnim
				.setAnimationListener(new ButtonHideAnimationListener(
						CameraActivity.this));
		focusRect.setAnimation(scaleAnim);
		scaleAnim.startNow();
		focusRect.setEnabled(true);
	}

	// 调整“聚焦框”的位置
	public final void placeFocusRect(int targetFocusCenterX, int targetFocusCenterY) {
		// The frame takes the idle drawable's intrinsic size and is placed by its top-left corner,
		// so half of each dimension is subtracted: a 100x100 drawable centred at (960, 540) lands
		// at (910, 490).
		Drawable focusIdle = getResources().getDrawable(R.drawable.focus_idle);
		int focusWidth = focusIdle.getIntrinsicWidth();
		int focusHeight = focusIdle.getIntrinsicHeight();
		// 调整焦距矩形框的位置
		AbsoluteLayout.LayoutParams focusLP = new AbsoluteLayout.LayoutParams(
				focusWidth, focusHeight, targetFocusCenterX - focusWidth / 2,
				targetFocusCenterY - focusHeight / 2);
		// 调整矩形位置
		focusRect.setLayoutParams(focusLP);
		focusRect.setImageDrawable(focusIdle);
		showFocusRect();
	}

	public final void meterAndFocus(int pointX, int pointY) { // 测光并对焦
		try {
			// Both a live camera and meteringEnabled are needed; otherwise a touch only moves the
			// frame.
			if (camera != null && meteringEnabled) {

				Camera.Parameters params = camera.getParameters(); // 获取照相机参数

				// Devices that report no metering areas get neither metering nor the autofocus
				// call.
				if (params.getMaxNumMeteringAreas() > 0) {

					List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();

					// 靠近点击区域设置权重
					// Areas are in the camera's -1000..1000 range across the preview, so the
					// touched pixel is mapped into it, its centre kept 100 from the edges.
					int areaX = Math.max(-900, Math.min(900, pointX * 2000 / screenWidth - 1000));
					// Example on a 1920-pixel-wide screen: x 960 gives 960*2000/1920-1000 = 0; x
					// 1900 gives 1979-1000 = 979, clamped to 900, so the rect spans 800..1000 on
					// that axis.
					int areaY = Math.max(-900, Math.min(900, pointY * 2000 / screenHeight - 1000));
					Rect areaRect = new Rect(areaX - 100, areaY - 100,
							areaX + 100, areaY + 100);
					// The touched area gets weight 600 and the whole frame 400, so exposure leans
					// toward the touch without ignoring the rest of the frame.
					meteringAreas.add(new Camera.Area(areaRect, 600));

					// 屏幕其他区域设置权重
					Rect areaRect2 = new Rect(-1000, -1000, 1000, 1000);
					meteringAreas.add(new Camera.Area(areaRect2, 400));

					params.setMeteringAreas(meteringAreas);

					camera.cancelAutoFocus(); // 先要取消掉进程中所有的聚焦功能
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					// The new parameters are applied only after autofocus is cancelled; the new
					// autofocus then reports to autoFocusCallback.
					camera.setParameters(params);
					camera.autoFocus(autoFocusCallback);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void rotateButtons(CameraActivity activity, ImageButton btn1,
			ImageButton btn2, int paramInt1, int paramInt2) { // 设置图像旋转
		// Marks a rotation in progress; this method does not clear it.
		activity.rotating = true;
		int rotateDegree = paramInt1; // 上次角度
		int currentDegree = paramInt2; // 当前角度
		// The angles are expected in 0..270. A jump over 180 degrees swaps 270 for -90 so the turn
		// takes the short way: 270 to 0 becomes -90 to 0, a 90 degree turn instead of 270.
		if (Math.abs(paramInt1 - paramInt2) > 180) { // 两次角度跨越过大时修正
			if (paramInt1 == 270) { // 上次角度为270则修正为-90
				rotateDegree = -90;
			}
			if (paramInt2 == 270) { // 此次角度为270则修正为-90
				currentDegree = -90;
			}
		}

		float fromDegree = rotateDegree;
		float toDegree = currentDegree;
		Animation anim = new RotateAnimation(fromDegree, toDegree,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(500);
		anim.setFillAfter(true);
		// Each button gets its own animation object with the same angles and 500 ms; fill-after
		// keeps it turned.
		btn2.startAnimation(anim);

		Animation anim2 = new RotateAnimation(fromDegree, toDegree,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim2.setDuration(500);
		anim2.setFillAfter(true);
		btn1.startAnimation(anim2);
		// One second later, after both 500 ms turns, AnimateCameraRunnable receives the
		// uncorrected current angle.
		btn2.postDelayed(new AnimateCameraRunnable(activity,
				paramInt2), 1000);
	}

	public final Camera.Size chooseOptimalSize(List<Camera.Size> paramList,
			int paramInt1, int paramInt2) { // 根据给定的分辨率选取最佳匹配的尺寸
		// The target ratio is paramInt1 / paramInt2, and the height to match is paramInt2.
		double ratio = (double) paramInt1 / paramInt2; // 目标宽高比
		if (paramList == null) {
			return null;
		}
		Camera.Size bestSize = null;
		double innerRatio = Double.MAX_VALUE;
		double startDiff = Double.MAX_VALUE;

		int targetSize = paramInt2;
		// Among sizes whose width/height ratio is within 0.1 of the target, the one with height
		// closest to the target is kept, and strict < keeps the earliest on ties. For a 1920x1080
		// target (1.778), 1280x720 fits the ratio (diff 360) but 1920x1080 (diff 0) wins, and
		// 1600x1200 (1.333) is skipped.
		for (Camera.Size size : paramList) {
			double tempRatio = (double) size.width / size.height; // 实际宽高比
			if ((Math.abs(tempRatio - ratio) <= 0.1)
					&& (Math.abs(size.height - targetSize) < startDiff)) { // 宽高比相近且高度更接近目标
				bestSize = size;
				startDiff = Math.abs(size.height - targetSize);
			}
		}
		// An empty list skips both loops, and the method returns null.
		if (bestSize == null) {
			// 没有宽高比相近的尺寸时，只按高度取最接近的
			for (Camera.Size size : paramList) {
				if (Math.abs(size.height - targetSize) < innerRatio) {
					innerRatio = Math.abs(size.height - targetSize);
					bestSize = size;
				}
			}
		}
		return bestSize;
	}

	public class SavePictureTask extends AsyncTask {

		@Override
		public Object doInBackground(Object... params) {
			// Expects params to be a byte[][] whose first element holds the image bytes; only that
			// element is written.
			byte[][] data = (byte[][]) params;
			FileOutputStream fos = null;
			boolean saved = false;
			// Creates the directory tree when missing; the result of mkdirs is not checked, so a
			// failure shows up as the write exception below.
			File photoPath = new File(storageDir);
			if (!photoPath.exists()) { // 判断photoPath是否存在
				photoPath.mkdirs();
			}
			// The file name is fixed, so each save deletes and replaces any earlier temp.jpg.
			photoFile = new File(storageDir + File.separator + "temp.jpg");
			if (photoFile.exists()) {
				photoFile.delete();
			}
			try {
				fos = new FileOutputStream(photoFile.getPath());
				fos.write(data[0]);
				fos.close();
				saved = true;
			} catch (Exception error) {
				// A failed write is printed and the stream closed; no result is set below.
				error.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception closeError) {
					}
				}
			}

			// A result is returned only after a completed write: the intent names
			// Speek_HelpActivity, carries the absolute path as pic and the rotation as degree, and
			// then the activity finishes.
			if (photoFile != null && saved) {
				Intent resInter = new Intent();
				resInter.setClass(CameraActivity.this,
						Speek_HelpActivity.class);
				resInter.putExtra("pic",
						photoFile.getAbsolutePath());
				resInter.putExtra("degree", degree);
				setResult(RESULT_OK, resInter);
				finish();
			}
			return null;
		}
	}
}
