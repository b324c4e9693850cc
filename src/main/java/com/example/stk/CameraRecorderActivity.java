/*
 * Records video from a device camera into an MP4 file and then passes the file to the media
 * scanner. onCreate builds the UI, takes a screen wake lock, registers an accelerometer listener
 * and registers this activity as the preview surface's callback. When the surface exists,
 * surfaceCreated opens the camera through openCamera and starts the preview, and setupPreviewSize
 * then picks the frame rate and recording size. startRecording stops the preview, unlocks the
 * camera and hands it to a new MediaRecorder. stopRecording releases both the recorder and the
 * camera, and it runs when the surface is destroyed, when the maximum duration is reached or when
 * the recorder reports an error.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.listener.CameraBackClickListener;
import app.listener.CameraSubmitClick;
import app.listener.FinishClickListener2;
import app.listener.MediaScanCallback;
import app.listener.OrientationSensorListener;
import app.listener.StartRecordClickListener;
import app.listener.SwitchCameraClickListener;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制
 * 
 * */
public class CameraRecorderActivity extends BasePermissionActivity implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    public TextView titleView;
    public VideoView videoView;
    public ImageView startButton;// 开始录制
    public ImageView stopButton;// 停止录制
    public ImageView switchButton;// 摄像头切换
    public TextView durationView;// 录制时长
    public Drawable redPointDrawable;
    public Activity activity3;
    public Camera camera;
    /**
     * Selects the camera index: 0 opens camera 0 (treated as back) and 1 opens camera 1 (treated
     * as front); switchCamera toggles between only these two values.
     */
    public int cameraId = 0;
    /**
     * Set through the static setters and passed to setOrientationHint in startRecording, with the
     * front or back value chosen by cameraId.
     */
    public int frontOrientation;// 前置摄像头渲染角度
    public int backOrientation;// 后置摄像头渲染角度
    public SurfaceHolder surfaceHolder;
    public MediaRecorder mediaRecorder;
    /**
     * -1 means no rate was chosen, and startRecording then leaves the recorder's frame rate unset.
     */
    public int frameRate = -1;
    /**
     * Stays empty until startRecording builds a path, and sendVideo returns early while it is
     * empty.
     */
    public String videoPath = "";// 录制视频路径
    /**
     * The requested size is kept only if the camera lists exactly 640x360; otherwise
     * setupPreviewSize replaces it with the middle listed size, and startRecording uses it as the
     * video size.
     */
    public int previewWidth = 640;// 录制宽，从系统中获取
    public int previewHeight = 360;// 录制高，从系统中获取
    public int recordDelayMillis = 5000;
    /**
     * Passed to setMaxDuration; when recording reaches this length the recorder calls onInfo with
     * MAX_DURATION_REACHED.
     */
    public int maxDurationMillis = 60000;// 最长持续60秒
    public int elapsedSeconds = 0;// 录制时间
    public Timer timer;
    public TimerTask timerTask;
    public PowerManager.WakeLock wakeLock;
    public SensorManager sensorManager;
    public Sensor sensor;
    public SensorEventListener sensorListener;
    public LoadingDialog progressDialog;
    /**
     * Created on first use in sendVideo and reused on later calls.
     */
    public MediaScannerConnection mediaScanner = null;
    public Dialog errorDialog;// 错误提示框

    /**
     * These static accessors let listener classes read and write the activity's fields when given
     * the instance.
     */
    public static Activity getActivity(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.activity3;
    }

    public static TextView getDurationView(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.durationView;
    }

    public static int getElapsedSeconds(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.elapsedSeconds;
    }

    public static void setElapsedSeconds(com.example.stk.CameraRecorderActivity cameraRecorderActivity, int value) {
        cameraRecorderActivity.elapsedSeconds = value;
    }

    public static int getMaxDuration(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.maxDurationMillis;
    }

    public static LoadingDialog getProgressDialog(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.progressDialog;
    }

    public static ImageView getStartButton(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.startButton;
    }

    public static ImageView getStopButton(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.stopButton;
    }

    public static ImageView getSwitchButton(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.switchButton;
    }

    public static Timer getTimer(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.timer;
    }

    public static void setTimer(com.example.stk.CameraRecorderActivity cameraRecorderActivity, Timer value) {
        cameraRecorderActivity.timer = value;
    }

    public static TimerTask getTimerTask(com.example.stk.CameraRecorderActivity cameraRecorderActivity) {
        return cameraRecorderActivity.timerTask;
    }

    public static void setTimerTask(com.example.stk.CameraRecorderActivity cameraRecorderActivity, TimerTask value) {
        cameraRecorderActivity.timerTask = value;
    }

    public static void setBackOrientation(com.example.stk.CameraRecorderActivity cameraRecorderActivity, int value) {
        cameraRecorderActivity.backOrientation = value;
    }

    public static void setFrontOrientation(com.example.stk.CameraRecorderActivity cameraRecorderActivity, int value) {
        cameraRecorderActivity.frontOrientation = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 全屏
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity3 = this;
        progressDialog = new LoadingDialog(activity3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The layout is set only after requestWindowFeature and the window flags, because a window
        // feature can't be requested once content has been added.
        setContentView(R.layout.activity_recorder);
        // when running, we can't auto-lock the screen
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while recording; onPause releases the lock and sets it to null,
        // and onResume creates a new one only when it is null, so the onResume that follows
        // onCreate doesn't acquire it a second time.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, activity3.getLocalClassName());
        wakeLock.acquire();

        Resources res = activity3.getResources();
        redPointDrawable = res.getDrawable(R.drawable.redpoint);
        // setCompoundDrawables draws a drawable using its own bounds, so the red point is given a
        // 5dp square here before being attached to durationView.
        redPointDrawable.setBounds(0, 0, DisplayUtil.dpToPx(activity3, 5), DisplayUtil.dpToPx(activity3, 5));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new OrientationSensorListener(this);
        // The accelerometer listener stays registered until onDestroy unregisters it.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // 标题栏
        View v = findViewById(R.id.top_view);
        titleView = (TextView) v.findViewById(R.id.top_title);
        titleView.setText("录制视频");
        ImageView backView = (ImageView) v.findViewById(R.id.iv_top_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new CameraBackClickListener(this));
        switchButton = (ImageView) v.findViewById(R.id.imgHome);
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setImageResource(R.drawable.camera_switch_selector);
        switchButton.setOnClickListener(new SwitchCameraClickListener(this));
        // 录制相关
        videoView = (VideoView) findViewById(R.id.mVideoView);
        startButton = (ImageView) findViewById(R.id.recorder_start);
        startButton.setOnClickListener(new StartRecordClickListener(this));
        stopButton = (ImageView) findViewById(R.id.recorder_stop);
        stopButton.setOnClickListener(new CameraSubmitClick(this));
        durationView = (TextView) findViewById(R.id.tv_duration);
        durationView.setCompoundDrawables(redPointDrawable, null, null, null);
        durationView.setVisibility(View.GONE);
        // 设置surface
        surfaceHolder = videoView.getHolder();
        // With this activity as the surface callback, the camera is opened in surfaceCreated only
        // after the surface is ready, not in onCreate.
        surfaceHolder.addCallback(this);
        // Push buffers were needed for camera preview on older platform versions, and newer
        // versions ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock == null) {// 申请设备电源锁
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, activity3.getLocalClassName());
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Setting the field to null is what makes onResume build and acquire a fresh lock.
        wakeLock = null;
    }

    @Override
    public void onDestroy() {
        // Balances the registerListener call in onCreate.
        sensorManager.unregisterListener(sensorListener);
        super.onDestroy();
    }

    /**
     * 返回
     * */
    public void back(View view) {
        // Releases the recorder without stopping it first, then frees the camera so it isn't held
        // after finish.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseCamera();
        // If no timer was ever started, timerTask is null, and the resulting exception is
        // swallowed so finish still runs.
        try {
            timerTask.cancel();
            timer.purge();
            timer.cancel();
        } catch (Exception e) {}
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same cleanup path as the back button.
        back(null);
    }

    /**
     * 视频录制完成后，扫描录制视频
     * */
    public void sendVideo(View view) {
        try {
            // Stops the duration timer before the file is handed on; a null timer is tolerated by
            // the catch.
            timerTask.cancel();
            timer.purge();
            timer.cancel();
        } catch (Exception e) {}
        if (TextUtils.isEmpty(videoPath)) {// 视频文件不存在
            try {
            } catch (Exception e) {}
            return;
        }
        // The dialog returned by create replaces the field and stays up while the scan is in
        // progress.
        progressDialog = progressDialog.create(activity3, "正在处理视频...", true, null);
        // 通知系统扫描这个视频文件
        if (mediaScanner == null) {
            mediaScanner = new MediaScannerConnection(this, new MediaScanCallback(this));
        }
        // connect works asynchronously, and the connection and scan results arrive later in
        // MediaScanCallback.
        mediaScanner.connect();
    }

    /**
     * 切换摄像头，系统至少要有两个摄像头
     * 
     * */
    public static void switchCamera(CameraRecorderActivity activity) {
        // Nothing changes when no camera is open or the device has fewer than two cameras.
        if (activity.camera == null || Camera.getNumberOfCameras() < 2) return;
        // Disabled during the switch so repeated taps can't reopen the camera, and re-enabled
        // after both success and failure.
        activity.switchButton.setEnabled(false);
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }
        try {
        // For example, cameraId 0 opens camera 1 and sets cameraId to 1. If Camera.open throws,
        // cameraId keeps its old value; if a later step throws, cameraId already names the new
        // camera while camera is null.
        switch (activity.cameraId) {
            case 0:// 现在是后置，变更为前置
                activity.camera = Camera.open(1);
                activity.cameraId = 1;
                break;
            case 1:// 现在是前置， 变更为后置
                activity.camera = Camera.open(0);
                activity.cameraId = 0;
                break;
        }
            activity.camera.lock();
            activity.camera.getParameters();
            // Rotates the preview 90 degrees for the portrait layout, the same rotation openCamera
            // applies.
            activity.camera.setDisplayOrientation(90);
            activity.camera.setPreviewDisplay(activity.videoView.getHolder());
            activity.camera.startPreview();
        } catch (Exception e) {
            if (activity.camera != null) {
                activity.camera.release();
            }
            activity.camera = null;
        }
        activity.switchButton.setEnabled(true);
    }

    /**
     * surface创建后打开摄像头并开始预览
     * 
     * */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceDestroyed releases the camera, so a new surface reopens it; it is opened only
        // when null.
        if (camera == null) {
            if (!openCamera()) {
                showOpenError();
                return;
            }
        }
        // The preview size and frame rate are chosen only after the preview has started, and
        // startRecording uses them later.
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            setupPreviewSize();// 设置预览尺寸
        } catch (Exception ex) {
            String msg = "start preview fail " + ex.getMessage();
            try {
            } catch (Exception e) {}
            showOpenError();
        }
    }

    /**
     * Finishes the activity if no camera is open, because every later step reads the camera's
     * parameters.
     */
    public final void setupPreviewSize() {
        if (camera == null) {
            finish();
            return;
        }
        /** 获取帧率 */
        Camera.Parameters param = camera.getParameters();
        // Example: with supported rates [30, 10] the list is sorted to [10, 30], 15 is absent, and
        // the smallest rate, 10, is used; with [15, 30] the rate is 15.
        List<Integer> frameRates = param.getSupportedPreviewFrameRates();
        // 如果获取到的fps列表有值
        if (frameRates != null && frameRates.size() > 0) {
            // 升序排序
            Collections.sort(frameRates);
            boolean supported = false;
            for (int i = 0; i < frameRates.size(); i++) {
                if (frameRates.get(i) == 15) {
                    supported = true;
                }
            }
            if (supported) {// 获取帧率列表中有15帧的
                frameRate = 15;
            } else {
                frameRate = frameRates.get(0);
            }
        }
        /** 预览分辨率，优先使用设定的尺寸，否则取列表中间的 */
        List<Size> previewSizes = ToolsUtil.getSupportedPreviewSizes2(camera);
        if (previewSizes != null && previewSizes.size() > 0) {
            // The exact-match search runs on the list sorted by ToolsUtil.SizeComparator, and the
            // fallback index depends on that order.
            Collections.sort(previewSizes, new ToolsUtil.SizeComparator());
            boolean supportRecoderSize = false;
            for (int i = 0; i < previewSizes.size(); i++) {
                Size size = previewSizes.get(i);
                if (size != null && size.width == previewWidth && size.height == previewHeight) {
                    previewWidth = size.width;
                    previewHeight = size.height;
                    supportRecoderSize = true;
                    break;
                }
            }
            if (!supportRecoderSize) {// 如果系统支持预览尺寸与我们设置的不一致
                // Takes the middle entry of the sorted list: 5 sizes give index 2, and 4 sizes
                // also give index 2.
                int half = previewSizes.size() / 2;
                if (half >= previewSizes.size()) {
                    half = previewSizes.size() - 1;
                }
                Size size = previewSizes.get(half);
                previewWidth = size.width;
                previewHeight = size.height;
            }
        }
    }

    public final boolean openCamera() {
        boolean init = true;
        try {
            // Any cameraId other than 0 opens camera 1.
            if (cameraId == 0) {
                camera = Camera.open(0);
            } else {
                camera = Camera.open(1);
            }
            // Reading parameters right after opening makes a failing device throw inside this try,
            // where the RuntimeException turns the result into false.
            camera.getParameters();
            camera.lock();
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            init = false;
            String msg = "init Camera fail " + e.getMessage();
            try {
            } catch (Exception ex) {}
        }
        return init;
    }

    /**
     * surface改变
     * 
     * */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the latest holder, whose surface startRecording passes to the recorder as its
        // preview.
        surfaceHolder = holder;
    }

    /**
     * surface销毁
     * 
     * */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops recording and releases the camera, so a surface created later reopens it in
        // surfaceCreated.
        stopRecording();
    }

    public void releaseCamera() {
        // Exceptions are swallowed, and camera is set to null only if both stopPreview and release
        // succeed.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {}
    }

    /**
     * 显示打开视频设备失败提示框
     * */
    public final void showOpenError() {
        // The dialog can't be dismissed with back; only its confirm button, handled by
        // FinishClickListener2, closes it.
        errorDialog = DialogHelper.showAlertWithListeners(activity3, "温馨提示", "打开设备失败!", null, "确定", null, new FinishClickListener2(this));
        errorDialog.setCancelable(false);
    }

    /**
     * 启动录制视频
     * */
    public boolean startRecording() {
        // A new recorder is configured only when none exists; an existing one goes straight to
        // listener setup and start.
        if (mediaRecorder == null) {
            boolean success = true;
            if (camera == null) {
                if (!openCamera()) {
                    success = false;
                    showOpenError();
                } else {
                    videoView.setVisibility(View.VISIBLE);
                    // The preview is stopped before the camera is unlocked and handed to the
                    // recorder.
                    camera.stopPreview();
                }
            } else {
                videoView.setVisibility(View.VISIBLE);
                camera.stopPreview();
            }
            if (success) {// 相机正常工作
                mediaRecorder = new MediaRecorder();// 创建录制
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder
                // process can use it; it is locked again at 494 if preparation fails.
                camera.unlock();
                mediaRecorder.setCamera(camera);
                // MediaRecorder requires this order: sources first, then the output format, then
                // the encoders, size and rates, then prepare. Reordering these calls throws
                // IllegalStateException.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);// 设置音频采集方式
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 设置视频的采集方式
                if (cameraId == 1) {
                    mediaRecorder.setOrientationHint(frontOrientation);
                } else {
                    mediaRecorder.setOrientationHint(backOrientation);
                }
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 视频输出格式
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 音频格式
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 视频录制编码格式
                mediaRecorder.setVideoSize(previewWidth, previewHeight);// 设置视频录制的分辨率
                // Bit rate in bits per second, 384 × 1024.
                mediaRecorder.setVideoEncodingBitRate(393216);// 设置录制视频编码的比特率
                if (frameRate != -1) {// 帧率 设置视频录制的帧率
                    mediaRecorder.setVideoFrameRate(frameRate);
                }
                // The file is named by the current time in milliseconds inside
                // CameraActivity.storageDir, for example storageDir/<millis>.mp4, so each
                // recording gets its own file.
                videoPath = CameraActivity.storageDir + File.separator + System.currentTimeMillis() + ".mp4";
                mediaRecorder.setOutputFile(videoPath);// 设置输出文件位置
                mediaRecorder.setMaxDuration(maxDurationMillis);// 最大持续时间 60s
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());// 设置预览
                try {
                    mediaRecorder.prepare();
                } catch (IllegalStateException e) {
                    success = false;
                    e.printStackTrace();
                } catch (IOException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            // The recorder exists only when the camera was obtained, so camera is not null when it
            // is locked again here.
            if (!success) {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                    camera.lock();
                }
                return false;
            }
        }
        // Listeners are attached before start so the max-duration and error callbacks reach onInfo
        // and onError.
        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.start();
        return true;
    }

    /**
     * 停止录制视频
     * */
    public void stopRecording() {
        if (mediaRecorder != null) {
            // Listeners are removed first so onInfo and onError aren't called again while this
            // method is stopping the recorder.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            try {
                // stop throws a RuntimeException when no valid data was recorded, for example when
                // stopping right after start; it is caught so release still runs.
                mediaRecorder.stop();// 停止录制
                mediaRecorder.reset();
            } catch (RuntimeException e) {
                String msg = "stopRecording error:" + e.getMessage();
                try {
                } catch (Exception ex) {}
            }
        }
        try {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releasing the camera here means the next startRecording or surfaceCreated opens it
        // again.
        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }
    }

    /**
     * 录制监听回调
     * 
     * */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // On the time limit the recording stops, the start and switch buttons reappear, the stop
        // button hides, and the file goes on to sendVideo.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {// 录制达到最长时长，自动停止
            try {
            } catch (Exception e) {}
            stopRecording();
            switchButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.INVISIBLE);
            if (videoPath == null) {
                return;
            }
            sendVideo(null);
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int arg1, int arg2) {
        // The recorder and camera are released before the error message is shown.
        stopRecording();
        DialogHelper.showMessage(activity3, "录像错误");
    }
}
