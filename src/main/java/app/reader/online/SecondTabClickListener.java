/*
 * Click handler for the second voice tab of a TtsController. It sets the speech voice to "1" and
 * restyles the buttons so that the male one looks selected, with blue drawables in night mode and
 * red or grey drawables otherwise.
 */
package app.reader.online;

import android.view.View;

import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

import com.shengcai.kqyx.R;

public class SecondTabClickListener implements View.OnClickListener {
	public final TtsController panel;

	public SecondTabClickListener(TtsController panel) {
		this.panel = panel;
	}

	public void onClick(View v) {
		try {
			// Without a network connection it only shows a notice and then still goes on to switch
			// the voice; it does not return early.
			if (!HttpUtil.isNetworkAvailable(TtsController.activity)) {
				DialogHelper.showMessage(TtsController.activity, "离线模式只支持女生");
			}

			if (this.panel.ttsService != null) {
				this.panel.ttsService.setVoice("1");
				if (this.panel.nightMode) {
					this.panel.femaleButton.setBackgroundResource(R.drawable.bg_blue_right_stroke);
					this.panel.femaleButton.setTextColor(this.panel.selectedTextColor);
					this.panel.maleButton.setBackgroundResource(R.drawable.bg_blue_left_corner);
				} else {
					this.panel.femaleButton.setBackgroundResource(R.drawable.bg_grey_right_stroke);
					this.panel.femaleButton.setTextColor(this.panel.darkTextColor);
					this.panel.maleButton.setBackgroundResource(R.drawable.bg_red_left_corner);
				}

				// The male button's text turns white in both modes, while the female button's
				// colors depend on nightMode; exceptions are printed and swallowed.
				this.panel.maleButton.setTextColor(this.panel.whiteColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
