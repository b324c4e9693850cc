/*
 * Clickable text span that forwards a tap to the tv_buy_now view inside the controller's video
 * container through performClick, so the span and that button run the same click handler.
 */
package app.player;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.shengcai.kqyx.R;

public class BuyNowSpan extends ClickableSpan {
    public BuyNowSpan(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;


    public void onClick(@NonNull View widget) {
        VideoPlayerController.getVideoContainer(owner).findViewById(R.id.tv_buy_now).performClick();
    }

    /**
     * Keeps the base span styling, then sets a fixed opaque text colour, removes the underline and
     * drops any shadow.
     */
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xffff3e3e);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
