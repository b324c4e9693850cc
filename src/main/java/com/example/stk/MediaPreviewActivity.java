package com.example.stk;

import app.listener.MediaErrorListener;
import app.listener.MediaImageLoadListener;
import app.ui.listener.MediaLastClickListener;
import app.listener.MediaNextClickListener;
import app.listener.MediaPreviewPauseListener;
import app.listener.MediaPreviewPlayListener;
import app.listener.MediaPreviewSurfaceCallback;
import app.ui.listener.MediaPreviewTouchListener;
import app.listener.VideoCompletionListener;
import app.listener.VideoControlListener;
import app.listener.VideoPreparedListener;
import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import app.reader.ui.DialogHelper;
import app.reader.ui.ScreenStateMonitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.MediaEntity;
import com.tools.util.ToolsUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaPreviewActivity extends BasePermissionActivity {
    public Activity activity ;
    public View lastButton;
    public View nextButton;
    /**
     * Initialised empty so the size checks in onCreate still have a list when the intent extra
     * cannot be cast.
     */
    public ArrayList<MediaEntity> mediaList =new ArrayList();
    public MediaEntity currentMedia;
    public SurfaceView videoView;
    public ImageView previewImage;

    public int currentIndex;
    public MediaPlayer mediaPlayer = null;
    public View playButton;
    public View pauseButton;
    /**
     * Null until the surface callback stores a holder through setSurfaceHolder; while it is null,
     * showMedia does nothing for a video.
     */
    public SurfaceHolder surfaceHolder = null;
    // 视频播放到的位置
    public int playbackPosition;
    /**
     * Read and written by the listener classes through isPrepared and setPrepared.
     */
    public boolean prepared;
    public int screenWidth;
    /**
     * Shared with listeners through getBitmapCache; nothing in this class reads or fills it.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    // 缩放比例
    public float scale = 2f;

    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super. onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//不锁屏
        setContentView( R.layout. activity_media_preview);
        this.activity = this;
        // Index 0 of the returned array is used as the width.
        screenWidth = ToolsUtil.getScreenSize((Context) activity)[0];
        new ScreenStateMonitor(this).registerListener(new VideoControlListener(this));
        this.videoView = (SurfaceView) findViewById(R.id.sv_video);
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.getHolder().addCallback(new MediaPreviewSurfaceCallback(this));
        this.previewImage = (ImageView) findViewById(R.id.iv_preview);
        //放大图片
        previewImage.setOnTouchListener(new MediaPreviewTouchListener(this));
        this.lastButton = findViewById(R.id.iv_last);
        this.lastButton.setOnClickListener(new MediaLastClickListener(this ));
        this.nextButton = findViewById(R.id.iv_next);
        this.nextButton.setOnClickListener(new MediaNextClickListener(this ));
        this.playButton = findViewById(R.id.bt_play);
        this.playButton.setOnClickListener(new MediaPreviewPlayListener(this));
        this.pauseButton = findViewById(R.id.bt_pause);
        this.pauseButton.setOnClickListener(new MediaPreviewPauseListener(this));
        try {
            // The list is read from the mediaList extra. If the cast fails, the exception is
            // printed and the empty initial list stays.
            this.mediaList = (ArrayList) getIntent().getSerializableExtra("mediaList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int currentIndex = getIntent().getIntExtra("position", 0);
        // An out-of-range position falls back to the first item: with 3 items, position 1 shows
        // index 1 but position 5 shows index 0. An empty list leaves currentMedia null, so nothing
        // is shown.
        if (this.mediaList.size() > currentIndex) {
            this.currentMedia = this.mediaList.get(currentIndex);
            this.currentIndex = currentIndex;
            updateButtons(currentIndex, this.mediaList.size(), this.currentMedia);
        } else if (this.mediaList.size() > 0) {
            this.currentMedia = this.mediaList.get(0);
            this.currentIndex = 0;
            updateButtons(0, this.mediaList.size(), this.currentMedia);
        }
        if (this.currentMedia != null) {
            showMedia(this.currentMedia);
        }
    }

    /**
     * In the video branch, a surface without a player leads to building, decoding and preparing a
     * new player. When both exist, the old player is released and the method recurses once so the
     * first branch rebuilds it for this entity.
     */
    public final void showMedia(MediaEntity mediaEntity) {
        if (mediaEntity.type == 2) {
            // Clears the image from a previous entry so it does not cover the video.
            this.previewImage.setImageResource(R.color.transparent);
            if (this.mediaPlayer == null && this.surfaceHolder != null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setDisplay(this.surfaceHolder);
                try {
                    // The stored path is URL-decoded as UTF-8 before it is parsed into a Uri.
                    String filePath = URLDecoder.decode(mediaEntity.filePath, "utf-8");
                    try {
                        int code10 = ResultCodes.CODE_10;
                        int code11 = ResultCodes.CODE_11;
                    } catch (Exception e) {
                    }
                    Uri videoUri = Uri.parse(filePath);
                    filePath = videoUri.toString();
                    try {
                        int code10 = ResultCodes.CODE_10;
                        int code11 = ResultCodes.CODE_11;
                    } catch (Exception e2) {
                    }

                        this.mediaPlayer.setDataSource(activity , videoUri);
                        // prepare is synchronous, so the calling thread waits until the source is
                        // ready or an exception is thrown.
                        this.mediaPlayer.prepare();


                } catch (Exception e3) {
                    e3.printStackTrace();
                    // After a failure the user can still move to another entry, but play and pause
                    // no longer respond to clicks.
                    DialogHelper.showMessage(activity , "无法播放该视频");
                    this.lastButton.setClickable(true);
                    this.nextButton.setClickable(true);
                    this.playButton.setClickable(false);
                    this.pauseButton.setClickable(false);
                }
                // Listeners are attached even when prepare failed, since this runs after the
                // catch.
                this.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                this.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
                this.mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
            } else if (!(this.mediaPlayer == null || this.surfaceHolder == null)) {
                try {
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                    }
                    // stop and release run even when pause was skipped. Any failure is only
                    // printed, so the reference is still cleared below.
                    this.mediaPlayer.stop();
                    this.mediaPlayer.release();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                try {
                    this.mediaPlayer = null;
                    // The recursive call sees a null player and a non-null holder, so it enters
                    // the first branch once.
                    showMedia(mediaEntity);

                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        } else {
            // A non-video entry first releases any video player, but only when a surface holder
            // exists; with no holder the player is left as it is.
            if (this.mediaPlayer != null && this.surfaceHolder != null) {
                try {
                    try {
                        if (this.mediaPlayer.isPlaying()) {
                            this.mediaPlayer.pause();
                        }
                        this.mediaPlayer.stop();
                        this.mediaPlayer.release();
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                    this.mediaPlayer = null;
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            this.imageLoader.loadImage(TextUtils2.newBuilderFrom("file://").append(mediaEntity.filePath).toString(), new MediaImageLoadListener(this, mediaEntity));
        }
    }

    /**
     * Example with 3 items: index 0 hides last and shows next, index 1 shows both, and index 2
     * hides next; a single item hides both. Type 1 hides play, pause and the video surface, and
     * any other type shows them.
     */
    public final void updateButtons(int currentIndex, int listSize, MediaEntity currentMedia) {
        if (currentIndex == 0) {
            this.lastButton.setVisibility(View.INVISIBLE);
        } else {
            this.lastButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex < listSize - 1) {
            this.nextButton.setVisibility(View.VISIBLE);
        } else {
            this.nextButton.setVisibility(View.INVISIBLE);
        }
        if (currentMedia.type == 1) {
            this.playButton.setVisibility(View.INVISIBLE);
            this.pauseButton.setVisibility(View.INVISIBLE);
            this.videoView.setVisibility(View.GONE);
            return;
        }
        this.playButton.setVisibility(View.VISIBLE);
        this.pauseButton.setVisibility(View.VISIBLE);
        this.videoView.setVisibility(View.VISIBLE);
    }
    /**
     * Static accessors and setters through which the listener classes share this activity's state.
     */
    public static MediaPlayer getMediaPlayer(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.mediaPlayer;
    }
    public static boolean isPrepared(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.prepared;
    }
    public static Activity getActivity(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.activity;
    }

    /**
     * Each setter returns the value it assigned, so callers can use it inline.
     */
    public static int setPlaybackPosition(MediaPreviewActivity mediaPreviewActivity, int playbackPosition) {
        mediaPreviewActivity.playbackPosition = playbackPosition;
        return playbackPosition;
    }

    public static int getCurrentIndex(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.currentIndex;
    }
    /**
     * Returns the index from before the increment; a caller that needs the new index must read
     * getCurrentIndex afterwards.
     */
    public static int incrementIndex(MediaPreviewActivity mediaPreviewActivity) {
        int i = mediaPreviewActivity.currentIndex;
        mediaPreviewActivity.currentIndex = i + 1;
        return i;
    }

    public static View getLastButton(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.lastButton;
    }
    public static View getNextButton(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.nextButton;
    }
    /**
     * Also returns the old index, from before the decrement.
     */
    public static int decrementIndex(MediaPreviewActivity mediaPreviewActivity) {
        int i = mediaPreviewActivity.currentIndex;
        mediaPreviewActivity.currentIndex = i - 1;
        return i;
    }

    /**
     * Called with the holder from the surface callback; showMedia needs it to be non-null before
     * it can build a player.
     */
    public static SurfaceHolder setSurfaceHolder(MediaPreviewActivity mediaPreviewActivity, SurfaceHolder holder) {
        mediaPreviewActivity.surfaceHolder = holder;
        return holder;
    }

    public static void showMediaOf(MediaPreviewActivity mediaPreviewActivity, MediaEntity entity) {
        mediaPreviewActivity.showMedia(entity);
    }

    public static int getScreenWidth(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.screenWidth;
    }

    public static int getPlaybackPosition(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.playbackPosition;
    }

    public static View getPlayButton(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.playButton;
    }

    public static View getPauseButton(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.pauseButton;
    }

    public static SurfaceHolder getSurfaceHolder(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.surfaceHolder;
    }

    public static void updateButtonsOf(MediaPreviewActivity mediaPreviewActivity, int currentIndex,int sizeList ,MediaEntity entity) {
         mediaPreviewActivity.updateButtons(currentIndex,sizeList,entity);
    }
    public static Map getBitmapCache(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.bitmapCache;
    }

    public static float getScale(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.scale;
    }

    public static float setScale(MediaPreviewActivity mediaPreviewActivity, float scale) {
        mediaPreviewActivity.scale = scale;
        return scale;
    }

    public static ImageView getPreviewImage(MediaPreviewActivity mediaPreviewActivity) {
        return mediaPreviewActivity.previewImage;
    }

    public static boolean setPrepared(MediaPreviewActivity mediaPreviewActivity, boolean prepared) {
        mediaPreviewActivity.prepared = prepared;
        return prepared;
    }

    public static MediaPlayer setMediaPlayer(MediaPreviewActivity mediaPreviewActivity, MediaPlayer mediaPlayer) {
        mediaPreviewActivity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

}
