/*
 * Runs a sticky background service that, on its first start, schedules GpsTickTask on a timer
 * every 30 seconds, after a first delay of 30 seconds. The tick task and the listener classes call
 * back through static helpers to read and advance counter, read and set status, and run the upload
 * methods. uploadUserLocation posts the stored user id and the device kind to the push-token
 * endpoint, and submitLocation hands HistoryUploadTask to the shared executor. onDestroy cancels
 * the timer so that a later start builds a new one.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.listener.GpsTickTask;
import app.listener.GpsVersionListener;
import app.listener.HistoryUploadTask;
import app.listener.PushTokenResponse;
import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
import app.reader.ui.AppCodes;
import app.reader.ui.PrefsStore;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GPSService extends Service {

	public Context context;
	
	public String serviceName = "com.shengcai.server.GPSService";

	public Timer timer;

	public TimerTask timerTask;

	/**
	 * 30,000 ms, used as both the first delay and the period.
	 */
	public int intervalMillis = 1000 * 30;
	
	public int counter = -1;
	
	public int status;

	public static int getCounter(GPSService service) {
		return service.counter;
	}

	public static int incrementCounter(GPSService service) {
		// Post-increment returns the old value, so the first call returns -1 and leaves counter at
		// 0.
		return service.counter++;
	}

	public static void runUploadUserLocation(GPSService service) {
		service.uploadUserLocation();
	}

	public static void runSubmitLocation(GPSService service) {
		service.submitLocation();
	}

	public static int getStatus(GPSService service) {
		return service.status;
	}

	public static int setStatus(GPSService service, int status) {
		service.status = status;
		return status;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timerTask = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		context = this;

		String name = serviceName;
		
		try {
			
			int serviceCode = AppCodes.serviceCode;

			int statusCode = AppCodes.statusCode;
			
		}catch (Exception e) {
		}
		
		// Repeated start commands reuse the running timer instead of scheduling a second one.
		if (timer == null || timerTask == null) {

			timer = new Timer();

			timerTask = new GpsTickTask(GPSService.this);

			timer.schedule(timerTask, intervalMillis, intervalMillis);

		}
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
		
	}

	public final void uploadUserLocation() {
		
		try {

			Map<String, String> params = new HashMap<>();

			String friendId = PrefsStore.getFriendId(context);

			// Nothing is sent when there is no user id or the user is a tourist.
			if (!TextUtils.isEmpty(friendId) && !PrefsStore.isTourist(context)) {

				params.put("userId", friendId);

				// The device kind is "androidpad" on tablets and "android" otherwise.
				String osType = DisplayUtil.isTablet(context) ? "androidpad" : "android";

				params.put("osType", osType);

				Request<String> request = new FormStringRequest(params, Request.Method.POST, ApiConstants.pushTokenUrl, new PushTokenResponse(GPSService.this, friendId), null);

				SCApplication.requestQueue.add(request);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void submitLocation() {
		DisplayUtil.getExecutor().execute(new HistoryUploadTask(GPSService.this));
	}

	public void fetchConfig() {
		
		try {

			Map<String, String> params = new HashMap<>();

			Request<String> request = new FormStringRequest(params, Request.Method.POST, ApiConstants.updateApkUrl, new GpsVersionListener(GPSService.this), null);

			SCApplication.requestQueue.add(request);

		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
