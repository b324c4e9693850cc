package app.listener;

import android.graphics.Color;
import android.view.View;

import com.example.stk.SetPageActivity;
import com.shengcai.kqyx.R;

/**
 * Applies the page colour of a swatch: swatch 0 is the dark palette entry 6 (grey text), swatches
 * 1 to 4 the entries 1 to 4 (black text). The screen takes the theme and, when refresh is set,
 * the preview page gets the new style.
 */
public class SettingSelectListener implements SetPageActivity.PageListener {
	public final SetPageActivity activity;

	public SettingSelectListener(SetPageActivity activity) {
		this.activity = activity;
	}

	public void select(View v, boolean refresh) {
		int index;
		switch (v.getId()) {
			case R.id.setting_color_bg0:
				index = 6;
				break;
			case R.id.setting_color_bg2:
				index = 2;
				break;
			case R.id.setting_color_bg3:
				index = 3;
				break;
			case R.id.setting_color_bg4:
				index = 4;
				break;
			default:
				index = 1;
				break;
		}
		SetPageActivity.getPageSettings(activity)[2] = index;
		String backColor = SetPageActivity.setBackColor(activity, SetPageActivity.getColorPalette(activity)[index]);
		SetPageActivity.setTextColor(activity, index == 6 ? "#999999" : "#000000");
		activity.applyTheme(index);
		SetPageActivity.getWebView(activity).setBackgroundColor(Color.parseColor(backColor));
		if (refresh) {
			SetPageActivity.getWebView(activity).loadUrl("javascript:textset('" + SetPageActivity.getFontSize(activity) + "','"
					+ SetPageActivity.getTextColor(activity) + "','" + backColor + "','"
					+ SetPageActivity.getLangMode(activity) + "')");
		}
	}
}
