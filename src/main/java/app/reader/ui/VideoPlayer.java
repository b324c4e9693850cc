/*
 * Drives an AliyunVodPlayer inside a container view that holds a cover picture, a surface, a seek
 * bar, time labels, and play and volume buttons. The constructor finds those views, attaches
 * listeners, sets the player's buffer, timeout and cache limits, and registers the player
 * callbacks through weak references. prepare() hides the surface and loads the source, then
 * onPrepared marks the player ready, reveals the surface, sizes the seek bar from the duration,
 * starts playback and posts the progress task. seekTo() seeks at once only when no seek or load is
 * in progress; otherwise it stores the target and retries every 200 ms. An error shows a message
 * and resets the UI on the UI thread.
 */
package app.reader.ui;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import app.common.DisplayUtil;
import app.net.HttpUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoPlayer {
    /**
     * Set true by onLoadStart and false by onLoadEnd, and seekTo() defers while it is true.
     */
    public boolean loading;
    public AliyunVodPlayer vodPlayer;
    public SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    public boolean prepared;
    /**
     * Compared in whole seconds by updateProgress(), so the UI refreshes only when the second
     * changes.
     */
    public long currentPosition;
    public int duration;
    /**
     * The target waiting for the retried seek; it is set to 0 once a seek has been issued.
     */
    public long seekPosition;
    public boolean controlsVisible;
    /**
     * True from the moment a seek is issued until onSeekComplete clears it, so overlapping seeks
     * are queued instead.
     */
    public boolean seeking;
    // paused when the surface went away or the screen went off; resumed when it is back
    public boolean seekable;
    public boolean muted;
    public int index;
    public Activity activity;
    public String source;
    public View container, picView, videoView;
    public SurfaceView surfaceView;
    public SeekBar seekBar;
    public ImageView playButton;//播放按钮
    /**
     * Starts as Idle; isPlaying() and seekTo() read this field, while togglePlay() asks vodPlayer
     * for its state directly.
     */
    public IAliyunVodPlayer.PlayerState playerState = IAliyunVodPlayer.PlayerState.Idle;
    public ScreenStateMonitor.ScreenListener networkListener = new app.reader.ui.PlayerCallbackAdapter(this);
    public ImageView voiceView;
    public View.OnClickListener voiceClickListener = new app.reader.ui.VolumeToggleClickListener(this);
    public View.OnClickListener videoClickListener = new FullscreenToggleClickListener(this);
    public View.OnClickListener playClickListener = new app.reader.ui.PlayToggleClickListener(this);
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new app.reader.ui.SeekBarChangeListener(this);
    /**
     * Each task is a single reused instance, so removeCallbacks can cancel an earlier post before
     * it is posted again.
     */
    public Runnable hideControlsTask = new app.reader.ui.HideControlsTask(this);
    public Runnable seekTask = new app.reader.ui.StartPlaybackTask(this);
    public Runnable progressTask = new app.reader.ui.PlayerProgressTask(this);
    public TranslateAnimation showAnim, hideAnim;
    public View controlsView;
    public TextView timeView, tempTimeView;


    /**
     * Instantiates a new Video player.
     * @param activity        the context
     * @param index           the index
     * @param container       the container
     * @param requestedSource the requested source
     */
    public VideoPlayer(Activity activity,
                       int index,
                       View container,
                       String requestedSource) {
        this.activity = activity;
        this.index = index;
        this.container = container;
        this.source = requestedSource;
        picView = this.container.findViewById(R.id.iv_book_pic);
        videoView = this.container.findViewById(R.id.rl_video_view);
        videoView.setOnClickListener(videoClickListener);
        seekBar = (SeekBar) this.container.findViewById(R.id.sb_progress);
        playButton = (ImageView) this.container.findViewById(R.id.iv_playmessage);
        playButton.setOnClickListener(playClickListener);

        controlsView = this.container.findViewById(R.id.ll_seek);
        voiceView = (ImageView) this.container.findViewById(R.id.iv_voice);
        voiceView.setOnClickListener(voiceClickListener);
        seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        surfaceView = (SurfaceView) this.container.findViewById(R.id.video_surface);
        surfaceView.getHolder().addCallback(this.surfaceCallback);
        timeView = (TextView) this.container.findViewById(R.id.tv_time);
        tempTimeView = (TextView) this.container.findViewById(R.id.tv_time_temp);
        // showAnim moves the view from its place down by its own height, and hideControls() plays
        // it; hideAnim moves it back up into place, and showControls() plays it.
        showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                1f);
        showAnim.setDuration(300);
        hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                1f, TranslateAnimation.RELATIVE_TO_SELF,
                0f);
        hideAnim.setDuration(300);
        try {
            vodPlayer = new AliyunVodPlayer(this.activity);
            vodPlayer.disableNativeLog();
            // The maximum buffer is 7,200,000 ms and the network timeout is 20,000 ms; 7200 and
            // 2048 are passed as the cache limits.
            vodPlayer.setMaxBufferDuration(2 * 60 * 60 * 1000);
            vodPlayer.setNetworkTimeout(20 * 1000);
            vodPlayer.setPlayingCache(true, DisplayUtil.getVideoCachePath(this.activity), 2 * 60 * 60, 2048L);

            vodPlayer.setOnPreparedListener(new PreparedListener(this));

            vodPlayer.setOnErrorListener(new ErrorListener(this));

            vodPlayer.setOnLoadingListener(new LoadingListener(this));

            vodPlayer.setOnCompletionListener(new CompletionListener(this));

            // 监听暂停定位完成事件。
            vodPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            // The screen-state monitor gets networkListener, which also receives this player.
            new ScreenStateMonitor(this.activity).registerListener(this.networkListener);
        } catch (
                Exception e) {
            // If building the player throws, vodPlayer can stay null; isReady() then returns
            // false, so start() and stop() skip the player.
            e.printStackTrace();
        }

    }

    public final void showError(int code) {
        try {
            // The message is chosen by network availability, and the error code is appended after
            // a line break.
            if (!HttpUtil.isNetworkAvailable(this.activity)) {
                DialogHelper.showMessage(activity, "网络异常！请重新播放\n" + code);
            } else {
                DialogHelper.showMessage(activity, "亲，视频出错啦！请重新播放\n" + code);
                // Only with the network up and error code 4003 is the video cache directory
                // deleted.
                if (code == 4003) {
                    File file = new File(DisplayUtil.getVideoCachePath(this.activity));
                    if (file.exists()) {
                        ToolsUtil.deleteFile(file);
                    }
                }
            }
            // The UI is reset after every reported error.
            resetUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start.
     */
    public void start() {
        if (isReady()) {
            try {
                vodPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks whether the player is currently playing a video.
     * @return `true` if the video is playing
     */
    public boolean isPlaying() {
        // Requires readiness as well as the Started state, so an unprepared player never counts as
        // playing.
        return this.isReady() && this.playerState == IAliyunVodPlayer.PlayerState.Started;
    }

    /**
     * Checks whether the video player is ready to show a video.
     * @return `true` if the player is ready
     */
    public boolean isReady() {
        // prepared is set only by onPrepared and cleared only by stop().
        return this.vodPlayer != null && this.prepared;
    }


    /**
     * Calls resetUi() and prints any exception; the player itself is not stopped here.
     */
    public final void stopResetUi() {
        try {
            resetUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses a playing video or resumes a paused or prepared one.
     */
    public void togglePlay() {
        try {
            // Started pauses; Paused or Prepared starts and hides the controls; any other state
            // does nothing.
            if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                vodPlayer.pause();
                playButton.setImageResource(R.drawable.jz_play_normal);
            } else if (vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused || vodPlayer
                    .getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                vodPlayer.start();
                playButton.setImageResource(R.drawable.jz_pause_normal);
                hideControls(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepare the media player with the source from the URL specified during instantiation.
     */
    public void prepare() {
        try {

            // The surface stays hidden and the cover cannot be clicked until onPrepared reveals
            // the video.
            picView.setClickable(false);
            surfaceView.setVisibility(View.GONE);

            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource
                    .AliyunLocalSourceBuilder();
            // The source string is wrapped as an AliyunLocalSource and prepared asynchronously.
            alsb.setSource(source);
            vodPlayer.prepareAsync(alsb.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Update progress.
     */
    public final void updateProgress() {
        try {
            // Example: moving from 4,900 ms to 5,050 ms changes the second from 4 to 5, so the
            // labels and seek bar update; 5,050 to 5,800 stays at 5 and does not.
            long lastTime = this.currentPosition / 1000;

            // A position past the duration leaves currentPosition and the UI untouched.
            if (this.vodPlayer.getCurrentPosition() > this.duration) {
                return;
            }

            this.currentPosition = this.vodPlayer.getCurrentPosition();
            if (lastTime != (this.currentPosition / 1000)) {
                this.updateTime((int) this.currentPosition, this.duration);
                this.seekBar.setProgress((int) this.currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stop() {
        try {
            // Only a ready player is stopped and reset; the seek bar and time labels are cleared
            // in every case.
            if (isReady()) {
                this.vodPlayer.stop();
                this.vodPlayer.reset();
                this.prepared = false;
                this.currentPosition = 0;
            }
            this.seekBar.setProgress(0);
            updateTime(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With delayed true, any pending hide is cancelled and a new one is posted for 6,000 ms, so
     * only one auto-hide is pending at a time.
     */
    public final void showControls(boolean delayed) {
        try {
            controlsVisible = true;
            controlsView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            controlsView.startAnimation(hideAnim);
            if (delayed) {
                controlsView.removeCallbacks(this.hideControlsTask);
                controlsView.postDelayed(this.hideControlsTask, 6000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void seekTo(long targetPosition) {
        try {
            // Seeks only in the Started or Paused state, with no seek in progress and nothing
            // loading; for example, a seek to 30,000 ms during loading is stored and retried after
            // 200 ms.
            if (((playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused)) && !seeking && !loading) {
                this.seeking = true;
                vodPlayer.seekTo((int) targetPosition);
                this.seekPosition = 0;
            } else {
                this.seekPosition = targetPosition;
                // StartPlaybackTask calls seekTo(seekPosition) again only while the player is
                // ready, so the retry chain stops once it is not.
                container.removeCallbacks(seekTask);
                container.postDelayed(seekTask, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void resetUi() {
        try {
            // Posted to the UI thread so that player callbacks on other threads can call it.
            activity.runOnUiThread(new PlayerResetRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideControls(boolean force) {
        try {
            controlsVisible = false;
            // Cancels any pending auto-hide, and plays the slide animation only if the controls
            // were visible.
            controlsView.removeCallbacks(hideControlsTask);
            if (controlsView.getVisibility() == View.VISIBLE) {
                controlsView.startAnimation(showAnim);
            }
            controlsView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void updateTime(int currentPosition, int totalDuration) {
        // The current time is capped at the total; for example, 95,000 ms against 90,000 ms shows
        // 90,000 ms for both labels.
        int now = (currentPosition > totalDuration ? totalDuration
                : currentPosition);
        timeView.setText(DisplayUtil.formatTime(totalDuration));
        tempTimeView.setText(DisplayUtil.formatTime(now));
    }


    /**
     * Listeners hold the VideoPlayer through a WeakReference, so they do not keep it reachable,
     * and each does nothing once it has been collected.
     */
    private static class SeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        public WeakReference<VideoPlayer> ref;

        public SeekCompleteListener(VideoPlayer videoPlayer) {
            ref = new WeakReference<>(videoPlayer);
        }

        @Override
        public void onSeekComplete() {
            VideoPlayer player = ref.get();
            if (player != null) {
                // Clearing seeking lets a queued seekTo() retry go through, and the progress
                // display refreshes at the new position.
                player.seeking = false;
                player.updateProgress();
            }
        }

    }


    private static class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        public WeakReference<VideoPlayer> ref;

        public CompletionListener(VideoPlayer videoPlayer) {
            ref = new WeakReference<>(videoPlayer);
        }

        @Override
        public void onCompletion() {
            VideoPlayer player = ref.get();
            if (player != null) {
                // Completion only resets the UI; prepared and the player state are left as they
                // are.
                player.stopResetUi();
            }
        }
    }

    private static class LoadingListener implements IAliyunVodPlayer.OnLoadingListener {
        public WeakReference<VideoPlayer> ref;

        public LoadingListener(VideoPlayer videoPlayer) {
            ref = new WeakReference<>(videoPlayer);
        }

        @Override
        public void onLoadStart() {
            VideoPlayer player = ref.get();
            if (player != null) {
                // This flag gates seekTo() until onLoadEnd clears it.
                player.loading = true;
            }
        }

        @Override
        public void onLoadProgress(int percent) {

        }

        @Override
        public void onLoadEnd() {
            VideoPlayer player = ref.get();
            if (player != null) {
                player.loading = false;
            }
        }
    }

    /**
     * An inner class, so prepared is set on the enclosing instance while the other updates go
     * through ref.
     */
    private class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        public WeakReference<VideoPlayer> ref;

        public PreparedListener(VideoPlayer videoPlayer) {
            ref = new WeakReference<>(videoPlayer);
        }

        @Override
        public void onPrepared() {
            VideoPlayer player = ref.get();
            if (player != null) {
                VideoPlayer.this.prepared = true;
                if (player.videoView.getVisibility() != View.VISIBLE) {
                    player.videoView.setVisibility(View.VISIBLE);
                }

                if (player.surfaceView.getVisibility() != View.VISIBLE) {
                    player.surfaceView.setVisibility(View.VISIBLE);
                }

                player.picView.setVisibility(View.GONE);
                player.vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode
                        .VIDEO_SCALING_MODE_SCALE_TO_FIT);
                player.hideControls(true);
                // The seek bar's maximum equals the duration, so progress uses the same units as
                // the player position.
                player.duration = (int) player.vodPlayer.getDuration();
                player.seekBar.setMax(player.duration);
                player.start();
                // The progress task is posted 100 ms later, and any earlier pending post is
                // removed first so only one runs.
                player.container.removeCallbacks(player.progressTask);
                player.container.postDelayed(player.progressTask, 100);
            }
        }
    }

    private static class ErrorListener implements IAliyunVodPlayer.OnErrorListener {
        public WeakReference<VideoPlayer> ref;

        public ErrorListener(VideoPlayer videoPlayer) {
            ref = new WeakReference<>(videoPlayer);
        }


        @Override
        public void onError(int what, int extra, String msg) {
            VideoPlayer player = ref.get();
            if (player != null) {
                // The error's "what" code is the one shown to the user and checked for cache
                // deletion.
                player.showError(what);
            }
        }
    }

}
