/*
 * Builds a hidden audio panel from an inflated layout and wires its close, play and pause buttons,
 * its seek bar and its touch handling to helper listeners that each receive this instance. Those
 * helpers and this class share the public fields, such as player, prepared, position and the
 * button views. play() records the requested URL as the panel's tag, calls callback.onStop(), and
 * posts an AudioPlayTask (plus a ShowViewTask when the panel is hidden) to rootView. release()
 * stops the player and cancels the progress timer, and reset() stops the player and posts a
 * HideViewTask.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {

    public Timer progressTimer;
    public TimerTask progressTask;
    public MediaPlayer player;
    /**
     * Cleared by stopPlayer(); pause() and resume() act only while this is true and player is
     * non-null.
     */
    public boolean prepared;
    public PlayerCallback callback;
    public View.OnTouchListener touchListener = new app.reader.ui.LivingDragListener(this);
    /**
     * Reset to 0 whenever stopPlayer() releases a player.
     */
    public int position;
    public MediaPlayer.OnPreparedListener preparedListener = new app.reader.ui.MediaPreparedListener(this);
    public MediaPlayer.OnCompletionListener completionListener = new app.reader.ui.VideoCompletionListener(this);
    public MediaPlayer.OnErrorListener errorListener = new app.reader.ui.VideoErrorListener(this);
    public MediaPlayer.OnInfoListener infoListener = new app.reader.ui.VideoInfoListener(this);

    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new app.reader.ui.VideoBufferingListener(this);

    public int duration;
    public Activity activity;
    public View rootView;
    public View audioView;
    public View loadingView;
    public View pauseButton;
    public View playButton;
    public TextView timeView;
    public SeekBar seekBar;
    public boolean playable;
    public boolean errored = false;

    /**
     * Instantiates a new Audio player.
     * @param activity    the context
     * @param screenSize  the screen size
     * @param callback    the callback
     */
    public AudioPlayer(Activity activity, float[] screenSize,
                       PlayerCallback callback) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
        // The panel is inflated without a parent, and audioView starts GONE until a ShowViewTask
        // posted by play() runs.
        this.rootView = inflater.inflate(R.layout.layout_audio_play, null);
        audioView = this.rootView.findViewById(R.id.rl_audio_view);
        audioView.setVisibility(View.GONE);
        audioView.setOnTouchListener(touchListener);
        audioView
                .findViewById(R.id.audio_close)
                .setOnClickListener(new app.reader.ui.HandlerClickListener(this));
        this.loadingView = audioView.findViewById(R.id.ll_loading);

        // The loading icon spins from construction on, and the LinearInterpolator keeps each turn
        // at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this.activity, R.anim
                .font_loading_progressbar_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ImageView iv = (ImageView) audioView.findViewById(R.id.iv_reflsh);
        iv.startAnimation(operatingAnim);
        playButton = audioView.findViewById(R.id.bt_play);
        playButton.setOnClickListener(new app.reader.ui.PlayClickListener(this));
        pauseButton = audioView.findViewById(R.id.bt_pause);
        pauseButton.setOnClickListener(new app.reader.ui.PauseClickListener(this));

        timeView = (TextView) audioView.findViewById(R.id.tv_time);
        seekBar = (SeekBar) audioView.findViewById(R.id.sb_progress);

        seekBar.setOnSeekBarChangeListener(new app.reader.ui.ProgressSeekListener(this));

    }

    /**
     * The four values are handed to LayoutRunnable in the order bottom, right, left, top, and
     * play() fills right, top, bottom, left with width, height, x, y.
     */
    public final void updateUi(int right, int top, int bottom, int left) {
        if (this.audioView != null) {
            rootView.post(new app.reader.ui.LayoutRunnable(this,bottom,right,left,top));
        }
    }

    /**
     * Pause the player if it is playing.
     */
    public void pause() {
        try {
            if (player != null && this.prepared) {
                // Only an actively playing player is paused and has its buttons swapped, so
                // calling this twice is harmless.
                if (player.isPlaying()) {
                    player.pause();
                    pauseButton.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases all resources held by this object.
     */
    public void release() {
        try {
            // The player is stopped first, then the timer task and the timer are cancelled and
            // nulled, so a second call finds nothing left to cancel.
            stopPlayer();
            if (app.reader.ui.AudioPlayer.this.progressTask != null) {
                app.reader.ui.AudioPlayer.this.progressTask.cancel();
            }
            app.reader.ui.AudioPlayer.this.progressTask = null;
            if (progressTimer != null) {
                progressTimer.purge();
                progressTimer.cancel();
            }
            progressTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resume.
     */
    public void resume() {
        try {
            // Unlike pause(), this leaves the play and pause button visibility unchanged.
            if (player != null && this.prepared) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the active media player.
     */
    public void stopPlayer() {
        try {
            this.player.setOnPreparedListener(null);
            // On success it clears prepared and position, so pause() and resume() do nothing until
            // a new player is prepared; any exception is swallowed.
            if (this.player != null) {
                this.player.stop();
                this.player.release();
                this.player = null;
                this.prepared = false;
                this.position = 0;
            }
        } catch (Exception ignored) {
        }
    }

    
    /**
     * Hide the audio player and stop playback.
     */
    public void reset() {
        stopPlayer();
        rootView.post(new app.reader.ui.HideViewTask(this));
    }

    /**
     * Shows the audio player and starts playback from the provided URL.
     * @param url   the URL of the audio file
     */
    public void play(String url, int width, int height, int x, int y) {
        updateUi(width,height,x,y);
        // A visible panel already tagged with the same URL keeps playing untouched; for example,
        // calling play("a") twice returns early the second time.
        if (audioView.getVisibility() == View.VISIBLE) {
            if (audioView.getTag() != null && audioView.getTag().equals(url)) {
                return;
            }
            // A different URL on a visible panel stops the current player before the new URL is
            // tagged and queued.
            stopPlayer();
            audioView.setTag(url);
            callback.onStop();
            rootView.post(new app.reader.ui.AudioPlayTask(this,url));
        } else {
            audioView.setTag(url);
            callback.onStop();
            // Posted tasks run in order, so the AudioPlayTask is queued before the ShowViewTask
            // makes the panel visible.
            rootView.post(new app.reader.ui.AudioPlayTask(this,url));
            rootView.post(new app.reader.ui.ShowViewTask(this));
        }
    }

    /**
     * Reports the previous status on the UI thread and stores the new one.
     * @param status the new status
     */
    public void setStatus(int status) {
        try {
            // rootView's tag holds the previous status as an Integer; on the first call the tag is
            // null, the unboxing throws, nothing is reported, and the new status is still stored
            // below.
            int tag = (Integer) rootView.getTag();
            activity.runOnUiThread(new app.reader.ui.ProgressUpdateTask2(this,tag));
        }catch (Exception ignored){

        }
        rootView.setTag(Integer.valueOf(status));
    }

    /**
     * play() calls onStop() before it queues each new URL.
     */
    public interface PlayerCallback {

        void onStop();

        void onStatus(int mode);
    }
}
