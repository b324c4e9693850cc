/*
 * Touch handler that resizes the controller's video container by dragging, keeping its
 * bottom-right corner fixed while the left and top edges move. A down event records start
 * positions and lowers the minimum size to the container's current size. A move event is applied
 * only once the finger travels more than 20 pixels on either axis; its raw-screen delta becomes an
 * aspect-ratio-preserving change of left and top, which is clamped and applied as new
 * RelativeLayout params. On release the final bounds go to updateLayoutBounds, and every event is
 * consumed.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DragTouchListener implements View.OnTouchListener {
    public DragTouchListener(VideoPlayerController owner) {
        this.outer = owner;
    }
    public final VideoPlayerController outer;
    /**
     * Latest local position from a move event; it is compared against lastX/lastY to apply the
     * 20-pixel threshold.
     */
    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;
    /**
     * Raw screen coordinates of the last applied step; resize deltas are measured from here, not
     * from the original down point.
     */
    public int lastRawX;
    public int lastRawY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /* 0 */:
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                this.lastX = event.getX();
                this.lastY = event.getY();
                // Small width and height act as the minimum container size. Lowering them to the
                // current size here means the clamps below never force a container that is already
                // smaller than the minimum to grow.
                if (VideoPlayerController.getSmallWidth(outer) > VideoPlayerController.getVideoContainer(
                        outer).getWidth())
                    VideoPlayerController.setSmallWidth(outer, VideoPlayerController
                            .getVideoContainer(outer).getWidth());
                if (VideoPlayerController.getSmallHeight(outer) > VideoPlayerController
                        .getVideoContainer(outer).getHeight())
                    VideoPlayerController.setSmallHeight(outer, VideoPlayerController
                            .getVideoContainer(outer).getHeight());
                break;
            case MotionEvent.ACTION_MOVE /* 2 */:
                this.touchX = event.getX();
                this.touchY = event.getY();
                float xDelta = Math.abs(this.touchX - this.lastX);
                float yDelta = Math.abs(this.touchY - this.lastY);
                // Moves under 20 pixels on both axes are ignored and do not update lastX/lastY, so
                // small jitter adds up until it crosses the threshold.
                if (xDelta > 20.0f || yDelta > 20.0f) {
                    this.lastX = this.touchX;
                    this.lastY = this.touchY;
                    int dx = (int) event.getRawX() - this.lastRawX;
                    int dy = (int) event.getRawY() - this.lastRawY;
                    // Guards the division below against zero; a purely horizontal drag is treated
                    // as a dy of 1.
                    if (dy == 0) {
                        dy = 1;
                    }
                    // keep the aspect ratio while resizing
                    if ((float) Math.abs(dx) / Math.abs(dy) > 1.0f) {
                        // The dominant axis drives the change and the other axis is derived from
                        // the aspect ratio (width over height). With ratio 1.5, dx 30 and dy 10,
                        // the ratio 3 exceeds 1, so dy becomes 30 / 1.5 = 20.
                        dy = (int) (((float) dx) / VideoPlayerController.getAspectRatio(outer));
                    } else {
                        // For example, dx 5 and dy 20 give a ratio below 1, so dx becomes 1.5 * 20
                        // = 30.
                        dx = (int) (VideoPlayerController.getAspectRatio(outer) * ((float) dy));
                    }
                    // Only left and top move while right and bottom stay fixed, so a positive
                    // delta shrinks the container and a negative one grows it.
                    int left = VideoPlayerController.getVideoContainer(outer)
                            .getLeft() + dx;
                    int top = VideoPlayerController.getVideoContainer(outer)
                            .getTop() + dy;
                    int right = VideoPlayerController.getVideoContainer(outer)
                            .getRight();
                    int bottom = VideoPlayerController.getVideoContainer(outer)
                            .getBottom();

                    // The clamp order is top, minimum height, left, then minimum width. Each clamp
                    // recomputes the other moving edge from the aspect ratio so the box keeps its
                    // shape, and a later clamp can overwrite an earlier one.
                    if (top < 0) {
                        top = 0;
                        left = right - ((int) (VideoPlayerController.getAspectRatio(outer) * ((float) (bottom - 0))));
                    }
                    // For example, smallHeight 100, bottom 500 and a proposed top of 450 give top
                    // 400 and, with ratio 1.5, left = right - 150.
                    if (bottom - top < VideoPlayerController.getSmallHeight(outer)) {
                        top = bottom - VideoPlayerController.getSmallHeight(outer);
                        left = right - ((int) (VideoPlayerController.getAspectRatio(outer) * ((float) (bottom - top))));
                    }
                    if (left < 0) {
                        left = 0;
                        top = (int) (((float) bottom) - ((float) (right - 0)) / VideoPlayerController.getAspectRatio(outer));
                    }
                    if (right - left < VideoPlayerController.getSmallWidth(outer)) {
                        left = right - VideoPlayerController.getSmallWidth(outer);
                        top = (int) (((float) bottom) - ((float) (right - left)) / VideoPlayerController.getAspectRatio(outer));
                    }
                    // Width and height come from the clamped edges, and the margins place the
                    // container inside its RelativeLayout parent.
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(right - left, bottom - top);
                    ((RelativeLayout.LayoutParams) params).leftMargin = left;
                    ((RelativeLayout.LayoutParams) params).topMargin = top;
                    VideoPlayerController.getVideoContainer(outer)
                            .setLayoutParams(params);
                    // The raw reference advances only after an applied step, matching the
                    // threshold reset above.
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP /* 1 */:
                // On release the container's current edges are handed to updateLayoutBounds in
                // left, top, right, bottom order.
                int right = VideoPlayerController.getVideoContainer(outer).getRight();
                int bottom = VideoPlayerController.getVideoContainer(outer).getBottom();
                int left = VideoPlayerController.getVideoContainer(outer).getLeft();
                int top = VideoPlayerController.getVideoContainer(outer).getTop();
                outer.updateLayoutBounds(left, top, right, bottom);
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this listener.
        return true;
    }
}
