/*
 * Clickable span for the registration agreement text: a click opens the agreement page in a web
 * view through DisplayUtil, and the draw state restyles the linked text.
 */
package app.listener;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.stk.OneKeyRegisterActivity;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

/**
 * A span that opens the registration agreement page under ApiConstants.rootHost.
 */
public class AgreementClickableSpan extends ClickableSpan {
    public final OneKeyRegisterActivity activity;
    public AgreementClickableSpan(OneKeyRegisterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(@NonNull View widget) {
        // The page address is ApiConstants.rootHost with "/regxieyi" appended, and the last
        // argument is the title shown for the page.
        DisplayUtil.openWebPage(activity.activity, ApiConstants.rootHost +"/regxieyi", "示例用户注册协议");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // These calls come after the super call so that they replace ClickableSpan's default link
        // color and underline with a fixed opaque ARGB color and no underline.
        ds.setColor(0xFF5C85AD);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
