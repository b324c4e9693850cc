/*
 * On confirming the clear-cache dialog, starts CacheClearTask on a new thread, closes the dialog
 * and shows a size of 0.00B.
 */
package app.listener;

import android.view.View;

import com.example.stk.SettingActivity;
import app.activity.listener.CacheClearClickListener;

public class ClearCacheClickListener implements View.OnClickListener {
	public final CacheClearClickListener owner;
	public ClearCacheClickListener(CacheClearClickListener rm) {
		this.owner = rm;
	}
	@Override
	public void onClick(View view) {
		Thread clearThread = new Thread(new CacheClearTask(this));
		clearThread.start();
        SettingActivity.getDialog(owner.activity).dismiss();
        // The shown size is reset at once, while the deletion may still be running on the worker
        // thread.
        SettingActivity.getCacheSizeText(owner.activity).setText("0.00B");
	}
}
