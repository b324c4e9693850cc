/*
 * Image span that draws a Drawable centred on the text line's vertical middle instead of sitting
 * on the baseline.
 */
package app.reader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import app.common.DisplayUtil;

/**
 * Span for drawable showing to user
 */
public class DrawableSpan extends DynamicDrawableSpan {
    /**
     * Its bounds set the drawn size, and the drawing code uses bounds.bottom as the height.
     */
    public Drawable mDrawable;

    public DrawableSpan(Context context, Integer icon) {
        mDrawable = context.getResources().getDrawable(icon);

        // Square bounds of 24dp, converted to pixels.
        mDrawable.setBounds(0, 0, DisplayUtil.dpToPx(context, 24), DisplayUtil.dpToPx(context, 24));
    }

    /**
     * Same as above, but the square side is size in dp.
     */
    public DrawableSpan(Context context, Integer icon, Integer size) {
        mDrawable = context.getResources().getDrawable(icon);

        mDrawable.setBounds(0, 0, DisplayUtil.dpToPx(context, size), DisplayUtil.dpToPx(context, size));
    }

    /**
     * Bounds are left as the drawable already has them; a drawable with empty bounds draws
     * nothing.
     */
    public DrawableSpan(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = mDrawable;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Line middle is the average of y+descent and y+ascent, minus half the icon height.
        // Example: y 100, ascent -40, descent 10, height 48: (110 + 60) / 2 - 24 = 61.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                b.getBounds().bottom / 2;
        // save/restore keeps the translate from shifting whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
