/*
 * Lets the user drag the host's audio view around inside the root view. On a down event it records
 * the raw screen point and the view-local point. On a move it acts only once the local point has
 * shifted more than 10 pixels on either axis. It then shifts the view's bounds by the raw delta,
 * clamps them inside the root view and applies them as RelativeLayout margins. On an up event it
 * passes the view's final bounds to the host's updateUi.
 */
package app.reader.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LivingDragListener implements View.OnTouchListener {
    public int lastRawX;
    public int lastRawY;
    public float moveX = 0.0F;
    public float moveY = 0.0F;
    public float downX = 0.0F;
    public float downY = 0.0F;
    public final AudioPlayer host;

    public LivingDragListener(AudioPlayer host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastRawX = (int)event.getRawX();
                this.lastRawY = (int)event.getRawY();
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.moveX = event.getX();
                this.moveY = event.getY();
                // Small moves accumulate, because downX/downY and lastRawX/lastRawY change only
                // once the threshold is passed. For example, after a down event at local x 20 and
                // raw x 100, a move to local x 32 and raw x 112 gives |32-20| = 12 > 10, so dx is
                // 12 and the view moves 12 pixels right.
                if(Math.abs(this.moveX - this.downX) > 10.0F || Math.abs(this.moveY - this.downY) > 10.0F) {
                    this.downX = this.moveX;
                    this.downY = this.moveY;
                    // Raw coordinates are screen-based and are not affected by the view's own
                    // movement, unlike getX/getY, so the delta is measured from them.
                    int dx = (int)event.getRawX() - this.lastRawX;
                    int dy = (int)event.getRawY() - this.lastRawY;
                    int left = this.host.audioView.getLeft() + dx;
                    int top = this.host.audioView.getTop() + dy;
                    int right = this.host.audioView.getRight() + dx;
                    int bottom = this.host.audioView.getBottom() + dy;
                    // Clamping example: a left of -5 for a view 80 wide becomes left 0 and right
                    // 80. Each axis is clamped against the start edge first and then the end edge,
                    // so a view larger than the root ends up aligned to the root's right or bottom
                    // edge with a negative left or top.
                    if(left < 0) {
                        left = 0;
                        right = left + this.host.audioView.getWidth();
                    }
                    if(right > this.host.rootView.getWidth()) {
                        right = this.host.rootView.getWidth();
                        left = right - this.host.audioView.getWidth();
                    }
                    if(top < 0) {
                        top = 0;
                        bottom = top + this.host.audioView.getHeight();
                    }
                    if(bottom > this.host.rootView.getHeight()) {
                        bottom = this.host.rootView.getHeight();
                        top = bottom - this.host.audioView.getHeight();
                    }
                    // Width and height are recomputed from the clamped bounds, and the margins
                    // position the view. The parent is expected to be a RelativeLayout for these
                    // params to take effect.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(right - left, bottom - top);
                    params.leftMargin = left;
                    params.topMargin = top;
                    this.host.audioView.setLayoutParams(params);
                    this.lastRawX = (int)event.getRawX();
                    this.lastRawY = (int)event.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                int right = this.host.audioView.getRight();
                int bottom = this.host.audioView.getBottom();
                int left = this.host.audioView.getLeft();
                int top = this.host.audioView.getTop();
                // The bounds are read from the view itself, so they reflect the last layout pass
                // and not a pending setLayoutParams.
                this.host.updateUi(left, top, right, bottom);
                break;
            default:
                break;
        }
        // Returning true consumes the down event, so the view keeps receiving the move and up
        // events of the same gesture.
        return true;
    }
}
