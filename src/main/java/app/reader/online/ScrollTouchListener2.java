/*
 * Drives the index scroll bar by touch. Press and move both sync the index to the touch Y
 * position. Any other action, such as lifting the finger, restores the saved background and hides
 * the chapter info. Returning true consumes every event.
 */
package app.reader.online;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.shengcai.kqyx.R;

public class ScrollTouchListener2 implements View.OnTouchListener {
    public final ReaderViewHolder panel;

    public ScrollTouchListener2(ReaderViewHolder patronVar) {
        this.panel = patronVar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // On press, the current background color is saved in panel.reserved, so it can be
            // restored when the touch ends.
            Drawable drawable = this.panel.indexScroll.getBackground();
            if (drawable != null) {
                // The cast expects a ColorDrawable background. Without a background, reserved
                // keeps the value saved by an earlier touch.
                this.panel.reserved = ((ColorDrawable) drawable).getColor();
            }
            this.panel.indexScroll.setBackgroundColor(this.panel.activity.getResources().getColor(R.color.half_transparent));
            this.panel.syncIndexWithScroll(motionEvent.getY());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.panel.syncIndexWithScroll(motionEvent.getY());
        } else {
            this.panel.indexScroll.setBackgroundColor(this.panel.reserved);
            this.panel.chapInfo.setVisibility(View.GONE);
        }
        return true;
    }
}
