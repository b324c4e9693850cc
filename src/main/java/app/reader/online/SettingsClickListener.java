/*
 * Positive-button handler of the low-version curl prompt: it dismisses the chapter's dialog, then
 * opens the system device-info settings screen.
 */
package app.reader.online;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * 关闭提示框并打开系统的设备信息设置页
 */
public class SettingsClickListener implements View.OnClickListener {
	public final PageModeClickListener owner;
	public SettingsClickListener(PageModeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		EpubReaderOnlineSubChapter.getDialog(owner.chapter).dismiss();
		// The launch is wrapped because startActivity throws when no activity handles the intent;
		// the dialog is already closed by then.
		try {
			Intent settingsIntent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
			EpubReaderOnlineSubChapter.getActivity(owner.chapter).startActivity(settingsIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
