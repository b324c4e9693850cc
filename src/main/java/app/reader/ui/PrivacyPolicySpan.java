/*
 * A clickable text span that opens an in-app web page under ApiConstants.rootHost with a fixed
 * title when tapped, and draws its text in a fixed blue with no underline and no shadow.
 */
package app.reader.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.DisplayUtil;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final Activity context;

    public PrivacyPolicySpan(Activity activity) {
        super();
        this.context = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        DisplayUtil.openWebPage(context, ApiConstants.rootHost + "/yinsixy", "用户隐私保护协议");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is parsed from a hex RRGGBB string on every draw-state update.
        int myColor = Color.parseColor("#0568CC");
        ds.setColor(myColor);
        ds.setUnderlineText(false); // no underlines
        ds.clearShadowLayer();
    }
}
