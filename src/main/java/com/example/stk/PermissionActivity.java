/*
 * Requests runtime permissions through a separate activity and reports the outcome to a static
 * ResultCallback. startPermissionRequest stores the callback and starts this activity in a new
 * task with the permission array. On API 23 and above onCreate requests the permissions with code
 * 100; on older versions it reports success at once. The result handler reads each permission's
 * rationale flag, and dispatchPermissionResult sorts denials into two lists, calls the callback
 * once, clears it and finishes.
 */
package com.example.stk;

import app.reader.ui.ResultCallback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

	/**
	 * Only one request can be pending at a time: a second startPermissionRequest overwrites the
	 * stored callback.
	 */
	public static ResultCallback callback;

	public static void startPermissionRequest(Context context, String[] permissions, ResultCallback callback) {
		try {
			PermissionActivity.callback = callback;
			Intent intent = new Intent(context, PermissionActivity.class);
			intent.putExtra("permissions", permissions);
			// NEW_TASK lets the request start from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			// Without the extra the activity stays open and the callback is never called.
			if (!getIntent().hasExtra("permissions")) {
				return;
			}

			String[] permissions = getIntent().getStringArrayExtra("permissions");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(permissions, 100);
			} else {
				// Below API 23 permissions are granted at install time, so success is reported
				// without asking.
				callback.onFinished();
				callback = null;
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 100:

				try {

					// Each permission's rationale flag is read right after the dialog closes and
					// kept in the same order as the permission names.
					boolean[] showRequestPermission = new boolean[permissions.length];

					for (int i = 0; i < permissions.length; i++) {
						showRequestPermission[i] = shouldShowRequestPermissionRationale(permissions[i]);
					}

					dispatchPermissionResult(permissions, grantResults, showRequestPermission);

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
		}

	}

	@TargetApi(Build.VERSION_CODES.M) public void dispatchPermissionResult(String[] permissions, int[] grantResults, boolean[] showRequestPermission) {
		try {

			int count = permissions.length;
			int permissionId = 0;

			ArrayList<String> neverRequestAgain = new ArrayList<>();
			ArrayList<String> canRequest = new ArrayList<>();

			for (int i = 0; i < count; i++) {

				// A denied permission whose rationale flag is still true goes to canRequest; one
				// whose flag is false goes to neverRequestAgain.
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

					if (showRequestPermission[i]) {
						canRequest.add(permissions[i]);
					} else {
						neverRequestAgain.add(permissions[i]);
					}

				} else {

					permissionId++;
				}

			}

			// The callback is taken and cleared before it is used, so it fires at most once per
			// request.
			ResultCallback resultCallback = callback;
			callback = null;

			if (resultCallback != null) {
				// onFinished runs only when every permission was granted, for example 2 of 2; with
				// 1 of 2 granted, onSelected receives the denied one. An empty array counts as all
				// granted.
				if (permissionId == count) {
					resultCallback.onFinished();
				} else {
					resultCallback.onSelected(neverRequestAgain, canRequest);
				}
			}

			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
