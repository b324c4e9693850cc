// Stand-in for the outside Aliyun video player SDK 3.x (com.aliyun.vodplayer.media), which no
// Maven repository serves. AliyunVodPlayer: a plain player with only the members the project
// calls. It decodes and draws nothing; it moves through its states and calls the listeners on the
// main thread: prepareAsync reads the duration and size from the source where it can
// (MediaMetadataRetriever) and then calls onPrepared; start/pause/stop/reset change
// getPlayerState; the position advances with the clock (times the play speed) while started;
// seekTo moves it and calls onSeekComplete; onCompletion comes at the end of a known duration.
// The buffer, cache, network and log settings are taken and not used.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.HashMap;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayerState state = PlayerState.Idle;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    /** Position at the last start, pause or seek, in ms. */
    private long basePosition;
    /** Clock time (uptime ms) of the last start, or of a seek while started. */
    private long startedAt;
    private float speed = 1.0f;
    private int volume = 100;

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnLoadingListener loadingListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.Started) {
                return;
            }
            basePosition = duration;
            state = PlayerState.Completed;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    public void disableNativeLog() {
    }

    public void setMaxBufferDuration(int ms) {
    }

    public void setNetworkTimeout(int ms) {
    }

    public void setPlayingCache(boolean enable, String dir, int maxSeconds, long maxSizeMb) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void prepareAsync(AliyunLocalSource source) {
        handler.removeCallbacks(completionTask);
        basePosition = 0;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        readMetadata(source == null ? null : source.getSource());
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.Prepared;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    private void readMetadata(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.contains("://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            // Unreadable source: duration and size stay unknown (0).
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            startedAt = SystemClock.uptimeMillis();
            state = PlayerState.Started;
            scheduleCompletion();
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            basePosition = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(completionTask);
        }
    }

    public void stop() {
        handler.removeCallbacks(completionTask);
        if (state != PlayerState.Idle) {
            basePosition = 0;
            state = PlayerState.Stopped;
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
        basePosition = 0;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    public void seekTo(int position) {
        long target = Math.max(0, position);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        startedAt = SystemClock.uptimeMillis();
        if (state == PlayerState.Started) {
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void setPlaySpeed(float playSpeed) {
        if (state == PlayerState.Started) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        speed = playSpeed;
        if (state == PlayerState.Started) {
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        if (duration > 0) {
            handler.postDelayed(completionTask, (long) Math.ceil((duration - basePosition) / speed));
        }
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
