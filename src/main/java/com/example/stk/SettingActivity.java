/*
 * Shows the app's settings menu. onCreate binds each row to a listener class from app.listener,
 * hides the account rows for an empty user id or a tourist, asks for storage permission with
 * SettingCallback as the result handler, and chooses login or logout labels. onResume hides the
 * feedback dot and shows the update dot only when the installed version is older than the stored
 * newest version. Listener classes reach this screen's state through the static getters and
 * setters, call clearWebCache to delete WebView databases and cache folders, and can call
 * refreshCacheSize to recompute the cache label on a background executor.
 */
package com.example.stk;

import app.listener.SettingsClickListener;
import app.listener.SettingRegisterClickListener;
import app.activity.listener.LogoutClickListener;
import app.listener.SettingCacheSizeTask;
import app.listener.SettingFinishListener;
import app.listener.SettingPasswordListener;
import app.listener.AccountClickListener;
import app.listener.HelpCenterClickListener;
import app.listener.SettingFeedbackClickListener;
import app.listener.AboutClickListener;
import app.listener.SettingCallback;
import app.listener.UpdateResponseListener;
import app.activity.listener.CacheClearClickListener;
import app.activity.listener.AutoDownloadClickListener;
import app.listener.ToastStateUpdater;
import app.listener.BackgroundToastSwitchListener;
import app.common.DisplayUtil;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.ActivityCloser;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.SwitchButtonNew;
import com.tools.util.ToolsUtil;

import java.io.File;

public class SettingActivity extends BasePermissionActivity{
	public TextView titleText,telText;
	public ImageView backButton,feedbackDot,updateDot;
	public boolean updating = false;
	/**
	 * Always this activity, assigned as the first step of onCreate. It is used as the Context for
	 * PrefsStore and ToolsUtil calls.
	 */
	public Activity activity27;
	public TextView cacheSizeText;
	public Dialog dialog;
	public TextView versionText;
	/**
	 * Both URLs are built from ApiConstants hosts when the object is constructed.
	 */
	public String aboutUrl = ApiConstants.wwwHost+"/app/aboutapp.html?apptab=kqyx";
	public String assetPath = ApiConstants.rootHost+"/78CDBE";
	public SwitchButtonNew backgroundToastSwitch;
	public LoadingDialog helper;

	/**
	 * This and the static methods below expose fields to the listener classes; each setter returns
	 * the value it assigned.
	 */
	public static Activity getHostActivity(SettingActivity activity) {
		return activity.activity27;
	}

	public static String getAssetPath(SettingActivity activity) {
		return activity.assetPath;
	}

	public static String getAboutUrl(SettingActivity activity) {
		return activity.aboutUrl;
	}

	public static boolean isUpdating(SettingActivity activity) {
		return activity.updating;
	}

	public static Dialog getDialog(SettingActivity activity) {
		return activity.dialog;
	}

	public static void runClearWebCache(SettingActivity activity) {
		activity.clearWebCache();
	}

	public static TextView getCacheSizeText(SettingActivity activity) {
		return activity.cacheSizeText;
	}

	public static SwitchButtonNew getBackgroundToastSwitch(SettingActivity activity) {
		return activity.backgroundToastSwitch;
	}

	public static LoadingDialog getHelper(SettingActivity activity) {
		return activity.helper;
	}

	public static ImageView getUpdateDot(SettingActivity activity) {
		return activity.updateDot;
	}

	public static boolean setUpdating(SettingActivity activity, boolean updating) {
		activity.updating = updating;
		return updating;
	}

	public static Dialog setDialog(SettingActivity activity, Dialog dialog) {
		activity.dialog = dialog;
		return dialog;
	}

	public static LoadingDialog setHelper(SettingActivity activity, LoadingDialog helper) {
		activity.helper = helper;
		return helper;
	}

	@Override
	public void onCreate(Bundle bundle) {
		// activity27 and helper are set before super.onCreate and setContentView run.
		activity27 = this;
		helper = new LoadingDialog(activity27);
		super.onCreate(bundle);
		setContentView(R.layout.activity_setting);
		final View top = findViewById(R.id.top_view);
		titleText = (TextView) top.findViewById(R.id.top_title);
		titleText.setText("设置");
		backButton = (ImageView) top.findViewById(R.id.iv_top_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SettingFinishListener(this));
		top.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		telText = (TextView) findViewById(R.id.tv_tel);
		telText.setText(Html.fromHtml("<font size=14>400-000-0000</font><br/><font size=12.5>"
											+ "(8:30-00:30)"
											+ "</font>"));
		View accountAreaLayout = findViewById(R.id.ll_account);
		RelativeLayout updatePsdRelativelayout = (RelativeLayout) findViewById(R.id.rl_update_psd);
		updatePsdRelativelayout.setOnClickListener(new SettingPasswordListener(this));
		// The account area is hidden when there is no user id or the user is a tourist. The
		// password row is hidden as well unless the open type is exactly "-1".
		if(TextUtils.isEmpty(PrefsStore.getUserId(activity27)) || PrefsStore.isTourist(activity27) ){
			accountAreaLayout.setVisibility(View.GONE);
			if(!PrefsStore.getOpenType(activity27).equals("-1")){
				updatePsdRelativelayout.setVisibility(View.GONE);
			}
		}
		((RelativeLayout) findViewById(R.id.rl_account_server)).setOnClickListener(new AccountClickListener(this));
		((RelativeLayout) findViewById(R.id.rl_help)).setOnClickListener(new HelpCenterClickListener(this));
		((RelativeLayout) findViewById(R.id.rl_problem)).setOnClickListener(new SettingFeedbackClickListener(this));
		feedbackDot = (ImageView) findViewById(R.id.redpoint_fankui);
		((RelativeLayout) findViewById(R.id.rl_about)).setOnClickListener(new AboutClickListener(this));
		RelativeLayout cacheLayout = (RelativeLayout) findViewById(R.id.rl_cache);
		cacheSizeText = (TextView) findViewById(R.id.tv_qinghuancun);
		
		// Asks for storage access with an explanatory message. SettingCallback receives the
		// outcome, while the click listener for the cache row is attached right after either way.
		ActivityCloser.requestPermission(activity27, ActivityCloser.storage, 
				Html.fromHtml("需要授权<font color=#ff3e3e>"+ActivityCloser.storage.label+"</font>，用于为您提供正常的清除缓存服务，避免出现严重报错影响体验。"),
				false,new SettingCallback(this));
		cacheLayout.setOnClickListener(new CacheClearClickListener(this));
		
		((RelativeLayout) findViewById(R.id.rl_auto_download)).setOnClickListener(new AutoDownloadClickListener(this));
		backgroundToastSwitch = (SwitchButtonNew) findViewById(R.id.switch_background_toast);
		// post queues the updater on the UI thread, so it runs after onCreate returns and the
		// switch is attached.
		backgroundToastSwitch.post(new ToastStateUpdater(this));
	
		backgroundToastSwitch
				.setOnCheckedChangeListener(new BackgroundToastSwitchListener(this));
		
		RelativeLayout line_update_app = (RelativeLayout) findViewById(R.id.rl_update_app);
		updateDot = (ImageView) findViewById(R.id.redpoint_gengxin);
		// Hidden at first; onResume decides whether it shows.
		updateDot.setVisibility(View.GONE);
		versionText = (TextView) findViewById(R.id.tab_extra);
		versionText.setText("版本:  "+ ToolsUtil.getVersionName((Context) activity27));
		line_update_app.setOnClickListener(new SettingsClickListener(this));
		

		TextView changeUser = (TextView) findViewById(R.id.tv_change_user);
		TextView logout = (TextView) findViewById(R.id.tv_out_login);
		// A tourist sees the login label and no logout button. Other users see the change-account
		// label, and logout only appears when a user id is stored.
		if (PrefsStore.isTourist(activity27)) {
			changeUser.setText("我要登录");
		} else {
			changeUser.setText("更换账号");
			if(!TextUtils.isEmpty(PrefsStore.getUserId(activity27)))
				logout.setVisibility(View.VISIBLE);
		}
		changeUser.setOnClickListener(new SettingRegisterClickListener(this));
		logout.setOnClickListener(new LogoutClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any exception here is ignored so the version check below still runs.
		try {
			feedbackDot.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	
		try {
			String localVersion = ToolsUtil.getVersionName((Context) activity27);
			// Compares versions part by part: "1.10" is newer than "1.9". If either string fails
			// to parse, the dot keeps its previous visibility.
			if(UpdateResponseListener.compareVersions(localVersion, PrefsStore.getNewVersion(activity27)) < 0){
				updateDot.setVisibility(View.VISIBLE);
			}else{
				updateDot.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		// Request code 39 returning RESULT_OK closes this screen; super still runs afterwards.
		if (i ==39 && j == Activity.RESULT_OK)
				finish();
		super.onActivityResult(i, j, intent);
	}
	
	/**
	 * Deletes the two WebView database files, then the webcache folder under files and the
	 * webviewCache folder under cache. Each folder is deleted only if it exists. Everything sits
	 * in one try, so an exception skips the remaining steps and is only printed.
	 */
	public final void clearWebCache(){
		 try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			File appCache = new File(this.getFilesDir().getAbsolutePath() +"/webcache");
			String Format = "appCacheDir path=" + appCache.getAbsolutePath();
			try {
				int code10 = ResultCodes.CODE_10;
				int code11 = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath()+ "/webviewCache");
			 Format = "webviewCacheDir path="+ webviewCacheDir.getAbsolutePath();
			try {
				int code10 = ResultCodes.CODE_10;
				int code11 = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			if (webviewCacheDir.exists()) {
				ToolsUtil.deleteDirectory(webviewCacheDir);
			}
			if (appCache.exists()) {
				ToolsUtil.deleteDirectory(appCache);
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
	}


	/**
	 * Hands this activity to SettingCacheSizeTask so the task can update cacheSizeText through the
	 * static getter.
	 */
	public void refreshCacheSize() {

		// Runs the cache-size task on the executor from DisplayUtil.getExecutor() instead of
		// computing it inline.
		DisplayUtil.getExecutor().execute(new SettingCacheSizeTask(this));
	}

}
