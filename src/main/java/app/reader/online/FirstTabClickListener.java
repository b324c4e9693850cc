/*
 * Click handler for the first voice tab of a TtsController. It sets the speech voice to "0" and
 * restyles the female and male buttons so that the female one looks selected, with blue drawables
 * in night mode and red or grey drawables otherwise.
 */
package app.reader.online;

import android.view.View;

import com.shengcai.kqyx.R;

public class FirstTabClickListener implements View.OnClickListener {

    public final TtsController panel;

    public FirstTabClickListener(TtsController panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        try {
            // Without a ttsService nothing changes and the buttons keep their old look; any
            // exception is printed and swallowed.
            if (this.panel.ttsService != null) {
                this.panel.ttsService.setVoice("0");
                if (this.panel.nightMode) {
                    this.panel.femaleButton.setBackgroundResource(R.drawable.bg_blue_right_corner);
                    this.panel.maleButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
                    this.panel.maleButton.setTextColor(this.panel.selectedTextColor);
                } else {
                    this.panel.femaleButton.setBackgroundResource(R.drawable.bg_red_right_corner);
                    this.panel.maleButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
                    this.panel.maleButton.setTextColor(this.panel.darkTextColor);
                }

                // The female button gets white text in both modes, while the male button's text
                // color depends on nightMode.
                this.panel.femaleButton.setTextColor(this.panel.whiteColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
