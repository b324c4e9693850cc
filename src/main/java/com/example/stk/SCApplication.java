/*
 * Application startup: finds this process's name by matching its pid among the running processes,
 * and skips all setup when no name is found. Otherwise it sets the static appContext, sets up the
 * ImageLoader once with MD5 cache file names, creates the shared Volley requestQueue that
 * activities use, loads the SQLCipher native libraries, and sends a download-count POST when the
 * stored limit for that URL is "0". Last, it installs a crash handler that appends device fields,
 * versions, time and the stack trace to scebooklog.txt under ToolsUtil.logDir and then kills the
 * process.
 */
package com.example.stk;

import app.listener.ActivationResponseListener;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class SCApplication extends Application {

	/**
	 * Null until onCreate gets past the process-name check; it stays null when that check returns
	 * early.
	 */
	public static RequestQueue requestQueue;
	public static Context appContext;

	@Override
	public void onCreate() {

		super.onCreate();
		int myPid = android.os.Process.myPid();
		String processName = null;
		try {
			List<RunningAppProcessInfo> appProcesses = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
			PackageManager packageManager = this.getPackageManager();
			for (Iterator<RunningAppProcessInfo> iterator = appProcesses.iterator(); iterator.hasNext();) {
				RunningAppProcessInfo appProcess = iterator.next();
				try {
					if (appProcess.pid == myPid) {
						// A process name that is not an installed package name makes
						// getApplicationInfo throw; the inner catch then skips the entry without
						// setting processName.
						packageManager.getApplicationLabel(packageManager.getApplicationInfo(appProcess.processName, PackageManager.GET_META_DATA));
						processName = appProcess.processName;
						break;
					}
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (processName == null || processName.equals("")) {
			return;
		}
		appContext = getApplicationContext();
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		// The ImageLoader is a singleton, so it is set up only if it is not set up yet.
		if (!imageLoader.isInited()) {
			imageLoader.init(imageConfig);
		}
		requestQueue = Volley.newRequestQueue(appContext);
		// Must run before any SQLCipher database is opened.
		SQLiteDatabase.loadLibs(appContext);

		try {
			// 下载次数统计
			String limit = PrefsStore.getUrlLimit(appContext, ApiConstants.appDownloadLogUrl);
			// The request is sent only when PrefsStore returns "0" for this URL.
			if (limit.equals("0")) {
				String androidVersion = android.os.Build.VERSION.RELEASE;
				String appVersionName = ToolsUtil.getAppVersionName(appContext);
				Map<String, String> map = new HashMap<String, String>();
				map.put("downloadType", "1");
				map.put("equipmentType", "Android");
				map.put("equipmentVersion", "stk.kqyx");
				map.put("osVersion", androidVersion);
				map.put("machineId", ToolsUtil.getDeviceId(appContext));
				map.put("appVersion", appVersionName);
				FormStringRequest.logParams("接口", ApiConstants.appDownloadLogUrl, map, "下载次数统计");
				FormStringRequest request = new FormStringRequest(map, Method.POST, ApiConstants.appDownloadLogUrl,
						new ActivationResponseListener(SCApplication.this), null);
				requestQueue.add(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Installed last, so exceptions thrown earlier in onCreate don't reach this handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
	}

	private class CrashLogHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			StringWriter w = new StringWriter();
			e.printStackTrace(new PrintWriter(w));
			e.printStackTrace();
			String errorString = w.toString();
			StringBuilder sb = new StringBuilder();
			try {
				Field[] declaredFields = Build.class.getDeclaredFields();
				for (Field field : declaredFields) {
					// Build fields are static, so get(null) works; a null value throws here and
					// skips the remaining fields, but the finally block still appends the time and
					// stack trace.
					sb.append(field.getName() + ":" + field.get(null).toString() + "\n");
				}
				sb.append("sdkVersion:android:_" + android.os.Build.VERSION.RELEASE + "\n");
				sb.append("appVersion:" + ToolsUtil.getAppVersionName(appContext) + "\n");
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// The timestamp is built from the current millis with a fixed pattern.
				sb.append("\n" + TextUtils2.concatTwo("error_time:",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))) + "\n");
				sb.append("\n" + errorString + "\n");
				sb.append("----------------------------------------------------\n");
			}
			File file = new File(ToolsUtil.logDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			try {
				File log = new File(file, "scebooklog.txt");
				// Opened in append mode, so the log builds up across crashes.
				FileOutputStream fileOutputStream = new FileOutputStream(log, true);
				fileOutputStream.write(sb.toString().getBytes());
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception fe) {
				fe.printStackTrace();
			}
			// The process is killed after writing instead of passing the crash to any earlier
			// handler.
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

}
