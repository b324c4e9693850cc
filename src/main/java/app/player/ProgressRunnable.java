package app.player;

import android.view.View;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.shengcai.kqyx.R;

public class ProgressRunnable implements Runnable {
    public ProgressRunnable(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;

    @Override
    public void run() {
        try {
            AliyunVodPlayer player = VideoPlayerController.getPlayer(owner);
            if (player != null && VideoPlayerController.isPrepared(owner)) {
                if (!VideoPlayerController.isSeeking(owner)) {
                    VideoPlayerController.callUpdateProgress(owner);
                    // 未购买时超过免费试看时长则暂停
                    VideoPlayerController.callCheckFreePreview(owner);
                }
                VideoPlayerController.callShowUserTag(owner);
                IAliyunVodPlayer.PlayerState state = player.getPlayerState();
                if (state != VideoPlayerController.getPlayerState(owner)) {
                    VideoPlayerController.setPlayerState(owner, state);
                    boolean started = state == IAliyunVodPlayer.PlayerState.Started;
                    VideoPlayerController.getPlayMessage(owner).setVisibility(started ? View.GONE : View.VISIBLE);
                    VideoPlayerController.getTouchOverlay(owner).setBackgroundResource(started ? R.color.transparent : R.color.bg_pause);
                    VideoPlayerController.getPlayButton(owner).setVisibility(started ? View.INVISIBLE : View.VISIBLE);
                    VideoPlayerController.getPauseButton(owner).setVisibility(started ? View.VISIBLE : View.INVISIBLE);
                    VideoPlayerController.getFullPlayButton(owner).setVisibility(started ? View.INVISIBLE : View.VISIBLE);
                    VideoPlayerController.getFullPauseButton(owner).setVisibility(started ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View container = VideoPlayerController.getVideoContainer(owner);
        container.removeCallbacks(this);
        if (container.getVisibility() == View.VISIBLE) {
            container.postDelayed(this, 100L);
        }
    }
}
