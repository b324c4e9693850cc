package app.listener;

import com.example.stk.SettingActivity;

/**
 * Shows the formatted cache size on the settings screen.
 */
public class SettingCacheSizeUpdate implements Runnable {
	public final SettingCacheSizeTask owner;
	public final String sizeText;

	public SettingCacheSizeUpdate(SettingCacheSizeTask owner, String sizeText) {
		this.owner = owner;
		this.sizeText = sizeText;
	}

	@Override
	public void run() {
		SettingActivity.getCacheSizeText(owner.activity).setText(sizeText);
	}
}
