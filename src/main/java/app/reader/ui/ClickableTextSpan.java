/*
 * Clickable text span with two ways to configure it: a listener that handles clicks and styling,
 * or a fixed colour that replaces the link look.
 */
package app.reader.ui;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableTextSpan extends ClickableSpan {
    public int color;
    public SpanListener listener;

    public ClickableTextSpan(SpanListener listener) {
        this.listener = listener;
    }

    /**
     * A span built this way has no listener, so clicks do nothing and only the colour applies.
     */
    public ClickableTextSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (listener != null) {
            listener.updateDrawState(ds);
        }
        // A colour of 0 means "no override", so fully transparent black can't be chosen. The
        // colour is set after the listener's styling and so wins over it.
        if (color != 0) {
            ds.setColor(color);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    public interface SpanListener {
        void onClick(View v);

        void updateDrawState(TextPaint ds);
    }
}
