/*
 * Checked-change listener that keeps nothing from the activity it is built with and takes no
 * action when the checked state changes.
 */
package app.listener;

import android.widget.CompoundButton;

import com.example.stk.OneKeyRegisterActivity;

public class CheckedChangeNoopListener implements CompoundButton.OnCheckedChangeListener {
	public CheckedChangeNoopListener(OneKeyRegisterActivity activity){
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
