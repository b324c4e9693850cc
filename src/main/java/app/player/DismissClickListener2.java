/*
 * Click listener with the same effect as DismissClickListener: any click dismisses the owner's
 * confirm dialog, whichever view was tapped.
 */
package app.player;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public DismissClickListener2(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    @Override
    public void onClick(View v) {
        VideoPlayerController.getConfirmDialog(owner).dismiss();
    }
}
