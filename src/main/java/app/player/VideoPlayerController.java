/*
 * Wraps an AliyunVodPlayer in an embeddable video panel that can float in a small window or fill
 * the screen in landscape. The constructor builds the player, attaches its event listeners, and
 * inflates and binds every control. To open a video, a caller uses play, playVideo, showVideoAt or
 * playFromPosition. These store the path and id as view tags and call loadVideo, which either
 * prepares a cached local file or asks the server for a playable address before calling
 * prepareSource. When the player reports it is prepared, startPlayback applies speed, aspect ratio
 * and resume position. Flags such as prepared, seeking, loading and surfaceReady are shared by
 * click handlers, surface callbacks and posted Runnables, so seeks and some UI work are deferred
 * until the player is ready. For unpurchased books a free-preview limit pauses playback and opens
 * a buy panel whose prices come from cached JSON or a book-detail request.
 */
package app.player;

import app.reader.ui.ApiConstants;
import app.reader.ui.ResultCodes;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.DrawableSpan;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ActivityCloser;
import app.reader.ui.ScreenStateMonitor;
import app.download.VideoCache;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.common.DisplayUtil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.android.volley.Request;
import com.example.stk.OneKeyRegisterActivity;
import com.example.stk.PayActivity;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.HistoryEntity;
import com.tools.bean.VideoBean;
import com.tools.custom_view.RoundProgressBar;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 視頻播放器控制類
 * 封裝 AliyunVodPlayer 的初始化、控制、事件回調邏輯
 */
public class VideoPlayerController implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    // ==================== 回調接口 ====================

    public interface PlayerCallback {
        /**
         * Called by playNextOrFinish after it has advanced currentIndex and started loading the
         * next VideoBean, so the host can follow the automatic switch.
         */
        void onVideoChanged(VideoBean video);
        void onVideoClosed(int index);
        /**
         * Fired at the very start of every loadVideo call, before the path is checked, so it also
         * fires for loads that stop with an error message.
         */
        void onVideoLoading();
    }

    // ==================== 應用上下文 ====================

    private final Activity activity;
    private final PlayerCallback callback;
    /**
     * Used for the STREAM_MUSIC channel only; maxVolume converts the 0–100 percent scale kept in
     * volumeLevel into stream steps.
     */
    private AudioManager audioManager;
    private int maxVolume;

    // ==================== 播放狀態 ====================

    public AliyunVodPlayer player;
    /**
     * Local copy of the player state, updated through setPlayerState; seekTo reads it to decide
     * between seeking now and retrying later. Starting at Idle means any seek before the first
     * update is deferred.
     */
    private IAliyunVodPlayer.PlayerState playerState = IAliyunVodPlayer.PlayerState.Idle;
    /**
     * Set true by the prepared listener and cleared by stopPlayback; play/pause, speed changes,
     * seeking and the start sequence in startPlayback all require it.
     */
    public boolean prepared;
    /**
     * True while the user drags a seek bar or a player seek is in flight; seekTo defers new seeks
     * while it is set, and onSeekFinished and onStopTrackingTouch clear it.
     */
    private boolean seeking;
    /**
     * Mirrors the player's buffering callbacks through showLoading and hideLoading; seekTo defers
     * while buffering is in progress.
     */
    private boolean loading;
    private boolean locked;
    /**
     * Written by surfaceDestroyed according to whether the player was Started at that moment;
     * surfaceCreated restarts playback only when it is true.
     */
    private boolean resumeAfterSurface;
    /**
     * Set true by both branches of loadVideo and by surfaceDestroyed; togglePlayPause and the
     * start sequence in startPlayback refuse to run without it.
     */
    private boolean surfaceReady;
    /**
     * Tracks whether the seek bars are shown, so startPlayback calls showControls only when they
     * are hidden.
     */
    private boolean controlsVisible;
    private int fullscreenMode; // 0=窗口, 1=全屏
    public int orientationMode; // 为 0 时 setFullscreenMode 才修改全屏模式; 1 while the reader is in landscape

    // ==================== 播放数据 ====================

    public long position;
    /**
     * Target stored when seekTo cannot seek right away, for the retry Runnable to use; it is reset
     * to 0 after a direct seek.
     */
    private long pendingSeekPos;
    /**
     * Duration in milliseconds, as reported by the player in startPlayback. It is the max of both
     * seek bars and the upper clamp for progress and time text.
     */
    private int duration;
    /**
     * Kept between 0.5 and 2.0 by the speed buttons, and reapplied in startPlayback so a newly
     * loaded video keeps the chosen speed.
     */
    private float playSpeed = 1.0f;
    /**
     * Width divided by height; startPlayback uses it to compute the container height from its
     * width. The default matches the 192×108 dp small window.
     */
    private float aspectRatio = 16f / 9f;
    /**
     * Size in pixels of the small floating window; 192×108 dp keeps the same 16:9 shape as the
     * default aspectRatio.
     */
    private int smallWidth, smallHeight;

    // ==================== 业务数据 ====================

    private BookBean book;
    /**
     * Holds only the non-heading entries of the list given to playVideo, so currentIndex and
     * playlistSize count playable videos only.
     */
    private ArrayList<VideoBean> playlist;
    private int currentIndex;
    private int playlistSize;
    /**
     * Record for the video now playing. saveHistory finishes and persists it when the video
     * changes, and updateProgress fills in total, progress and percent as playback moves.
     */
    private HistoryEntity historyEntry;
    private PlaylistAdapter playlistAdapter;
    private boolean purchased;
    private int priceState; // 0=未请求, 1=待刷新, 2=已显示
    /**
     * playVideo overwrites this default with previewSeconds × 1000; checkFreePreview compares
     * position against it.
     */
    private int freePreviewMs = 120000; // 免费试看毫秒数（默认120秒=2分钟）

    // ==================== 亮度/音量 ====================

    private int savedLayoutBounds[];
    /**
     * Brightness on the system 0–255 scale. adjustBrightness keeps it between 1 and 255, and the
     * round bar shows it as a percent.
     */
    private int brightnessLevel;
    /**
     * Volume as a 0–100 percent, kept separate from the stream's own step count.
     */
    private int volumeLevel;

    // ==================== 动画 ====================

    private TranslateAnimation slideInUp, slideOutDown, slideInDown, slideOutUp;
    private AlphaAnimation fadeOut;

    // ==================== UI: 根视图 ====================

    public View rootView;

    // ==================== UI: 视频主体 ====================

    public View videoContainer;
    /**
     * The player draws into this surface. Its holder callbacks, which this class implements, drive
     * setDisplay and the pause/resume logic.
     */
    private SurfaceView surfaceView;
    /**
     * Drawn above the player surface, it stays visible until startPlayback hides it once the video
     * actually starts.
     */
    private VideoView startVideoView;

    // ==================== UI: 加载/购买 ====================

    private View loadingLayout;
    private TextView bufferInfoText;
    private View resumeLayout;
    private View buyLayout;
    private View buyNowLayout;

    // ==================== UI: 窗口模式控制条 ====================

    private View windowLayout;
    private View seekLayout;
    private SeekBar progressBar;
    private TextView timeText;
    private TextView tempTimeText;
    private View playButton;
    private View pauseButton;
    private View scaleButton;

    // ==================== UI: 全屏模式控制条 ====================

    private View fullLayout;
    private View fullSeekLayout;
    private View backLayout;
    private SeekBar fullProgressBar;
    private View fullPlayButton;
    private View fullPauseButton;
    private TextView fullTimeText;
    private TextView fullTempTimeText;
    private TextView titleText;
    private View lastButton;
    private View nextButton;

    // ==================== UI: 更多面板 ====================

    private View moreLayout;
    private TextView speedText;

    // ==================== UI: 播放列表 ====================

    private ListView playlistView;
    private View playlistLayout;
    private ImageView playlistArrow;
    private View playlistBar;

    // ==================== UI: 亮度/音量调节 ====================

    private View lightLayout;
    private View voiceLayout;
    private RoundProgressBar brightnessBar;
    private RoundProgressBar volumeBar;
    private ImageView lockButton;

    // ==================== UI: 其他 ====================

    private TextView connectText;
    // 暂停时显示的播放提示
    private View playMessage;
    // 暂停时变暗的覆盖层
    private View touchOverlay;
    private TextView userTagText;

    // ==================== 确认弹窗 ====================

    private Dialog confirmDialog;

    // ==================== Runnable 缓存 ====================

    private Runnable seekRunnable;
    /**
     * Runnables and listeners are created once and kept in fields. removeCallbacks only cancels
     * the exact instance that was posted, so reusing them lets each schedule replace the previous
     * one.
     */
    private Runnable progressRunnable;
    private Runnable hideControlsRunnable;
    private Runnable hideResumeRunnable;
    private ScreenStateMonitor.ScreenListener networkListener;
    private View.OnTouchListener scaleTouchListener;
    private View.OnTouchListener surfaceTouchListener;

    // ==================== 构造器 ====================

    public VideoPlayerController(Activity activity, PlayerCallback callback) {
        // The Runnables and listeners are built first because later setup in this constructor
        // registers or posts them.
        seekRunnable = new ResumeIfPlayingRunnable(this);
        progressRunnable = new ProgressRunnable(this);
        hideControlsRunnable = new HideControlsRunnable(this);
        networkListener = new PlaybackToggleListener(this);
        hideResumeRunnable = new FadeOutRunnable(this);
        scaleTouchListener = new DragTouchListener(this);
        surfaceTouchListener = new GestureTouchListener(this);

        this.callback = callback;
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Queried once; the volume conversions assume the stream's maximum does not change while
        // the controller is alive.
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 初始化阿里云播放器
        try {
            // Player setup sits in one try block: if it throws, player stays null and the screen
            // listener is never registered, but the views below are still inflated.
            player = new AliyunVodPlayer(activity);
            player.disableNativeLog();
            // Allows up to 7,200,000 ms (two hours) of buffer and a 20,000 ms network timeout. The
            // playing cache uses the same directory that showLoadError empties on error 4003.
            player.setMaxBufferDuration(7200000);
            player.setNetworkTimeout(20000);
            player.setPlayingCache(true, DisplayUtil.getVideoCacheDir(activity), 7200, 2048L);
            // Each player listener holds the controller through a WeakReference, so the native
            // player's callbacks do not keep the controller alive.
            player.setOnPreparedListener(new PreparedListener(this));
            player.setOnErrorListener(new ErrorListener(this));
            player.setOnLoadingListener(new LoadingListener(this));
            player.setOnCompletionListener(new CompletionListener(this));
            player.setOnInfoListener(new InfoListener(this));
            player.setOnSeekCompleteListener(new SeekCompleteListener(this));

            // 注册屏幕状态监听
            new ScreenStateMonitor(activity).registerListener(networkListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化动画
        slideInUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideInUp.setDuration(300);
        slideOutDown = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        slideOutDown.setDuration(300);
        slideInDown = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideInDown.setDuration(300);
        slideOutUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        slideOutUp.setDuration(300);
        // One-second fade from opaque to transparent, exposed through getFadeOut for helper
        // objects.
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both sizes are converted from dp so the small window has the same physical size on any
        // screen density.
        smallWidth = DisplayUtil.dip2px(activity, 192.0f);
        smallHeight = DisplayUtil.dip2px(activity, 108.0f);

        // 初始化根视图
        rootView = inflater.inflate(R.layout.layout_video_alivc, null);
        videoContainer = rootView.findViewById(R.id.rl_video_view);
        videoContainer.setOnTouchListener(surfaceTouchListener);
        videoContainer.setVisibility(View.GONE); // 默认隐藏

        // 初始化 UI 组件
        resumeLayout = videoContainer.findViewById(R.id.ll_resume_show);
        videoContainer.findViewById(R.id.tv_resume_no).setOnClickListener(this);
        buyLayout = videoContainer.findViewById(R.id.ll_buy_show);
        buyLayout.setOnClickListener(this);
        buyNowLayout = videoContainer.findViewById(R.id.ll_buy_now);
        buyNowLayout.setOnClickListener(this);
        videoContainer.findViewById(R.id.tv_buy_now).setOnClickListener(this);
        videoContainer.findViewById(R.id.tv_buy_vip).setOnClickListener(this);
        videoContainer.findViewById(R.id.tv_go_login).setOnClickListener(this);
        videoContainer.findViewById(R.id.buy_close).setOnClickListener(this);
        videoContainer.findViewById(R.id.tv_replay_video).setOnClickListener(this);

        touchOverlay = videoContainer.findViewById(R.id.fl_touchview);

        playMessage = videoContainer.findViewById(R.id.iv_playmessage);

        connectText = (TextView) videoContainer.findViewById(R.id.tv_connnect);

        surfaceView = (SurfaceView) videoContainer.findViewById(R.id.video_surface);
        surfaceView.getHolder().addCallback(this);

        startVideoView = (VideoView) videoContainer.findViewById(R.id.video_start);
        // Placed above the player surface and as a media overlay so it covers the SurfaceView
        // until startPlayback hides it.
        startVideoView.setZOrderOnTop(true);
        startVideoView.setZOrderMediaOverlay(true);
        startVideoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);

        loadingLayout = videoContainer.findViewById(R.id.ll_loading);
        bufferInfoText = (TextView) videoContainer.findViewById(R.id.tv_buffer_info);

        // The loading spinner's rotation is started once here with a linear interpolator and keeps
        // running; showing or hiding loadingLayout only changes whether it is visible.
        Animation loadingAnim = AnimationUtils.loadAnimation(activity, R.anim.font_loading_progressbar_anim);
        loadingAnim.setInterpolator(new LinearInterpolator());
        ((ImageView) videoContainer.findViewById(R.id.iv_reflsh)).startAnimation(loadingAnim);

        windowLayout = videoContainer.findViewById(R.id.rl_window_video);
        seekLayout = videoContainer.findViewById(R.id.ll_seek);
        seekLayout.setOnClickListener(this);
        videoContainer.findViewById(R.id.video_full).setOnClickListener(this);
        videoContainer.findViewById(R.id.video_close).setOnClickListener(this);

        // The scale handle uses a touch listener rather than a click listener; it is hidden again
        // by playVideo.
        scaleButton = (ImageView) videoContainer.findViewById(R.id.video_scale);
        scaleButton.setOnTouchListener(scaleTouchListener);

        playButton = (ImageView) videoContainer.findViewById(R.id.bt_play);
        playButton.setOnClickListener(this);
        pauseButton = (ImageView) videoContainer.findViewById(R.id.bt_pause);
        pauseButton.setOnClickListener(this);

        progressBar = (SeekBar) videoContainer.findViewById(R.id.sb_progress);
        progressBar.setOnSeekBarChangeListener(this);
        timeText = (TextView) videoContainer.findViewById(R.id.tv_time);
        tempTimeText = (TextView) videoContainer.findViewById(R.id.tv_time_temp);

        fullLayout = videoContainer.findViewById(R.id.rl_full_video);
        titleText = (TextView) videoContainer.findViewById(R.id.tv_vedioname);
        fullSeekLayout = videoContainer.findViewById(R.id.ll_seek_full);
        fullSeekLayout.setOnClickListener(this);
        backLayout = videoContainer.findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        videoContainer.findViewById(R.id.bt_stop).setOnClickListener(this);

        fullProgressBar = (SeekBar) videoContainer.findViewById(R.id.sb_progress_full);
        fullProgressBar.setOnSeekBarChangeListener(this);
        fullTempTimeText = (TextView) videoContainer.findViewById(R.id.tv_time_temp_full);
        fullTimeText = (TextView) videoContainer.findViewById(R.id.tv_time_full);

        fullPlayButton = (ImageView) videoContainer.findViewById(R.id.bt_play_full);
        fullPauseButton = (ImageView) videoContainer.findViewById(R.id.bt_pause_full);
        fullPlayButton.setOnClickListener(this);
        fullPauseButton.setOnClickListener(this);

        videoContainer.findViewById(R.id.iv_more).setOnClickListener(this);

        moreLayout = videoContainer.findViewById(R.id.ll_more);
        moreLayout.setVisibility(View.GONE);
        moreLayout.setOnClickListener(this);
        speedText = (TextView) videoContainer.findViewById(R.id.tv_play_speed);

        videoContainer.findViewById(R.id.iv_slow).setOnClickListener(this);
        videoContainer.findViewById(R.id.iv_quick).setOnClickListener(this);

        playlistView = (ListView) videoContainer.findViewById(R.id.lv_vediolist);
        playlistLayout = videoContainer.findViewById(R.id.ll_vediolist);
        playlistLayout.setVisibility(View.GONE);
        playlistArrow = (ImageView) videoContainer.findViewById(R.id.iv_vediolist);

        playlistBar = videoContainer.findViewById(R.id.rl_vediolist);
        playlistBar.setVisibility(View.GONE);
        playlistBar.setOnClickListener(this);
        lastButton = videoContainer.findViewById(R.id.iv_last);
        lastButton.setVisibility(View.GONE);
        lastButton.setOnClickListener(this);
        nextButton = videoContainer.findViewById(R.id.iv_next);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);

        voiceLayout = videoContainer.findViewById(R.id.rl_voice);
        voiceLayout.setVisibility(View.GONE);
        lightLayout = videoContainer.findViewById(R.id.rl_light);
        lightLayout.setVisibility(View.GONE);
        brightnessBar = (RoundProgressBar) videoContainer.findViewById(R.id.roundPb_light);

        // If the system brightness setting cannot be read, the level stays 0. Then the bar starts
        // at 0 percent, and the first swipe clamps the level to at least 1.
        int sysBrightness = 0;
        try {
            sysBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightnessLevel = sysBrightness;
        // Maps 0–255 to a percent with integer division, for example 128 × 100 / 255 = 50.
        brightnessBar.setProgress((brightnessLevel * 100) / 255);
        volumeBar = (RoundProgressBar) videoContainer.findViewById(R.id.roundPb_voice);
        // Converts the stream's step count to a percent, for example 7 of 15 steps gives 700 / 15
        // = 46.
        volumeLevel = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
        volumeBar.setProgress(volumeLevel);
        lockButton = (ImageView) videoContainer.findViewById(R.id.iv_lock);
        lockButton.setVisibility(View.GONE);
        lockButton.setOnClickListener(this);
        userTagText = (TextView) videoContainer.findViewById(R.id.tv_user_tag);
    }

    // ==================== 静态访问 ====================

    public static View getResumeLayout(VideoPlayerController controller) {
        return controller.resumeLayout;
    }

    public static int getSmallWidth(VideoPlayerController controller) {
        return controller.smallWidth;
    }

    public static int getSmallHeight(VideoPlayerController controller) {
        return controller.smallHeight;
    }

    public static float getAspectRatio(VideoPlayerController controller) {
        return controller.aspectRatio;
    }

    public static View getRootView(VideoPlayerController controller) {
        return controller.rootView;
    }

    public static void callTogglePlayPause(VideoPlayerController controller) {
        controller.togglePlayPause();
    }

    public static Runnable getHideControlsRunnable(VideoPlayerController controller) {
        return controller.hideControlsRunnable;
    }

    public static boolean isLocked(VideoPlayerController controller) {
        return controller.locked;
    }

    public static int getFullscreenMode(VideoPlayerController controller) {
        return controller.fullscreenMode;
    }

    public static View getVoiceLayout(VideoPlayerController controller) {
        return controller.voiceLayout;
    }

    public static View getLightLayout(VideoPlayerController controller) {
        return controller.lightLayout;
    }

    public static boolean isControlsVisible(VideoPlayerController controller) {
        return controller.controlsVisible;
    }

    public static TextView getTitleText(VideoPlayerController controller) {
        return controller.titleText;
    }

    public static SeekBar getProgressBar(VideoPlayerController controller) {
        return controller.progressBar;
    }

    public static TextView getConnectText(VideoPlayerController controller) {
        return controller.connectText;
    }

    public static ImageView getLockButton(VideoPlayerController controller) {
        return controller.lockButton;
    }

    public static AlphaAnimation getFadeOut(VideoPlayerController controller) {
        return controller.fadeOut;
    }

    public static HistoryEntity getHistoryEntry(VideoPlayerController controller) {
        return controller.historyEntry;
    }

    public static VideoView getStartVideoView(VideoPlayerController controller) {
        return controller.startVideoView;
    }

    public static BookBean getBook(VideoPlayerController controller) {
        return controller.book;
    }

    public static int getPlaylistSize(VideoPlayerController controller) {
        return controller.playlistSize;
    }

    public static int[] getSavedLayoutBounds(VideoPlayerController controller) {
        return controller.savedLayoutBounds;
    }

    public static View getWindowLayout(VideoPlayerController controller) {
        return controller.windowLayout;
    }

    public static View getFullLayout(VideoPlayerController controller) {
        return controller.fullLayout;
    }

    public static int getCurrentIndex(VideoPlayerController controller) {
        return controller.currentIndex;
    }

    public static ArrayList getPlaylist(VideoPlayerController controller) {
        return controller.playlist;
    }

    public static Dialog getConfirmDialog(VideoPlayerController controller) {
        return controller.confirmDialog;
    }

    public static AliyunVodPlayer getPlayer(VideoPlayerController controller) {
        return controller.player;
    }

    public static PlaylistAdapter getPlaylistAdapter(VideoPlayerController controller) {
        return controller.playlistAdapter;
    }

    public static boolean isPrepared(VideoPlayerController controller) {
        return controller.prepared;
    }

    public static PlayerCallback getCallback(VideoPlayerController controller) {
        return controller.callback;
    }

    public static long getPendingSeekPos(VideoPlayerController controller) {
        return controller.pendingSeekPos;
    }

    public static boolean isSeeking(VideoPlayerController controller) {
        return controller.seeking;
    }

    public static boolean isLoading(VideoPlayerController controller) {
        return controller.loading;
    }

    public static void callUpdateProgress(VideoPlayerController controller) {
        controller.updateProgress();
    }

    public static void callCheckFreePreview(VideoPlayerController controller) {
        controller.checkFreePreview();
    }

    public static long getPosition(VideoPlayerController controller) {
        return controller.position;
    }

    public static Activity getActivity(VideoPlayerController controller) {
        return controller.activity;
    }

    public static void callShowUserTag(VideoPlayerController controller) {
        controller.showUserTag();
    }

    public static IAliyunVodPlayer.PlayerState getPlayerState(VideoPlayerController controller) {
        return controller.playerState;
    }

    public static View getPlayMessage(VideoPlayerController controller) {
        return controller.playMessage;
    }

    public static View getTouchOverlay(VideoPlayerController controller) {
        return controller.touchOverlay;
    }

    public static View getPlayButton(VideoPlayerController controller) {
        return controller.playButton;
    }

    public static View getPauseButton(VideoPlayerController controller) {
        return controller.pauseButton;
    }

    public static View getFullPlayButton(VideoPlayerController controller) {
        return controller.fullPlayButton;
    }

    public static View getFullPauseButton(VideoPlayerController controller) {
        return controller.fullPauseButton;
    }

    public static TextView getUserTagText(VideoPlayerController controller) {
        return controller.userTagText;
    }

    public static View getVideoContainer(VideoPlayerController controller) {
        return controller.videoContainer;
    }

    public static View getPlaylistLayout(VideoPlayerController controller) {
        return controller.playlistLayout;
    }

    public static View getSeekLayout(VideoPlayerController controller) {
        return controller.seekLayout;
    }

    public static boolean isResumeAfterSurface(VideoPlayerController controller) {
        return controller.resumeAfterSurface;
    }

    public static boolean isSurfaceReady(VideoPlayerController controller) {
        return controller.surfaceReady;
    }

    /**
     * The static setters store the value and return it, so a caller can use them as an expression
     * the way it would use an assignment.
     */
    public static int setCurrentIndex(VideoPlayerController controller, int index) {
        controller.currentIndex = index;
        return index;
    }

    public static long setPosition(VideoPlayerController controller, long position) {
        controller.position = position;
        return position;
    }

    public static boolean setResumeAfterSurface(VideoPlayerController controller, boolean resume) {
        controller.resumeAfterSurface = resume;
        return resume;
    }

    public static boolean setSurfaceReady(VideoPlayerController controller, boolean ready) {
        controller.surfaceReady = ready;
        return ready;
    }

    public static void callShowControls(VideoPlayerController controller, boolean autoHide) {
        controller.showControls(autoHide);
    }

    public static void callUpdateBuyPanel(VideoPlayerController controller, boolean isPurchased) {
        controller.updateBuyPanel(isPurchased);
    }

    public static boolean setPrepared(VideoPlayerController controller, boolean prepared) {
        controller.prepared = prepared;
        return prepared;
    }

    public static void callHideControls(VideoPlayerController controller, boolean hideLock) {
        controller.hideControls(hideLock);
    }

    public static int setSmallHeight(VideoPlayerController controller, int height) {
        controller.smallHeight = height;
        return height;
    }

    public static int setPriceState(VideoPlayerController controller, int state) {
        controller.priceState = state;
        return state;
    }

    public static void callShowLoadError(VideoPlayerController controller, int errorCode) {
        controller.showLoadError(errorCode);
    }

    public static void callSeekTo(VideoPlayerController controller, long target) {
        controller.seekTo(target);
    }

    public static int setSmallWidth(VideoPlayerController controller, int width) {
        controller.smallWidth = width;
        return width;
    }

    public static void callSaveHistory(VideoPlayerController controller, VideoBean video) {
        controller.saveHistory(video);
    }

    public static void callUpdatePrevNext(VideoPlayerController controller, int index, int size) {
        controller.updatePrevNext(index, size);
    }

    public static IAliyunVodPlayer.PlayerState setPlayerState(VideoPlayerController controller, IAliyunVodPlayer.PlayerState state) {
        controller.playerState = state;
        return state;
    }

    public static void callLoadVideo(VideoPlayerController controller, String path, String chapterId) {
        controller.loadVideo(path, chapterId);
    }

    public static HistoryEntity setHistoryEntry(VideoPlayerController controller, HistoryEntity entry) {
        controller.historyEntry = entry;
        return entry;
    }

    public static void callPrepareSource(VideoPlayerController controller, String source) {
        controller.prepareSource(source);
    }

    public static void callLogPlayerInfo(VideoPlayerController controller, int what, int extra) {
        controller.logPlayerInfo(what, extra);
    }

    // ==================== 播放器事件处理 ====================

    /**
     * 准备完成后开始播放
     */
    public static void startPlayback(VideoPlayerController controller) {
        // Java groups this as (not purchased AND video id tag set) OR position ≤ 1000 ms. An
        // unpurchased chapter with an id always restarts from 0, and a saved position of, for
        // example, 800 ms is treated as no progress.
        if (!controller.purchased && controller.videoContainer.getTag(R.string.tag_videoId) != null || controller.position <= 1000L) {
            controller.position = 0L;
        }
        // Online loads hide the surface in loadVideo, so it is made visible again here before
        // playback starts.
        if (controller.surfaceView.getVisibility() != View.VISIBLE) {
            controller.surfaceView.setVisibility(View.VISIBLE);
        }
        controller.player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        if (!controller.controlsVisible) {
            controller.showControls(true);
        }
        // The speed is reapplied only once prepared. BigDecimal rounds it to one decimal with mode
        // 4 (ROUND_HALF_UP), so drift from adding 0.1 repeatedly, such as 1.2000000476, is shown
        // as 1.2.
        float speed = controller.playSpeed;
        AliyunVodPlayer speedPlayer = controller.player;
        if (speedPlayer != null && controller.prepared) {
            speedPlayer.setPlaySpeed(speed);
            float rounded = new BigDecimal((double) speed).setScale(1, 4).floatValue();
            controller.speedText.setText(rounded + "x");
        }
        controller.playButton.setVisibility(View.INVISIBLE);
        controller.pauseButton.setVisibility(View.VISIBLE);
        controller.fullPlayButton.setVisibility(View.INVISIBLE);
        controller.fullPauseButton.setVisibility(View.VISIBLE);
        // Duration is cast to int milliseconds and used as the max of both bars before any
        // progress is set on them.
        controller.duration = (int) controller.player.getDuration();
        controller.progressBar.setMax(controller.duration);
        controller.fullProgressBar.setMax(controller.duration);
        AliyunVodPlayer startPlayer = controller.player;
        // Without prepared and surfaceReady, only the bar maximums and buttons are updated and
        // start is not called; the progress Runnable below is still rescheduled.
        if (startPlayer != null && controller.prepared && controller.surfaceReady) {
            try {
                // A 1280×720 video gives 1.777…, and if the new ratio differs the container height
                // is recomputed. For example, left 0, right 1080, top 0 and ratio 1.6 give bottom
                // 675. A 0×0 size gives NaN, which is skipped.
                float ratio = (float) startPlayer.getVideoWidth() / controller.player.getVideoHeight();
                if (ratio != controller.aspectRatio && !Float.isNaN(ratio)) {
                    controller.aspectRatio = ratio;
                    View container = controller.videoContainer;
                    if (container != null) {
                        int left = container.getLeft();
                        int right = controller.videoContainer.getRight();
                        int top = controller.videoContainer.getTop();
                        controller.updateLayoutBounds(left, top, right, (int) ((right - left) / controller.aspectRatio + top));
                    }
                }
                controller.loadingLayout.setVisibility(View.GONE);
                controller.startVideoView.setVisibility(View.GONE);
                long startPosition = controller.position;
                // For a resume point, the prompt is shown and auto-hidden after 5 s, and both bars
                // jump to the target before the seek completes. seekTo may defer because
                // playerState is usually not yet Started here.
                if (startPosition > 0L) {
                    controller.resumeLayout.setVisibility(View.VISIBLE);
                    controller.resumeLayout.postDelayed(controller.hideResumeRunnable, 5000L);
                    controller.progressBar.setProgress((int) startPosition);
                    controller.fullProgressBar.setProgress((int) controller.position);
                    controller.seekTo(controller.position);
                }
                controller.player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing the Runnable before posting keeps a single 100 ms progress chain, even when
        // startPlayback runs again for a new video.
        controller.videoContainer.removeCallbacks(controller.progressRunnable);
        controller.videoContainer.postDelayed(controller.progressRunnable, 100L);
    }

    public static void showLoading(VideoPlayerController controller) {
        controller.loadingLayout.setVisibility(View.VISIBLE);
        controller.loading = true;
    }

    public static void hideLoading(VideoPlayerController controller) {
        controller.loadingLayout.setVisibility(View.GONE);
        controller.loading = false;
    }

    public static void onPlaybackCompleted(VideoPlayerController controller) {
        controller.playNextOrFinish();
    }

    /**
     * seeking is cleared before updateProgress and checkFreePreview, so a seek past the preview
     * limit is caught as soon as it lands.
     */
    public static void onSeekFinished(VideoPlayerController controller) {
        controller.seeking = false;
        controller.updateProgress();
        controller.checkFreePreview();
    }

    public static void showBufferProgress(VideoPlayerController controller, int percent, float speed) {
        // Shows only the buffered percent; the speed argument does not appear in the text.
        controller.bufferInfoText.setText("缓冲中..." + percent + "%");
    }

    /**
     * 按滑动距离调节屏幕亮度
     */
    public static void adjustBrightness(VideoPlayerController controller, float distance, float range) {
        // The swipe fraction scales to 255 and is subtracted from the current level, then clamped
        // to 1–255. For example, level 200, distance 100 and range 500 give 200 − 51 = 149, shown
        // as 58 percent.
        int level = controller.brightnessLevel - (int) (distance / range * 255.0F);
        int clamped = 1;
        if (level >= 1) {
            clamped = level;
        }
        controller.brightnessLevel = clamped > 255 ? 255 : clamped;
        float value = controller.brightnessLevel;
        // After the clamp the level is never 0; this extra guard still keeps the value passed to
        // setScreenBrightness at 1 or more.
        float applied = value == 0.0F ? 1.0F : value;
        DisplayUtil.setScreenBrightness(controller.activity, (int) applied);
        int percent = controller.brightnessLevel * 100 / 255;
        controller.brightnessBar.setProgress(percent);
    }

    /**
     * 按滑动距离调节音量
     */
    public static void adjustVolume(VideoPlayerController controller, float distance, float range) {
        // Same scheme on a 0–100 scale. For example, level 50, distance −100 and range 400 give 75
        // percent; with a maxVolume of 15 that is 11.25, truncated to 11 steps, and 0 is the flag
        // for no system UI.
        int level = controller.volumeLevel - (int) (distance / range * 100.0F);
        if (level < 0) {
            level = 0;
        }
        controller.volumeLevel = level > 100 ? 100 : level;
        int streamVolume = (int) (controller.volumeLevel * 1.0F * controller.maxVolume / 100.0F);
        controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        controller.volumeBar.setProgress(controller.volumeLevel);
    }

    /**
     * 以当前进度为基准偏移播放位置
     */
    public static void seekBy(VideoPlayerController controller, int offset) {
        // The full-screen bar is the base, which works because onProgressChanged keeps both bars
        // equal. For example, progress 5000 with an offset of −10000 clamps to 0, and targets
        // above the max clamp to the duration.
        if (controller.player != null && controller.prepared) {
            int progress = controller.fullProgressBar.getProgress();
            int max = controller.fullProgressBar.getMax();
            int seekTo = progress + offset;
            // 限制在有效范围内
            if (seekTo < 0) seekTo = 0;
            if (seekTo > max) seekTo = max;
            try {
                controller.seekTo((long) seekTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== 视频生命周期 ====================

    /**
     * 隐藏视频（关闭按钮）
     */
    public void closeVideo() {
        // The stop work is posted to the UI thread, so callers from background threads, such as
        // the error path, can use this method.
        try {
            activity.runOnUiThread(new StopPlaybackRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放并重置状态
     */
    public void stopPlayback() {
        try {
            // When a video path is set, the stored video info is overwritten with empty values and
            // −1 numbers.
            if (videoContainer.getTag(R.string.tag_path) != null) {
                try {
                    int uid = ResultCodes.CODE_10;
                    int bookId = ResultCodes.CODE_11;
                } catch (Exception e) {
                }
                PrefsStore.saveVideoInfo(activity, "", "", "", false, -1, -1D, "", "");
            }

            // stop and reset only run on a prepared player, and position is reset only in that
            // branch. The bars and time text below are zeroed in every case.
            if (player != null && prepared) {
                player.stop();
                player.reset();
                prepared = false;
                position = 0;
            }
            progressBar.setProgress(0);
            fullProgressBar.setProgress(0);
            updateTimeText(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放指定视频
     *
     * @param videoPath     视频地址
     * @param startPosition 起始播放位置
     */
    public void playFromPosition(String videoPath, long startPosition) {
        try {
            // position is set before loading so startPlayback can resume from it, although its
            // reset rule may still zero the value.
            position = startPosition;
            // Bounds are collapsed to 0 before the container is shown, and the saved bounds below
            // are read from the layout params as they are at this point.
            updateLayoutBounds(0, 0, 0, 0);
            videoContainer.setTag(R.string.tag_path, videoPath);
            // A null chapter id means loadVideo plays the path directly whenever no cached copy is
            // found, with no server request.
            loadVideo(videoPath, null);
            activity.runOnUiThread(new ShowViewRunnable(this));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            savedLayoutBounds = new int[]{layoutParams.leftMargin, layoutParams.topMargin, layoutParams.width, layoutParams.height};
            windowLayout.setVisibility(View.GONE);
            // The sensor landscape request switches this path straight into full-screen
            // orientation; windowLayout is hidden first so the small-window controls don't show in
            // landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新购买状态
     */
    public void updatePurchaseState(BookBean book) {
        // Once purchased, the buy-now popup is hidden. A drawn price panel (state 2) is set back
        // to 1 so updateBuyPanel redraws it for the new purchase state.
        purchased = book.isBuy();
        if (purchased && buyNowLayout.getVisibility() == View.VISIBLE) {
            buyNowLayout.setVisibility(View.GONE);
        }
        if (priceState == 2) {
            priceState = 1;
        }
        updateBuyPanel(purchased);
    }

    /**
     * 判断是否是当前播放的视频
     *
     * @param video 章节
     */
    public boolean isCurrentVideo(VideoBean video) {
        try {
            if (playlist == null) {
                return false;
            }
            // Compares ids, not paths. An index outside the list or a null id throws, and the
            // catch turns that into false.
            return playlist.get(currentIndex).getId().equals(video.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 设置全屏模式并刷新界面 */
    public void setFullscreenMode(int mode) {
        // The mode only changes while orientationMode is 0, but the refresh Runnable is posted
        // either way, so callers in landscape-reader mode still get a UI refresh.
        if (orientationMode == 0) {
            fullscreenMode = mode;
        }
        activity.runOnUiThread(new ToggleFullscreenRunnable(this));
    }

    /**
     * 更新上一节/下一节按钮
     *
     * @param index 当前播放章节索引
     * @param size  总章节数
     */
    private void updatePrevNext(int index, int size) {
        try {
            // For example, with size 5 the previous button is hidden at index 0 and the next
            // button at index 4. If size is 0 and index is not −1, the next button keeps its
            // current visibility.
            if (index == 0) {
                lastButton.setVisibility(View.GONE);
            } else {
                lastButton.setVisibility(View.VISIBLE);
            }
            if (size == index + 1) {
                nextButton.setVisibility(View.GONE);
            } else if (size > 0) {
                nextButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== OnClickListener ====================

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.bt_play:
                case R.id.bt_play_full:
                case R.id.bt_pause:
                case R.id.bt_pause_full:
                    // The play and pause buttons in both bars share one handler; the player's
                    // current state decides which action happens.
                    togglePlayPause();
                    return;
                case R.id.bt_stop:
                    // Same steps as exitFullscreen. When orientationMode is 1,
                    // setFullscreenMode(0) does not change the mode, because it only writes while
                    // orientationMode is 0, but it still posts the layout refresh.
                    if (fullscreenMode == 1) {
                        fullscreenMode = 0;
                        fullLayout.setVisibility(View.GONE);
                        if (orientationMode == 0) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            return;
                        }
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        if (orientationMode == 1) {
                            setFullscreenMode(0);
                        }
                    }
                    return;
                case R.id.buy_close:
                    // Closing the popup and then calling updateBuyPanel brings back the smaller
                    // buy prompt, which is only visible while the popup is GONE.
                    buyNowLayout.setVisibility(View.GONE);
                    updateBuyPanel(purchased);
                    return;
                case R.id.iv_last:
                    // Nothing happens on the first item or with an empty list, so the dialog only
                    // offers a previous video when one exists.
                    if (currentIndex <= 0 || playlist == null || playlist.size() <= 0) {
                        return;
                    }
                    // The dialog is stored in confirmDialog so the click listeners can reach it
                    // through getConfirmDialog.
                    confirmDialog = DialogHelper.showAlertWithListeners(
                            activity, "温馨提示", "是否播放上一节?", "确定", "取消",
                            new PreviousVideoClickListener(this), new DismissClickListener(this)
                    );
                    return;
                case R.id.iv_lock:
                    // Locking calls hideControls(false): the lock button stays visible and the
                    // hide Runnable is posted again, so it comes back later. Unlocking shows the
                    // controls with a 10 s auto-hide.
                    if (locked) {
                        locked = false;
                        lockButton.setImageResource(R.drawable.ic_lock);
                        showControls(true);
                    } else {
                        locked = true;
                        lockButton.setImageResource(R.drawable.ic_locked);
                        DialogHelper.showMessage(activity, "已锁屏");
                        hideControls(false);
                    }
                    return;
                case R.id.iv_more:
                    // The more panel and the playlist panel are exclusive: opening one closes the
                    // other and resets the list arrow.
                    if (moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.setVisibility(View.GONE);
                    } else {
                        moreLayout.setVisibility(View.VISIBLE);
                        playlistLayout.setVisibility(View.GONE);
                        playlistArrow.setImageResource(R.drawable.vediolist_down);
                    }
                    return;
                case R.id.iv_next:
                    // Nothing happens on the last item or with no list, matching the hidden next
                    // button set by updatePrevNext.
                    if (playlist == null || currentIndex >= playlist.size() - 1 || playlist.size() <= 0) {
                        return;
                    }
                    confirmDialog = DialogHelper.showAlertWithListeners(
                            activity, "温馨提示", "是否播放下一节?", "确定", "取消",
                            new NextVideoClickListener(this), new DismissClickListener2(this)
                    );
                    return;
                case R.id.iv_quick:
                    if (player != null && prepared) {
                        // Steps of 0.1 up to 2.0. Float drift, for example 1.9 + 0.1 giving a
                        // value just above 2.0, is caught by the clamp, and the label rounds to
                        // one decimal.
                        playSpeed += 0.1f;
                        if (playSpeed > 2.0f) {
                            playSpeed = 2.0f;
                        }
                        player.setPlaySpeed(playSpeed);
                        float rounded = new BigDecimal((double) playSpeed).setScale(1, 4).floatValue();
                        speedText.setText(rounded + "x");
                    }
                    return;
                case R.id.iv_slow:
                    if (player != null && prepared) {
                        playSpeed -= 0.1f;
                        // The lower bound is 0.5. Both speed buttons do nothing until the player
                        // is prepared.
                        if (playSpeed < 0.5f) {
                            playSpeed = 0.5f;
                        }
                        player.setPlaySpeed(playSpeed);
                        float rounded = new BigDecimal((double) playSpeed).setScale(1, 4).floatValue();
                        speedText.setText(rounded + "x");
                    }
                    return;
                case R.id.ll_buy_show:
                case R.id.tv_buy_now:
                    // Opens payment for the current book with request code 23; the host activity
                    // receives the result.
                    if (book != null && !purchased) {
                        Intent intent = new Intent(activity, PayActivity.class);
                        intent.putExtra("bookid", book.getId());
                        intent.putExtra("bean", book);
                        intent.putExtra("frominfo", false);
                        activity.startActivityForResult(intent, 23);
                    }
                    return;
                case R.id.rl_vediolist:
                    if (playlistLayout.getVisibility() == View.VISIBLE) {
                        playlistLayout.setVisibility(View.GONE);
                        playlistArrow.setImageResource(R.drawable.vediolist_down);
                    } else {
                        playlistLayout.setVisibility(View.VISIBLE);
                        playlistArrow.setImageResource(R.drawable.vediolist_up);
                        moreLayout.setVisibility(View.GONE);
                    }
                    return;
                case R.id.tv_buy_vip:
                    if (book != null && !purchased) {
                        Intent intent = new Intent(activity, PayActivity.class);
                        // The VIP purchase sends a separate BookBean with a fixed id and a name
                        // built from the VIP name, not the current book, under the same request
                        // code 23.
                        BookBean vipBook = new BookBean();
                        vipBook.setId("71915");
                        vipBook.setName("星知" + ToolsUtil.getVipName((Context) activity));
                        intent.putExtra("bean", vipBook);
                        activity.startActivityForResult(intent, 23);
                    }
                    return;
                case R.id.tv_go_login:
                    // Login uses request code 24, so the host can tell it apart from the payment
                    // results.
                    Intent loginIntent = new Intent(activity, OneKeyRegisterActivity.class);
                    activity.startActivityForResult(loginIntent, 24);
                    return;
                case R.id.tv_replay_video:
                    // Replay hides the popup, zeroes position and both bars, then reloads from the
                    // stored path and id tags, so the preview starts again from the beginning.
                    buyNowLayout.setVisibility(View.GONE);
                    updateBuyPanel(purchased);
                    String currentPath = (String) videoContainer.getTag(R.string.tag_path);
                    position = 0;
                    progressBar.setProgress((int) position);
                    fullProgressBar.setProgress((int) position);
                    if (!TextUtils.isEmpty(currentPath)) {
                        loadVideo(currentPath, (String) videoContainer.getTag(R.string.tag_videoId));
                    }
                    return;
                case R.id.tv_resume_no:
                    // Declining the resume offer seeks to 0 and cancels the pending fade Runnable
                    // before hiding the prompt, so the fade cannot fire later.
                    if (player != null && prepared) {
                        position = 0;
                        seekTo(0L);
                        resumeLayout.removeCallbacks(hideResumeRunnable);
                        resumeLayout.setVisibility(View.GONE);
                    }
                    return;
                case R.id.video_close:
                    // Blocks repeated taps on this view for 1000 ms, so closeVideo is not posted
                    // twice.
                    ToolsUtil.preventRepeatClick(activity, view, 1000);
                    closeVideo();
                    return;
                case R.id.video_full:
                    // Entering full screen saves the window layout first so it can be restored.
                    // With orientationMode 1, setFullscreenMode(1) only posts the refresh, because
                    // the mode was already set on the line above.
                    if (fullscreenMode == 0) {
                        fullscreenMode = 1;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                        savedLayoutBounds = new int[]{
                                layoutParams.leftMargin,
                                layoutParams.topMargin,
                                layoutParams.width,
                                layoutParams.height
                        };
                        windowLayout.setVisibility(View.GONE);
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        if (orientationMode == 1) {
                            setFullscreenMode(1);
                        }
                    } else {
                        exitFullscreen();
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== OnSeekBarChangeListener ====================

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is clamped to duration and copied to both bars. The copy re-enters this
        // listener once from the other bar with the same value, which changes nothing, so there is
        // no loop.
        int max = duration;
        if (progress > max) {
            progress = max;
        }
        updateTimeText(progress, duration);
        progressBar.setProgress(progress);
        fullProgressBar.setProgress(progress);
    }

    /**
     * Setting seeking makes programmatic seeks wait, and cancelling the hide Runnable keeps the
     * bar on screen while the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        seekLayout.removeCallbacks(hideControlsRunnable);
    }

    /**
     * seeking must be cleared before seekTo, or seekTo would see it as set and only post a retry.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if (player != null && prepared) {
            long seekTarget = seekBar.getProgress();
            seekTo(seekTarget);
        }
        // 拖动结束后 10 秒自动隐藏控制条
        seekLayout.postDelayed(hideControlsRunnable, 10000L);
    }

    // ==================== SurfaceHolder.Callback ====================

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Tells the player the surface size changed; the catch also covers a player that was never
        // created.
        try {
            player.surfaceChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The restart happens before setDisplay, and only when the surface was lost during active
     * playback, which surfaceDestroyed records.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // surface 销毁前正在播放时，重建后继续播放
            if (player != null && prepared && surfaceReady && resumeAfterSurface) {
                player.start();
            }
            player.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Marks the surface as ready even when it is being destroyed, so togglePlayPause and
            // startPlayback are not blocked once it comes back.
            if (!surfaceReady) {
                surfaceReady = true;
            }
            // surface 销毁时暂停，并记录是否需要恢复播放
            if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                player.pause();
                resumeAfterSurface = true;
            } else {
                resumeAfterSurface = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== 进度 ====================

    private void updateTimeText(int current, int total) {
        // Clamping current to total keeps the elapsed label from showing more than the duration.
        if (current > total) {
            current = total;
        }
        timeText.setText(DisplayUtil.formatTime(total));
        tempTimeText.setText(DisplayUtil.formatTime(current));
        fullTimeText.setText(DisplayUtil.formatTime(total));
        fullTempTimeText.setText(DisplayUtil.formatTime(current));
    }

    /**
     * 读取播放位置，刷新进度条和历史记录（每秒最多一次）
     */
    private void updateProgress() {
        try {
            // position is refreshed on every call, but the UI and saved progress only update when
            // the whole second changes. For example, 4300 → 4800 stays in second 4 and returns;
            // 5100 moves to second 5 and refreshes.
            long lastSecond = position / 1000L;
            // A position reported past the duration is ignored, so position keeps its last valid
            // value.
            if (player.getCurrentPosition() > duration) {
                return;
            }
            position = player.getCurrentPosition();
            if (lastSecond == position / 1000L) {
                return;
            }
            updateTimeText((int) position, duration);
            // Progress is saved under the path tag, the same key playVideo reads back when the
            // video is opened again.
            PrefsStore.saveVideoProgress(activity, (String) videoContainer.getTag(R.string.tag_path), (int) position);
            if (historyEntry != null && duration > 0) {
                historyEntry.total = duration;
                historyEntry.progress = (int) position;
                // For example, 30,000 ms of a 120,000 ms video gives percent 0.25. The duration >
                // 0 check prevents division by zero.
                historyEntry.percent = (double) position / (double) duration;
            }
            progressBar.setProgress((int) position);
            fullProgressBar.setProgress((int) position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示在视频上横向滚动的用户标识
     */
    private void showUserTag() {
        try {
            if (userTagText == null) {
                return;
            }
            // A non-null tag means a scroll is already set up, so repeated calls do not start
            // overlapping animations.
            if (userTagText.getTag() != null) {
                return;
            }
            // Nothing is shown for tourists or when no friend id is stored.
            if (TextUtils.isEmpty(PrefsStore.getFriendId(activity)) || PrefsStore.isTourist(activity)) {
                return;
            }
            if (userTagText.getVisibility() != View.VISIBLE) {
                userTagText.setVisibility(View.VISIBLE);
            }
            userTagText.clearAnimation();
            String userTag = PrefsStore.getUserName(activity);
            userTagText.setText("" + userTag);
            userTagText.setTag(userTag);
            // The label moves from the container's right edge to fully off the left over 30 s, at
            // one random height between 0 and the container height minus the label height.
            int startX = videoContainer.getWidth();
            int endX = -userTagText.getWidth();
            int offsetY = ToolsUtil.randomInt(0, videoContainer.getHeight() - userTagText.getHeight());
            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] animators = new Animator[2];
            animators[0] = ObjectAnimator.ofFloat(userTagText, "translationX", new float[]{startX, endX});
            animators[1] = ObjectAnimator.ofFloat(userTagText, "translationY", new float[]{offsetY, offsetY});
            animatorSet.playTogether(animators);
            animatorSet.setDuration(30000L);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            animatorSet.addListener(new UserTagAnimatorListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 退出全屏，原本处于全屏时返回 true */
    public boolean exitFullscreen() {
        // Returns false when not in full screen, so a back-press handler can tell whether it was
        // used.
        if (fullscreenMode == 1) {
            fullscreenMode = 0;
            fullLayout.setVisibility(View.GONE);
            if (orientationMode == 0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (orientationMode == 1) {
                setFullscreenMode(0);
            }
            return true;
        }
        return false;
    }

    private void updateBuyPanel(boolean isPurchased) {
        try {
            // 购买弹窗可见时不显示购买提示条
            buyLayout.setVisibility((!isPurchased && buyNowLayout.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
            if (PrefsStore.isTourist(activity)) {
                videoContainer.findViewById(R.id.tv_go_login).setVisibility(View.VISIBLE);
            } else {
                videoContainer.findViewById(R.id.tv_go_login).setVisibility(View.GONE);
            }
            // Prices are cached per book under the id followed by "netPrice" and "vipPrice"; both
            // must be present before the panel is drawn.
            String cachedNetPrice = PrefsStore.getLocalJson((Context) activity, book.getId() + "netPrice");
            String cachedVipPrice = PrefsStore.getLocalJson((Context) activity, book.getId() + "vipPrice");
            // Without cached prices, a book-detail request is sent only while priceState is 0. Any
            // request still tagged with buyNowLayout is cancelled first, so only one is pending.
            if (TextUtils.isEmpty(cachedNetPrice) || TextUtils.isEmpty(cachedVipPrice)) {
                if (priceState > 0) {
                    return;
                }
                SCApplication.requestQueue.cancelAll((Object) buyNowLayout);
                Request<String> syncPriceRequest = new EncryptedJsonRequest(
                        1, ApiConstants.bookDetailUrl,
                        BookHelper.buildBookDetailRequest((Context) activity, book.getId()),
                        new BookResponseListener(this, isPurchased),
                        new BookErrorListener(this)
                );
                syncPriceRequest.setTag((Object) buyNowLayout);
                SCApplication.requestQueue.add(syncPriceRequest);
                return;
            }
            // State 2 means the labels are already drawn. Callers reset it to 1 to force a redraw.
            if (priceState > 1) {
                return;
            }
            double netPrice = Double.parseDouble(cachedNetPrice);
            double vipPrice = Double.parseDouble(cachedVipPrice);
            TextView buyNowText = (TextView) videoContainer.findViewById(R.id.tv_buy_now);
            // Formats with two decimals, for example 12.5 becomes "12.50元". The price part is
            // enlarged to 18 dp; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            String priceText = new DecimalFormat("#0.00").format(netPrice) + "元";
            String buyLabel = "直接购买\n" + priceText;
            SpannableString buyLabelStyled = new SpannableString(buyLabel);
            int netStart = buyLabel.indexOf(priceText);
            buyLabelStyled.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px((Context) activity, 18.0f)), netStart, netStart + priceText.length(), 33);
            buyNowText.setText((CharSequence) buyLabelStyled);
            TextView buyVipText = (TextView) videoContainer.findViewById(R.id.tv_buy_vip);
            // The VIP option is hidden when both prices are equal or the user's VIP right type is
            // "kaoyan".
            if (netPrice == vipPrice || "kaoyan".equals(PrefsStore.getVipRightType((Context) activity))) {
                buyVipText.setVisibility(View.GONE);
            } else {
                buyVipText.setVisibility(View.VISIBLE);
                String vipPriceText = new DecimalFormat("#0.00").format(vipPrice) + "元";
                String vipLabel = "开通" + ToolsUtil.getVipName((Context) activity) + "再购买\n" + vipPriceText;
                // A VIP price of 0 replaces the price text with a free-viewing label and drops the
                // "then buy" wording. The enlarged span then covers that label.
                if (vipPrice == 0.0d) {
                    vipPriceText = "免费观看";
                    vipLabel = "开通" + ToolsUtil.getVipName((Context) activity) + "\n" + vipPriceText;
                }
                SpannableString vipLabelStyled = new SpannableString(vipLabel);
                int vipStart = vipLabel.indexOf(vipPriceText);
                vipLabelStyled.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px((Context) activity, 18.0f)), vipStart, vipStart + vipPriceText.length(), 33);
                buyVipText.setText((CharSequence) vipLabelStyled);
            }
            TextView buyInfoText = (TextView) videoContainer.findViewById(R.id.tv_buy_info);
            // The trial text here is a fixed string, whatever freePreviewMs holds.
            String infoLabel = "免费试看前2分钟" + "    " + "购买 >";
            if (netPrice != vipPrice) {
                infoLabel = infoLabel + "    " + "开通会员 >";
            }
            SpannableString infoLabelStyled = new SpannableString(infoLabel);
            BuyNowSpan buyNowSpan = new BuyNowSpan(VideoPlayerController.this);
            int buyNowStart = infoLabel.indexOf("购买 >");
            // "购买 >" is four characters long. The click span covers all four, and the arrow
            // drawable replaces the last one, the ">".
            int buyNowEnd = buyNowStart + 4;
            infoLabelStyled.setSpan(buyNowSpan, buyNowStart, buyNowEnd, 33);
            Drawable buyNowArrow = activity.getResources().getDrawable(R.drawable.gift_arrow_right);
            buyNowArrow.setBounds(0, 0, DisplayUtil.dip2px((Context) activity, 15.0f), DisplayUtil.dip2px((Context) activity, 15.0f));
            infoLabelStyled.setSpan(new DrawableSpan(buyNowArrow), buyNowEnd - 1, buyNowEnd, 33);
            if (netPrice != vipPrice) {
                BuyVipSpan buyVipSpan = new BuyVipSpan(VideoPlayerController.this);
                int vipStartSpan = infoLabel.indexOf("开通会员 >");
                // "开通会员 >" is six characters, so its span ends six characters after the start and
                // the arrow again replaces the final ">".
                int vipEnd = vipStartSpan + 6;
                infoLabelStyled.setSpan(buyVipSpan, vipStartSpan, vipEnd, 33);
                Drawable vipArrow = activity.getResources().getDrawable(R.drawable.fenxiao_arrow_right2);
                vipArrow.setBounds(0, 0, DisplayUtil.dip2px((Context) activity, 6.0f), DisplayUtil.dip2px((Context) activity, 10.0f));
                infoLabelStyled.setSpan(new DrawableSpan(vipArrow), vipEnd - 1, vipEnd, 33);
            }
            buyInfoText.setText((CharSequence) infoLabelStyled);
            // Without LinkMovementMethod the clickable spans would not receive taps.
            buyInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            priceState = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animateTranslationY(View view, int from, int to, int durationMs) {
        try {
            // A duration of 0, as showControls passes, moves the view at once; hideControls uses
            // 300 ms to match the slide animations.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{from, to});
            animator.setDuration(durationMs);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 未购买时超过免费试看时长：暂停并跳回试看结束前 5 秒 */
    private void checkFreePreview() {
        try {
            // With the default 120,000 ms, this triggers once position passes 120,500 ms. Playback
            // is paused, the seek goes to 115,000 ms, and the bars still show 120,000.
            if (position <= freePreviewMs + 500) {
                return;
            }
            // No limit applies without a book, after purchase, or before a duration is known.
            if (book == null || purchased || duration <= 0) {
                return;
            }
            player.pause();
            int alignedPosition = freePreviewMs - 5000;
            seekTo(alignedPosition);
            updateTimeText(freePreviewMs, duration);
            progressBar.setProgress(freePreviewMs);
            fullProgressBar.setProgress(freePreviewMs);
            // The popup is opened once, and updateBuyPanel then hides the smaller prompt behind
            // it. Only NumberFormatException is caught here; other exceptions reach the caller.
            if (buyNowLayout.getVisibility() == View.GONE) {
                buyNowLayout.setVisibility(View.VISIBLE);
                updateBuyPanel(purchased);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放结束：自动播放下一节或关闭视频
     */
    private void playNextOrFinish() {
        try {
            // When offline, playback stays on the finished video and only a message is shown.
            if (!HttpUtil.isNetworkAvailable(activity)) {
                DialogHelper.showMessage(activity, "本视频需要联网才能观看,请先联网!");
                return;
            }
            if (videoContainer.getTag(R.string.tag_path) != null) {
                // Saved progress for the finished video is reset to 0, so opening it again starts
                // from the beginning.
                PrefsStore.saveVideoProgress(activity, (String) videoContainer.getTag(R.string.tag_path), 0);
            }
            // Steps in order: advance the index, stop the current player, close the old history
            // entry, then set the tags before loadVideo, since startPlayback and replay read them.
            if (currentIndex < playlistSize - 1 && playlistSize > 0) {
                DialogHelper.showMessage(activity, "播放完毕！自动播放下一节");
                currentIndex++;
                VideoBean next = playlist.get(currentIndex);
                stopPlayback();
                saveHistory(next);
                String path = next.getVideoUrl();
                videoContainer.setTag(R.string.tag_path, path);
                videoContainer.setTag(R.string.tag_videoId, next.getId());
                loadVideo(path, next.getId());
                titleText.setText(next.getName());
                updatePrevNext(currentIndex, playlistSize);
                playlistAdapter.notifyDataSetChanged();
                callback.onVideoChanged(next);
                return;
            }
            // On the last item, or with no list, the video is closed after a completion message.
            DialogHelper.showMessage(activity, "播放完毕！");
            closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开视频并设置窗口位置
     */
    public void showVideoAt(String path, int left, int top, int right, int bottom) {
        try {
            updateLayoutBounds(left, top, right, bottom);
            // The aspect ratio comes from the given rectangle, for example 0,0,1080,608 gives
            // about 1.776. The video itself starts on the UI thread.
            aspectRatio = (float) (right - left) / (float) (bottom - top);
            activity.runOnUiThread(new PlayVideoRunnable(this, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放列表中的视频（默认免费试看 120 秒）
     */
    public void play(int currentIndex, ArrayList<VideoBean> videos, int left, int top, int right, int bottom, BookBean book) {
        playVideo(currentIndex, videos, left, top, right, bottom, book, 120);
    }

    /**
     * 播放列表中的视频
     *
     * @param previewSeconds 免费试看秒数
     */
    public void playVideo(final int index, final ArrayList<VideoBean> videos, int left, int top, int right, int bottom, final BookBean book, int previewSeconds) {
        // Seconds are converted to milliseconds, for example 120 gives the default 120,000.
        int previewMs = previewSeconds * 1000;
        try {
            freePreviewMs = previewMs;
            scaleButton.setVisibility(View.GONE);
            int playIndex = index;
            purchased = book.isBuy();
            this.book = book;
            updateLayoutBounds(left, top, right, bottom);
            aspectRatio = (float) (right - left) / (float) (bottom - top);
            VideoBean currentVideo = videos.get(playIndex);
            String path = currentVideo.getVideoUrl();
            String videoId = currentVideo.getId();
            // Three cases: a hidden container loads and shows the video; a different path stops
            // the old one, loads the new one and hides the popup; the same path keeps playing
            // without a reload.
            if (videoContainer.getVisibility() != View.VISIBLE) {
                videoContainer.setTag(R.string.tag_path, path);
                videoContainer.setTag(R.string.tag_videoId, currentVideo.getId());
                loadVideo(path, videoId);
                videoContainer.setVisibility(View.VISIBLE);
            } else if (videoContainer.getTag(R.string.tag_path) == null || !videoContainer.getTag(R.string.tag_path).equals(path)) {
                stopPlayback();
                videoContainer.setTag(R.string.tag_path, path);
                videoContainer.setTag(R.string.tag_videoId, currentVideo.getId());
                loadVideo(path, videoId);
                buyNowLayout.setVisibility(View.GONE);
            }
            if (priceState == 2) {
                priceState = 1;
            }
            updateBuyPanel(purchased);
            // loadVideo only starts asynchronous preparation or a request, so the saved position
            // set after it is in place when startPlayback runs.
            position = PrefsStore.getVideoProgress(activity, path);
            titleText.setText(currentVideo.getName());
            // Heading entries are dropped, so indices and the count refer only to playable videos.
            ArrayList<VideoBean> filteredVideos = new ArrayList<>();
            for (int filterIndex = 0; filterIndex < videos.size(); filterIndex++) {
                if (!videos.get(filterIndex).isHead()) {
                    filteredVideos.add(videos.get(filterIndex));
                }
            }
            playlist = filteredVideos;
            if (playlist != null && playlist.size() > 0) {
                playlistBar.setVisibility(View.VISIBLE);
                playlistSize = playlist.size();
                int listSize = playlist.size();
                int foundIndex = -1;
                // The current video is found by URL in the filtered list; if it is absent,
                // currentIndex becomes −1.
                for (int listIndex = 0; listIndex < listSize; listIndex++) {
                    if (currentVideo.getVideoUrl().equals(playlist.get(listIndex).getVideoUrl())) {
                        foundIndex = listIndex;
                        break;
                    }
                }
                playIndex = foundIndex;
                currentIndex = playIndex;
                updatePrevNext(currentIndex, playlistSize);
                // A new adapter is built on each call and scrolled to the current item, which its
                // getView highlights.
                playlistAdapter = new PlaylistAdapter(playlist);
                playlistView.setAdapter(playlistAdapter);
                playlistView.setSelection(currentIndex);
            }
            saveHistory(currentVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 切换播放/暂停 */
    private void togglePlayPause() {
        // State changes only for Started, Paused or Prepared; in any other player state nothing
        // happens. Before preparation, a wait message is shown.
        if (player != null && prepared && surfaceReady) {
            try {
                if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                    player.pause();
                    playMessage.setVisibility(View.VISIBLE);
                    touchOverlay.setBackgroundResource(R.color.bg_pause);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.INVISIBLE);
                    fullPlayButton.setVisibility(View.VISIBLE);
                    fullPauseButton.setVisibility(View.INVISIBLE);
                } else if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused || player.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                    player.start();
                    playMessage.setVisibility(View.GONE);
                    touchOverlay.setBackgroundResource(R.color.transparent);
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    fullPlayButton.setVisibility(View.INVISIBLE);
                    fullPauseButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showMessage(activity, "视频加载中，请稍等...");
        }
    }

    public void setBufferProgress(int progress) {
        try {
            // The root view's tag holds the value from the previous call. Each call posts a
            // Runnable with that earlier value and then stores the new one, so values 3 then 5
            // post 3 on the second call.
            if (rootView.getTag() != null) {
                int lastProgress = (Integer) rootView.getTag();
                activity.runOnUiThread(new SelectVideoRunnable(this, lastProgress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.setTag(progress);
    }

    /**
     * 设置视频窗口位置
     */
    public void updateLayoutBounds(int left, int top, int right, int bottom) {
        if (videoContainer != null) {
            // Layout changes are always posted to the UI thread. The Runnable takes its arguments
            // in the order right, left, bottom, top.
            activity.runOnUiThread(new LayoutRunnable(this, right, left, bottom, top));
        }
    }

    /**
     * 加载视频（优先本地缓存，否则从服务器获取真实地址）
     *
     * @param path      视频地址
     * @param chapterId 视频id
     */
    public void loadVideo(String path, String chapterId) {
        try {
            callback.onVideoLoading();
            if (TextUtils.isEmpty(path)) {
                DialogHelper.showMessage(activity, "视频地址不存在!");
                return;
            }

            // 获取本地缓存路径
            String localPath = VideoCache.getInstance().getLocalPath(activity, chapterId);

            // 未联网且不存在缓存
            if (!HttpUtil.isNetworkAvailable(activity) && TextUtils.isEmpty(localPath)) {
                DialogHelper.showMessage(activity, "本视频需要联网才能观看,请先联网!");
                return;
            }

            // The pause overlay, resume prompt and spinner from the previous video are cleared
            // before the new load starts.
            playMessage.setVisibility(View.GONE);
            touchOverlay.setBackgroundResource(R.color.transparent);
            loadingLayout.setVisibility(View.GONE);
            resumeLayout.removeCallbacks(hideResumeRunnable);
            resumeLayout.setVisibility(View.GONE);

            if (TextUtils.isEmpty(localPath)) {
                // 本地无缓存，走在线流程
                surfaceView.setVisibility(View.GONE);
                surfaceReady = true;
                loadingLayout.setVisibility(View.VISIBLE);
                bufferInfoText.setText("视频正在加载，精彩马上呈现...");
                if (TextUtils.isEmpty(chapterId)) {
                    prepareSource(path);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("chapUID", chapterId);
                // The token is the MD5 hex of a string built around the chapter id, and it is sent
                // together with the id as chapUID.
                String signKey = "GetChapVideoSafeUrl_" + chapterId + "_SIGN_SALT_PLACEHOLDER";
                params.put("token", Md5Utils.md5Hex(signKey));
                FormStringRequest.logParams("接口", ApiConstants.chapVideoSafeUrl, params, "获取视频的下载地址");
                // Method 1 is Volley's POST. The response listener is given the controller so it
                // can go on to prepareSource.
                SCApplication.requestQueue.add(new FormStringRequest(
                        params, 1, ApiConstants.chapVideoSafeUrl,
                        new VideoUrlResponseListener(this),
                        new VideoUrlErrorListener(this)
                ));
            } else {
                surfaceReady = true;
                prepareSource(localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置播放源并异步准备 */
    private void prepareSource(String source) {
        // The built source is prepared asynchronously. When preparation completes, the prepared
        // listener sets prepared and calls startPlayback.
        AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        sourceBuilder.setSource(source);
        player.prepareAsync(sourceBuilder.build());
    }

    /** 保存上一条观看记录并新建当前视频的记录 */
    private void saveHistory(VideoBean video) {
        try {
            // The first call only creates a record. Later calls stamp endTime, persist the
            // previous record and start a new one, each time with the current book id.
            if (historyEntry == null) {
                historyEntry = new HistoryEntity(book.getId(), 2, video.getId(), video.getName(), PrefsStore.getFriendId(activity), System.currentTimeMillis());
            } else {
                historyEntry.endTime = System.currentTimeMillis();
                ToolsUtil.saveHistoryEntity(activity, historyEntry);
                historyEntry = new HistoryEntity(book.getId(), 2, video.getId(), video.getName(), PrefsStore.getFriendId(activity), System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 跳转播放位置；播放器不可跳转时延迟 200ms 重试 */
    private void seekTo(long position) {
        try {
            // A seek is deferred when the player is not Started or Paused, or while a seek or
            // buffering is in progress. Only the latest target is retried after 200 ms, because
            // any earlier post is removed.
            if (playerState != IAliyunVodPlayer.PlayerState.Started && playerState != IAliyunVodPlayer.PlayerState.Paused
                    || (seeking || loading)) {
                pendingSeekPos = position;
                videoContainer.removeCallbacks(seekRunnable);
                videoContainer.postDelayed(seekRunnable, 200L);
            } else {
                // seeking stays true until onSeekFinished, so further seekTo calls queue up behind
                // this one.
                seeking = true;
                player.seekTo((int) position);
                pendingSeekPos = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== 控制条显示/隐藏 ====================

    private void showControls(boolean autoHide) {
        try {
            controlsVisible = true;
            // Only modes 0 and 1 change any views; any other value only sets the flag and the
            // auto-hide timer.
            if (fullscreenMode != 0) {
                if (fullscreenMode == 1) {
                    fullSeekLayout.setVisibility(View.VISIBLE);
                    fullSeekLayout.startAnimation(slideInUp);
                    // 有 buyLayout 或 resumeLayout 可见时,同步上移
                    if (buyLayout.getVisibility() == View.VISIBLE) {
                        // Visible buy and resume panels are moved up by the bar's height right
                        // away, so the bar does not cover them.
                        animateTranslationY(buyLayout, 0, -fullSeekLayout.getHeight(), 0);
                    }
                    if (resumeLayout.getVisibility() == View.VISIBLE) {
                        animateTranslationY(resumeLayout, 0, -fullSeekLayout.getHeight(), 0);
                    }
                    backLayout.setVisibility(View.VISIBLE);
                    backLayout.startAnimation(slideInDown);
                    lockButton.setVisibility(View.VISIBLE);
                }
            } else {
                seekLayout.setVisibility(View.VISIBLE);
                seekLayout.startAnimation(slideInUp);
                // 有 buyLayout 或 resumeLayout 可见时,同步上移
                if (buyLayout.getVisibility() == View.VISIBLE) {
                    animateTranslationY(buyLayout, 0, -seekLayout.getHeight(), 0);
                }
                if (resumeLayout.getVisibility() == View.VISIBLE) {
                    animateTranslationY(resumeLayout, 0, -seekLayout.getHeight(), 0);
                }
            }
            // The Runnable is removed before posting, so repeated shows push the hide back to 10 s
            // after the latest call.
            if (autoHide) {
                seekLayout.removeCallbacks(hideControlsRunnable);
                seekLayout.postDelayed(hideControlsRunnable, 10000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideControls(boolean hideLock) {
        try {
            controlsVisible = false;
            seekLayout.removeCallbacks(hideControlsRunnable);
            // The buy and resume panels go back to 0 over 300 ms, the length of the bar's
            // slide-out animation.
            if (fullscreenMode != 0) {
                if (fullscreenMode == 1) {
                    if (fullSeekLayout.getVisibility() == View.VISIBLE) {
                        fullSeekLayout.startAnimation(slideOutDown);
                        // 有 buyLayout 或 resumeLayout 可见时,同步下移
                        if (buyLayout.getVisibility() == View.VISIBLE) {
                            animateTranslationY(buyLayout, -fullSeekLayout.getHeight(), 0, 300);
                        }
                        if (resumeLayout.getVisibility() == View.VISIBLE) {
                            animateTranslationY(resumeLayout, -fullSeekLayout.getHeight(), 0, 300);
                        }
                    }
                    if (backLayout.getVisibility() == View.VISIBLE) {
                        backLayout.startAnimation(slideOutUp);
                    }
                }
            } else if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.startAnimation(slideOutDown);
                if (buyLayout.getVisibility() == View.VISIBLE) {
                    animateTranslationY(buyLayout, -seekLayout.getHeight(), 0, 300);
                }
                if (resumeLayout.getVisibility() == View.VISIBLE) {
                    animateTranslationY(resumeLayout, -seekLayout.getHeight(), 0, 300);
                }
            }
            // Both bars and the back bar are set GONE whatever the mode, so switching modes cannot
            // leave a bar behind.
            seekLayout.setVisibility(View.GONE);
            fullSeekLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
            }
            if (playlistLayout.getVisibility() == View.VISIBLE) {
                playlistLayout.setVisibility(View.GONE);
                playlistArrow.setImageResource(R.drawable.vediolist_down);
            }
            // When the lock button stays, the hide Runnable is posted again, so the button is kept
            // in the auto-hide cycle.
            if (hideLock) {
                lockButton.setVisibility(View.GONE);
            } else {
                seekLayout.postDelayed(hideControlsRunnable, 10000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== 播放器信息/错误 ====================

    private void logPlayerInfo(int what, int extra) {
        // Info codes 101, 102 and 105 are skipped; for any other code a "what:extra" string is
        // built.
        if (what != 101 && what != 102 && what != 105) {
            String info = what + ":" + extra;
            try {
                int uid = ResultCodes.CODE_10;
                int bookId = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
        }
    }

    private void showLoadError(int errorCode) {
        try {
            // Checks run in a fixed order — storage permission, then network, then a generic error
            // — and each message includes the code.
            if (!ActivityCloser.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                DialogHelper.showMessage(activity, "未开启外部存储器读写权限\n" + errorCode);
            } else if (!HttpUtil.isNetworkAvailable(activity)) {
                DialogHelper.showMessage(activity, "网络异常！请重新播放\n" + errorCode);
            } else {
                DialogHelper.showMessage(activity, "亲，视频出错啦！请重新播放\n" + errorCode);
                // 错误 4003 时清空播放缓存目录
                if (errorCode == 4003) {
                    File cacheDir = new File(DisplayUtil.getVideoCacheDir(activity));
                    if (cacheDir.exists()) {
                        ToolsUtil.deleteFile(cacheDir);
                    }
                }
            }
            closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== PlaylistAdapter ====================

    class PlaylistAdapter extends BaseAdapter {
        public final VideoPlayerController controller = VideoPlayerController.this;
        /**
         * Colors for the playing item and for all other rows.
         */
        public int selectedColor = Color.parseColor("#ff605b");
        public int normalColor = Color.parseColor("#ffffff");
        public LayoutInflater inflater;
        public ArrayList<VideoBean> videos;

        public PlaylistAdapter(ArrayList<VideoBean> videos) {
            this.videos = videos;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list gives 0 rows instead of throwing.
            return videos == null ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder through the view tag, so the title view is
            // looked up once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_vediolistadapter, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_vedioname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoBean video = videos.get(position);
            if (video != null) {
                holder.titleText.setText(video.getName());
                // The highlight follows currentIndex, so notifyDataSetChanged after an automatic
                // switch moves it to the new row.
                if (position == getCurrentIndex(VideoPlayerController.this)) {
                    holder.titleText.setTextColor(selectedColor);
                } else {
                    holder.titleText.setTextColor(normalColor);
                }
                // A new click listener is set each time the row is bound, so a recycled row always
                // acts for its current position.
                convertView.setOnClickListener(new VideoItemClickListener(this, position));
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView titleText;
        }
    }

    // ==================== 事件监听（弱引用）====================

    private class InfoListener implements IAliyunVodPlayer.OnInfoListener {
        private WeakReference<VideoPlayerController> controllerRef;

        public InfoListener(VideoPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onInfo(int infoType, int extra) {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                callLogPlayerInfo(controller, infoType, extra);
            }
        }
    }

    private static class LoadingListener implements IAliyunVodPlayer.OnLoadingListener {
        private WeakReference<VideoPlayerController> controllerRef;

        public LoadingListener(VideoPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        /**
         * Buffering start and end switch the loading overlay and the loading flag that seekTo
         * checks.
         */
        @Override
        public void onLoadEnd() {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                hideLoading(controller);
            }
        }

        @Override
        public void onLoadProgress(int percent) {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                showBufferProgress(controller, percent, 0.0f);
            }
        }

        @Override
        public void onLoadStart() {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                showLoading(controller);
            }
        }
    }

    private static class ErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<VideoPlayerController> controllerRef;

        public ErrorListener(VideoPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onError(int errorModel, int errorCode, String message) {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                callShowLoadError(controller, errorModel);
            }
        }
    }

    private class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<VideoPlayerController> controllerRef;

        public PreparedListener(VideoPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onPrepared() {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                prepared = true;
                startPlayback(controller);
            }
        }
    }

    private static class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<VideoPlayerController> controllerRef;

        public CompletionListener(VideoPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onCompletion() {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                onPlaybackCompleted(controller);
            }
        }
    }

    private static class SeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<VideoPlayerController> controllerRef;

        public SeekCompleteListener(VideoPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onSeekComplete() {
            VideoPlayerController controller = controllerRef.get();
            if (controller != null) {
                onSeekFinished(controller);
            }
        }
    }
}
