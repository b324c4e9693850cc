/*
 * Reacts to the player switching episodes. It saves the episode together with the current book's
 * details in preferences. It then finds the adapter row whose video contains that episode and
 * refreshes only that row. Loading and close events are ignored.
 */
package app.listener;

import app.player.VideoPlayerController;
import app.reader.ui.PrefsStore;
import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

import java.util.ArrayList;

public class VideoSelectCallback implements VideoPlayerController.PlayerCallback {
    public final QTBookActivity activity;

    public VideoSelectCallback(QTBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoChanged(VideoBean episode) {
        try {
            // update SP with video info
            PrefsStore.saveVideoInfo(QTBookActivity.getActivity(activity), episode.getId(),
                    QTBookActivity.getBookId(activity),
                    QTBookActivity.getBookBean(activity).getName(),
                    QTBookActivity.getBookBean(activity).isBuy(),
                    QTBookActivity.getBookBean(activity).getPackageType(),
                    QTBookActivity.getBookBean(activity).getPrice(),
                    QTBookActivity.getBookBean(activity).getPic(),
                    episode.getName());

            // find and refresh adapter position
            QTBookActivity.DetailAdapter adapter = QTBookActivity.getDetailAdapter(activity);
            // The search returns at the first row whose episode list has a matching id, so at most
            // one row is refreshed. With no match, nothing is redrawn, but preferences have
            // already been updated.
            for (int i = 0; i < adapter.items.size(); i++) {
                VideoBean video = adapter.items.get(i).video;
                if (video != null) {
                    ArrayList<VideoBean> episodes = video.getVedios();
                    for (int j = 0; j < episodes.size(); j++) {
                        // Ids are compared by calling equals on the new episode's id, which must
                        // not be null or the catch runs.
                        if (episode.getId().equals(episodes.get(j).getId())) {
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onVideoLoading() {}

    @Override
    public void onVideoClosed(int position) {}
}
