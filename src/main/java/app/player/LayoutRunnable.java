/*
 * Runnable that places the controller's video container at edges captured at construction.
 */
package app.player;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutRunnable implements Runnable {
    /**
     * Arguments arrive in the order right, left, bottom, top, unlike the left, top, right, bottom
     * order that updateLayoutBounds receives elsewhere.
     */
    public LayoutRunnable(VideoPlayerController outer, int right, int left, int bottom, int top) {
        this.outer = outer;
        this.right = right;
        this.left = left;
        this.bottom = bottom;
        this.top = top;
    }

    public final VideoPlayerController outer;

    public final int right;

    public final int left;

    public final int bottom;

    public final int top;


    public void run() {
        // Size is right minus left and bottom minus top, and the top-left corner becomes the
        // margins. For example, left 10, top 20, right 330 and bottom 200 give a 320 by 180 box at
        // margins 10, 20.
        ViewGroup.LayoutParams params2 = new RelativeLayout.LayoutParams(right - left, bottom - top);
        ((RelativeLayout.LayoutParams) params2).leftMargin = left;
        ((RelativeLayout.LayoutParams) params2).topMargin = top;
        VideoPlayerController.getVideoContainer(outer)
            .setLayoutParams(params2);
    }
}
