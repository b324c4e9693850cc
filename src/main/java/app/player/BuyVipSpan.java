/*
 * Clickable text span that forwards a tap to the tv_buy_vip view inside the controller's video
 * container through performClick, so the span and that button share one click handler.
 */
package app.player;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.shengcai.kqyx.R;

public class BuyVipSpan extends ClickableSpan {
    public BuyVipSpan(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;


    public void onClick(@NonNull View widget) {
        VideoPlayerController.getVideoContainer(owner).findViewById(R.id.tv_buy_vip).performClick();
    }

    /**
     * Keeps the base span styling, then sets a fixed opaque text colour, turns off the underline
     * and clears any shadow layer.
     */
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xfffddfab);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
