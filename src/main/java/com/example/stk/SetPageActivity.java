/*
 * Shows a reading-settings screen with a live preview in a WebView. onCreate loads the stored
 * settings array from PrefsStore, resets the page-color index when it is 0 or 5, and saves it
 * back. It then binds the views and builds the preview HTML from the tk/pageset.html asset.
 * Font-size, Chinese-conversion and restore clicks update the shared fields and push all four
 * current values into the page through the JavaScript function textset. Static getters and setters
 * give the listener classes in app.listener access to the same fields.
 */
package com.example.stk;

import app.listener.SetPageCheckRunnable;
import app.listener.SetPageCancelListener;
import app.listener.SetPageConfirmListener;
import app.listener.SetPageSeekListener;
import app.activity.listener.SetPageWebViewClient;
import app.listener.SettingSelectListener;
import app.listener.ColorPickerClickListener;
import app.common.DisplayUtil;
import app.reader.ui.PrefsStore;
import app.reader.ui.WebBridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class SetPageActivity extends BasePermissionActivity implements View.OnClickListener {
	public View topView;
	public TextView tv_top_title;
	public TextView tv_top_left, tv_top_right;

	public WebView webview;
	public LinearLayout ll_see_bg;
	public GradientDrawable backGroundDrawable;

	public Button btn_restore;
	public SeekBar setseekbar;
	/**
	 * System brightness on the 0–255 scale, read once in onCreate; 0 if the setting is missing.
	 * Restore writes it back to the window, the seek bar and setings[3].
	 */
	public int currentScreenBrightness;

	public WebSettings webSettings;
	/**
	 * Set from DisplayUtil.isAutoBrightness when the screen opens. Only when it is true does
	 * onDestroy call DisplayUtil.setBrightnessMode(this, 1).
	 */
	public boolean isNightMode = false;
	/**
	 * Stored settings array; the indices used here are [0] font step (0–10, shown size = step +
	 * 14), [2] index into colorPalette, [3] brightness and [4] conversion mode (0, 1 or 2).
	 */
	public int[] setings;
	/**
	 * Passed to ToolsUtil.processPageHtml when the preview HTML is built; listeners change it
	 * through setChanged.
	 */
	public boolean isChanged = false;

	public String ifontsize = "16"; // 字体大小
	public String itextcolor = "#000000";
	public String ibackcolor = "#f5f5f5";
	/**
	 * Conversion mode sent as the fourth textset argument and to ToolsUtil.convertChinese: "" when
	 * setings[4] is 0, "s" for 1, "t" for 2.
	 */
	public String langMode = "";
	/**
	 * Indexed by setings[2]. onCreate turns 0 and 5 into 1, so those entries are never the
	 * starting background. Index 6 is the dark entry, which initColorPicker maps to the first
	 * swatch.
	 */
	public String[] colorPalette = new String[] {
			"#f5f5f5", 
			"#f5f5f5", 
			"#faf5ed", 
			"#ceebce",
			"#d4daee",
			"#faf5ed", 
			"#13191d",
	};

	public ImageView iv_setting_colorbg0, iv_setting_colorbg1,
			iv_setting_colorbg2, iv_setting_colorbg3, iv_setting_colorbg4,
			iv_setting_textsize_up, iv_setting_textsize_down;

	public TextView tv_setting_textsize;

	public TextView ChineseConvertor;
	
	/**
	 * Empty marker type; its only use here is as the declared type of listener2.
	 */
	public static abstract interface PageListener {
	}

	public PageListener listener2 = new SettingSelectListener(this);

	/**
	 * This and the static methods below let listener classes outside this package read and write
	 * fields; each setter returns the value it assigned.
	 */
	public static boolean setChanged(SetPageActivity activity, boolean changed) {
		activity.isChanged = changed;
		return changed;
	}

	public static ImageView getColorBg1(SetPageActivity activity) {
		return activity.iv_setting_colorbg1;
	}

	public static ImageView getColorBg2(SetPageActivity activity) {
		return activity.iv_setting_colorbg2;
	}

	public static ImageView getColorBg3(SetPageActivity activity) {
		return activity.iv_setting_colorbg3;
	}

	public static ImageView getColorBg4(SetPageActivity activity) {
		return activity.iv_setting_colorbg4;
	}

	public static String getFontSize(SetPageActivity activity) {
		return activity.ifontsize;
	}

	public static String getTextColor(SetPageActivity activity) {
		return activity.itextcolor;
	}

	public static String[] getColorPalette(SetPageActivity activity) {
		return activity.colorPalette;
	}

	public static String getLangMode(SetPageActivity activity) {
		return activity.langMode;
	}

	public static WebView getWebView(SetPageActivity activity) {
		return activity.webview;
	}

	public static String getBackColor(SetPageActivity activity) {
		return activity.ibackcolor;
	}

	public static GradientDrawable getBackgroundDrawable(SetPageActivity activity) {
		return activity.backGroundDrawable;
	}

	public static ImageView getColorBg0(SetPageActivity activity) {
		return activity.iv_setting_colorbg0;
	}

	public static int[] getPageSettings(SetPageActivity activity) {
		return activity.setings;
	}

	public static String setBackColor(SetPageActivity activity, String backColor) {
		activity.ibackcolor = backColor;
		return backColor;
	}

	public static String setTextColor(SetPageActivity activity, String textColor) {
		activity.itextcolor = textColor;
		return textColor;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Intent intent = new Intent();
		switch (viewId) {
		case R.id.ChineseConvertor:
			// Toggles between 1 and 2; 0 (never switched) and any other value go to 2 first.
			// Example: 0 → 2 gives "t" and shows 繁, and a second tap gives 1, "s" and 简.
			setings[4] = setings[4] == 0 || setings[4] == 1 ? 2 : 1;
			langMode = (setings[4] == 1 ? "s" : "t");
			if (setings[4] == 1) {
				ChineseConvertor.setText("简");
			} else {
				ChineseConvertor.setText("繁");
			}

			// Calls textset inside the loaded page, so the preview changes without reloading the
			// HTML. Values are joined into a single-quoted JavaScript call.
			webview.loadUrl("javascript:textset('" + ifontsize + "','"
					+ itextcolor + "','" + ibackcolor + "','" + langMode + "')");
			break;

		case R.id.iv_setting_textsize_down:
			// 减小字体
			setings[0] = setings[0] > 0 ? setings[0] - 1 : setings[0];
			tv_setting_textsize.setText(setings[0] + 14 + "号");
			ifontsize = "" + (setings[0] + 14);
			webview.loadUrl("javascript:textset('" + ifontsize + "','"
					+ itextcolor + "','" + ibackcolor + "','" + langMode + "')");
			break;

		case R.id.iv_setting_textsize_up:
			// 增大字体
			setings[0] = setings[0] < 10 ? setings[0] + 1 : setings[0];
			tv_setting_textsize.setText(setings[0] + 14 + "号");
			ifontsize = "" + (setings[0] + 14);
			webview.loadUrl("javascript:textset('" + ifontsize + "','"
					+ itextcolor + "','" + ibackcolor + "','" + langMode + "')");
			break;

		case R.id.set_restore_btn:
			// 恢复默认设置
			iv_setting_colorbg1.performClick();
			setScreenBrightness(this, currentScreenBrightness);
			setseekbar.setProgress(currentScreenBrightness);
			ifontsize = "16";// 字体大小
			langMode = "";// 简繁转换
			itextcolor = "#000000";// 文字颜色
			ibackcolor = colorPalette[1];// 背景颜色
			// Step 2 gives 2 + 14 = 16, matching the "16" in ifontsize above.
			setings[0] = 2;// 字体大小
			setings[2] = 1;// 页面颜色
			setings[3] = currentScreenBrightness;// 屏幕亮度
			setings[4] = 0;// 简体繁体
			ChineseConvertor.setText("简");
			webview.loadUrl("javascript:textset('" + ifontsize + "','"
					+ itextcolor + "','" + ibackcolor + "','" + langMode + "')");
			// Recolors the rounded preview frame with the restored palette entry (index 1).
			backGroundDrawable.setColor(Color.parseColor(colorPalette[setings[2]]));
			tv_setting_textsize.setText(setings[0] + 14 + "号");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_set_activity);
		isNightMode = DisplayUtil.isAutoBrightness(this);
		setings = PrefsStore.getSetInfo(this);
		// Indices 0 and 5 are both coerced to 1, and the array is saved right away so the stored
		// value matches.
		if (setings[2] == 5 || setings[2] == 0) {
			setings[2] = 1;
		}
		PrefsStore.saveSetInfo(this, setings);

		// Started before any view field below is assigned.
		new Thread(new SetPageCheckRunnable(this)).start();
		topView = findViewById(R.id.set_top);
		tv_top_title = (TextView) topView.findViewById(R.id.top_title);
		tv_top_title.setText(getResources().getString(R.string.juanmianshezhi));
		topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		tv_top_left = (TextView) topView.findViewById(R.id.tv_top_left);
		tv_top_left.setVisibility(View.VISIBLE);
		tv_top_left.setText("取消");
		tv_top_left.setOnClickListener(new SetPageCancelListener(this));
		tv_top_right = (TextView) topView.findViewById(R.id.tv_top_right);
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText("确定");
		tv_top_right.setTextColor(android.graphics.Color.parseColor("#ff3e3e"));
		tv_top_right.setOnClickListener(new SetPageConfirmListener(this));
		ll_see_bg = (LinearLayout) findViewById(R.id.ll_see_bg);
		webview = (WebView) findViewById(R.id.set_webview);
		// Uses the same palette entry that buildPageHtml later fills into the page as its
		// background color.
		webview.setBackgroundColor(Color
				.parseColor(colorPalette[setings[2]]));
		// Exposes this activity to page scripts under WebBridge.INTERFACE_NAME. JavaScript itself
		// is enabled on webSettings further down, before the page is loaded.
		ToolsUtil.addJsInterface(webview, this,
				WebBridge.INTERFACE_NAME);
		int padding = DisplayUtil.dp2px(this, 2.0F);
		ll_see_bg.setPadding(padding, padding, padding, padding);
		backGroundDrawable = new GradientDrawable();
		backGroundDrawable.setCornerRadius(DisplayUtil.dp2px(this, 4.0F));
		backGroundDrawable.setColor(Color
				.parseColor(colorPalette[setings[2]]));
		ll_see_bg.setBackgroundDrawable(backGroundDrawable);

		webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		btn_restore = (Button) findViewById(R.id.set_restore_btn);
		btn_restore.setOnClickListener(this);
		setseekbar = (SeekBar) findViewById(R.id.set_brightness);
		// 255 matches the 0–255 range of the system brightness value read just below.
		setseekbar.setMax(255);
		ContentResolver cResolver = getContentResolver();
		try {
			currentScreenBrightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			currentScreenBrightness = 0;
		}
		setseekbar.setProgress(currentScreenBrightness);
		setseekbar.setOnSeekBarChangeListener(new SetPageSeekListener(this));

		iv_setting_textsize_up = (ImageView) findViewById(R.id.iv_setting_textsize_up);
		iv_setting_textsize_down = (ImageView) findViewById(R.id.iv_setting_textsize_down);
		tv_setting_textsize = (TextView) findViewById(R.id.tv_setting_textsize);
		ChineseConvertor = (TextView) findViewById(R.id.ChineseConvertor);
		ChineseConvertor.setOnClickListener(this);
		iv_setting_textsize_down.setOnClickListener(this);
		iv_setting_textsize_up.setOnClickListener(this);
		// Example: setings[0] = 2 shows "16号" and sets ifontsize to "16".
		tv_setting_textsize.setText(setings[0] + 14 + "号");
		ifontsize = "" + (setings[0] + 14);
		// For a value other than 0, 1 or 2, langMode stays "" and the label keeps the text from
		// the layout.
		if (setings[4] == 0) {
			langMode = "";
			ChineseConvertor.setText("简");
		} else if (setings[4] == 1) {
			langMode = "s";
			ChineseConvertor.setText("简");
		} else if (setings[4] == 2) {
			langMode = "t";
			ChineseConvertor.setText("繁");
		}

		PrefsStore.saveSetInfo(this, setings);
		// 隐藏滚动条
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.scrollTo(0, 0);

		int currentapiVersion = Build.VERSION.SDK_INT;
		webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		// The hardware layer is only requested when the API level is above 19.
		if (currentapiVersion > 19) {
			webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

		webview.setWebViewClient(new SetPageWebViewClient(this));
		String htmlPath = "tk/pageset.html";
		String fullpageHtml = buildPageHtml(htmlPath);
		// The base URL makes relative references inside pageset.html resolve against the tk folder
		// in assets.
		webview.loadDataWithBaseURL("file:///android_asset/tk/",
				fullpageHtml, "text/html", "utf-8", null);
		// Runs last because it needs setings and backGroundDrawable, and its performClick fires
		// the color listener on the already-built views.
		initColorPicker();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isNightMode) {
			DisplayUtil.setBrightnessMode(this, 1);
		}
	}

	/**
	 * Theme 6 applies dark colors; 0xFF13191D is the same color as colorPalette[6]. Any other
	 * value restores the light colors and recolors the frame from the current setings[2].
	 */
	public void applyTheme(int theme) {
		if (theme == 6) {
			topView.setBackgroundColor(0xFF101418);
			tv_top_title.setTextColor(0xFF3E6E9C);
			topView.findViewById(R.id.bottomView).setBackgroundColor(0xFF393F44);
			tv_top_left.setTextColor(0xFF3E6E9C);
			tv_top_right.setTextColor(0xFF3E6E9C);
			btn_restore.setTextColor(0xFF3E6E9C);
			tv_setting_textsize.setTextColor(0xFF3E6E9C);
			iv_setting_textsize_down
					.setImageResource(R.drawable.iv_setting_textsize_down_night);
			iv_setting_textsize_up
					.setImageResource(R.drawable.iv_setting_textsize_up_night);
			backGroundDrawable.setColor(0xFF13191D);
			setseekbar.setThumb(this.getResources().getDrawable(
					R.drawable.seeek_bar_thum_b_new_night));
			// The old progress drawable's bounds are copied onto the new one. A freshly set
			// drawable has empty bounds until the next layout pass, so without this the bar would
			// not draw.
			Rect bounds = setseekbar.getProgressDrawable().getBounds();
			setseekbar
					.setProgressDrawable(this.getResources().getDrawable(
							R.drawable.thumbar_new_night));
			setseekbar.getProgressDrawable().setBounds(bounds);

			findViewById(R.id.rl_bright).setBackgroundColor(0xFF13191D);
			findViewById(R.id.ll_setting_colors).setBackgroundColor(0xFF13191D);
			findViewById(R.id.v_setting_line3).setBackgroundColor(0xFF393F44);
			findViewById(R.id.v_setting_line4).setBackgroundColor(0xFF393F44);
			findViewById(R.id.v_setting_line5).setBackgroundColor(0xFF393F44);
			findViewById(R.id.v_setting_line6).setBackgroundColor(0xFF393F44);
			findViewById(R.id.v_setting_line7).setBackgroundColor(0xFF393F44);
			findViewById(R.id.v_setting_line8).setBackgroundColor(0xFF393F44);

			findViewById(R.id.ll_font).setBackgroundColor(0xFF13191D);
			findViewById(R.id.set_booter).setBackgroundColor(0xFF13191D);
			findViewById(R.id.root_view).setBackgroundColor(0xFF000000);

		} else {
			topView.setBackgroundColor(Color.WHITE);
			tv_top_title.setTextColor(0xFF333333);
			topView.findViewById(R.id.bottomView).setBackgroundColor(0xFFFF3E3E);
			tv_top_left.setTextColor(0xFF333333);
			tv_top_right.setTextColor(0xFF333333);
			btn_restore.setTextColor(0xFFFF5050);
			tv_setting_textsize.setTextColor(0xFFFF3E3E);
			iv_setting_textsize_down
					.setImageResource(R.drawable.iv_setting_textsize_down);
			iv_setting_textsize_up
					.setImageResource(R.drawable.iv_setting_textsize_up);
			backGroundDrawable.setColor(Color
					.parseColor(colorPalette[setings[2]]));
			setseekbar.setThumb(this.getResources().getDrawable(
					R.drawable.thumb_red_round));
			// Same bounds carry-over as in the dark branch.
			Rect bounds = setseekbar.getProgressDrawable().getBounds();
			setseekbar.setProgressDrawable(this.getResources().getDrawable(
					R.drawable.thumbar_new));
			setseekbar.getProgressDrawable().setBounds(bounds);
			findViewById(R.id.rl_bright).setBackgroundColor(Color.WHITE);
			findViewById(R.id.ll_setting_colors).setBackgroundColor(Color.WHITE);
			findViewById(R.id.v_setting_line3).setBackgroundColor(0xFFEEEEEE);
			findViewById(R.id.v_setting_line4).setBackgroundColor(0xFFEEEEEE);
			findViewById(R.id.v_setting_line5).setBackgroundColor(0xFFEEEEEE);
			findViewById(R.id.v_setting_line6).setBackgroundColor(0xFFEEEEEE);
			findViewById(R.id.v_setting_line7).setBackgroundColor(0xFFEEEEEE);
			findViewById(R.id.v_setting_line8).setBackgroundColor(0xFFEEEEEE);

			findViewById(R.id.ll_font).setBackgroundColor(Color.WHITE);
			findViewById(R.id.set_booter).setBackgroundColor(Color.WHITE);
			findViewById(R.id.root_view).setBackgroundColor(Color.WHITE);
		}

	}

	/**
	 * Builds two swatch backgrounds: drawable1 is light with a 1dp border, and drawable2 is dark.
	 * Both go to the shared ColorPickerClickListener. The first swatch starts with drawable2, the
	 * second with drawable1, and swatches 2–4 get no background here. The swatch matching
	 * setings[2] is then clicked: 6 → swatch 0, and 1–4 → the swatch with that number. Any other
	 * value clicks nothing.
	 */
	public void initColorPicker() {
		// 未选中与选中时的颜色块背景
		GradientDrawable drawable1 = new GradientDrawable();
		drawable1.setColor(0xFFf5f5f5);
		drawable1.setCornerRadius(DisplayUtil.dp2px(this, 2.0F));
		drawable1.setStroke(DisplayUtil.dp2px(this, 1.0F), 0xFFededed);
		GradientDrawable drawable2 = new GradientDrawable();
		drawable2.setColor(0xFF25282d);
		drawable2.setCornerRadius(DisplayUtil.dp2px(this, 4.0F));

		ColorPickerClickListener mColorPickerClickListener = new ColorPickerClickListener(
				this, drawable2, drawable1);
		iv_setting_colorbg0 = (ImageView) findViewById(R.id.setting_color_bg0);
		iv_setting_colorbg0.setOnClickListener(mColorPickerClickListener);
		iv_setting_colorbg0.setBackgroundDrawable(drawable2);
		iv_setting_colorbg1 = (ImageView) findViewById(R.id.setting_color_bg1);
		iv_setting_colorbg1.setOnClickListener(mColorPickerClickListener);
		iv_setting_colorbg1.setBackgroundDrawable(drawable1);
		iv_setting_colorbg2 = (ImageView) findViewById(R.id.setting_color_bg2);
		iv_setting_colorbg2.setOnClickListener(mColorPickerClickListener);
		iv_setting_colorbg3 = (ImageView) findViewById(R.id.setting_color_bg3);
		iv_setting_colorbg3.setOnClickListener(mColorPickerClickListener);
		iv_setting_colorbg4 = (ImageView) findViewById(R.id.setting_color_bg4);
		iv_setting_colorbg4.setOnClickListener(mColorPickerClickListener);
		if (setings[2] == 6) {
			iv_setting_colorbg0.performClick();
		} else if (setings[2] == 1) {
			iv_setting_colorbg1.performClick();
		} else if (setings[2] == 2) {
			iv_setting_colorbg2.performClick();
		} else if (setings[2] == 3) {
			iv_setting_colorbg3.performClick();
		} else if (setings[2] == 4) {
			iv_setting_colorbg4.performClick();
		} 
	}

	/**
	 * Overrides brightness for this window only, as value / 256. Values of 1 or less become 2, so
	 * the screen never goes fully dark. Example: 128 → 0.5, 255 → about 0.996, 0 → 2/256.
	 */
	public static void setScreenBrightness(Activity activity, int value) {
		int brightness = value;
		if (value <= 1) {
			brightness = 2;
		}
		WindowManager.LayoutParams localLayoutParams = activity.getWindow()
				.getAttributes();
		localLayoutParams.screenBrightness = brightness / 256.0F;
		activity.getWindow().setAttributes(localLayoutParams);
	}

	/**
	 * Reads the asset and, if it is not empty, fills the style with font size, text color, palette
	 * color, dp sizes derived from 300 and 400 px, and white. Conversion and processPageHtml run
	 * even on an empty string. On an exception the trace is printed and the method returns
	 * whatever result held at that point.
	 */
	public String buildPageHtml(String htmlPath) {
		String result = "";
		try {
			result = ToolsUtil.readAssetFile((Context) this, htmlPath);
			if (!TextUtils.isEmpty(result)) {
				String color= colorPalette[setings[2]];
				result = ToolsUtil.fillPageStyle(result, ifontsize, itextcolor, color, 
						DisplayUtil.px2dp(this, 300.0F), DisplayUtil.px2dp(this, 400.0F), 
						Color.WHITE);
			}
			// 如果简繁转换有设置 按转换后的设置
			result = ToolsUtil.convertChinese(result, langMode);
			result = ToolsUtil.processPageHtml(this, result, isChanged);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
