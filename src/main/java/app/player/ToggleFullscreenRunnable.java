/*
 * Runnable that applies the layout for the controller's current fullscreen mode and then shows the
 * controls. Mode 0 restores the windowed container from the saved bounds and shows the window
 * layout. Any other mode stretches the container over its parent with zero margins and shows the
 * full layout.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ToggleFullscreenRunnable implements Runnable {
    public ToggleFullscreenRunnable(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;


    @Override
    public void run() {
        try {
            if (VideoPlayerController.getFullscreenMode(owner) == 0) {

                // Saved bounds are read as left margin, top margin, width and height at indices 0
                // to 3. For example, {40, 60, 480, 270} gives a 480 by 270 box at 40, 60.
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(VideoPlayerController.getSavedLayoutBounds(owner)[2], VideoPlayerController.getSavedLayoutBounds(owner)[3]);
                params4.leftMargin = VideoPlayerController.getSavedLayoutBounds(owner)[0];
                params4.topMargin = VideoPlayerController.getSavedLayoutBounds(owner)[1];
                VideoPlayerController.getVideoContainer(owner)
                        .setLayoutParams(params4);
                VideoPlayerController.getWindowLayout(owner).setVisibility(View.VISIBLE);
                VideoPlayerController.getFullLayout(owner).setVisibility(View.GONE);

            } else {
                // MATCH_PARENT with zero margins covers the whole parent and discards the windowed
                // margins.
                ViewGroup.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ViewGroup.LayoutParams layoutParams = params3;
                ((RelativeLayout.LayoutParams) params3).leftMargin = 0;
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = 0;
                VideoPlayerController.getVideoContainer(owner)
                        .setLayoutParams(layoutParams);
                VideoPlayerController.getFullLayout(owner).setVisibility(View.VISIBLE);
                VideoPlayerController.getWindowLayout(owner)
                        .setVisibility(View.GONE);
            }
            // Runs in both modes, with true as the argument, while tap handling in
            // GestureTouchListener passes false.
            VideoPlayerController.callShowControls(owner, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
