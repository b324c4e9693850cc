/*
 * Link span that opens the customer-service web page when tapped and draws its text in blue
 * without an underline.
 */
package app.reader.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.DisplayUtil;

/**
 * 联系客服 链接显示
 */
public final class ContactServiceSpan extends ClickableSpan {

    public final Activity activity;

    public ContactServiceSpan(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Opens kefuUrl with the given page title, using the activity held from construction.
        DisplayUtil.openWebPage(activity, ApiConstants.kefuUrl, "联系客服");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Opaque blue; dropping the underline and shadow removes the default link look.
        ds.setColor(0xff0568CC);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
