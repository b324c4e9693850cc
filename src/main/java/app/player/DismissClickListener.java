/*
 * Click listener that only dismisses the owning controller's confirm dialog; the clicked view is
 * ignored.
 */
package app.player;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public DismissClickListener(VideoPlayerController controller) {
        owner = controller;
    }

    public final VideoPlayerController owner;


    public void onClick(View v) {
        VideoPlayerController.getConfirmDialog(owner).dismiss();
    }
}
