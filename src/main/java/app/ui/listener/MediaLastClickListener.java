package app.ui.listener;

import android.view.View;

import com.example.stk.MediaPreviewActivity;

/**
 * "Previous" button of MediaPreviewActivity: shows the entry before the current one.
 */
public class MediaLastClickListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;

    public MediaLastClickListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (MediaPreviewActivity.getCurrentIndex(activity) - 1 < 0) {
                return;
            }
            // The controls stay unclickable until the new entry has loaded.
            MediaPreviewActivity.getLastButton(activity).setClickable(false);
            MediaPreviewActivity.getNextButton(activity).setClickable(false);
            MediaPreviewActivity.getPlayButton(activity).setClickable(false);
            MediaPreviewActivity.getPauseButton(activity).setClickable(false);
            MediaPreviewActivity.decrementIndex(activity);
            activity.currentMedia = activity.mediaList.get(MediaPreviewActivity.getCurrentIndex(activity));
            MediaPreviewActivity.updateButtonsOf(activity, MediaPreviewActivity.getCurrentIndex(activity), activity.mediaList.size(), activity.currentMedia);
            MediaPreviewActivity.showMediaOf(activity, activity.currentMedia);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
