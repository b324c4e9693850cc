/*
 * Link span that opens the user-agreement web page and draws its text in the same blue as the
 * customer-service link, without an underline.
 */
package app.reader.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.DisplayUtil;

/**
 * 用户协议 链接显示
 */
public final class UserAgreementSpan extends ClickableSpan {

    public final Activity activity;

    public UserAgreementSpan(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // URL is rootHost plus the fixed "/regxieyi" path, and the string after it is the page
        // title.
        DisplayUtil.openWebPage(activity, ApiConstants.rootHost + "/regxieyi", "示例用户注册协议");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // A six-digit colour string parses as opaque, so this equals 0xff0568CC.
        ds.setColor(Color.parseColor("#0568CC"));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
