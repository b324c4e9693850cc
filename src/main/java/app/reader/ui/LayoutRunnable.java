/*
 * Sizes and positions the audio player's view from a rectangle given as edges, using
 * RelativeLayout margins for the offset.
 */
package app.reader.ui;

import android.widget.RelativeLayout;

public class LayoutRunnable implements java.lang.Runnable {

    public final int right;
    public final int left;
    public final int bottom;
    public final int top;
    public final AudioPlayer audioPlayer;

    /**
     * Note the parameter order: right, left, bottom, top.
     */
    public LayoutRunnable(AudioPlayer audioPlayer, int right, int left, int bottom, int top) {
        this.audioPlayer = audioPlayer;
        this.right = right;
        this.left = left;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public void run() {
        // Width and height come from edge differences. For example, left 20, right 220, top 50 and
        // bottom 150 give a 200 by 100 view whose corner sits 20 and 50 pixels into the parent.
        int n = this.right - this.left;
        int n2 = this.bottom - this.top;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(n, n2);
        layoutParams.leftMargin = this.left;
        layoutParams.topMargin = this.top;
        this.audioPlayer.audioView.setLayoutParams(layoutParams);
    }
}
