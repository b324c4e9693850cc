/*
 * Clickable span for the privacy-policy link on the one-key register screen. A click opens
 * rootHost + "/yinsixy" as a web page with the agreement's title.
 */
package app.listener;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

import com.example.stk.OneKeyRegisterActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    public PrivacyPolicySpan(OneKeyRegisterActivity activity) {
        this.activity = activity;
    }

    public final OneKeyRegisterActivity activity;

    @Override
    public void onClick(@NonNull View widget) {
        DisplayUtil.openWebPage(activity.activity, ApiConstants.rootHost + "/yinsixy", "用户隐私保护协议");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link style first; the lines after it override the colour
        // (0xFF5C85AD), remove the underline and clear any shadow.
        super.updateDrawState(ds);
        ds.setColor(0xFF5C85AD);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
