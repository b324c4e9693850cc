package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import app.download.VideoCache;
import app.exam.sync.PracticeFragment;
import app.reader.ui.LivingSession;
import app.reader.ui.PrefsStore;
import app.player.VideoPlayerController;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.shengcai.kqyx.R;
import com.tools.bean.HistoryEntity;
import com.tools.bean.MediaEntity;
import com.tools.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs V1-V10 (video, live, camera and images) against the stub server and the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private static final String MEDIA = "https://videofms.studyportal.example/media/";

    @Before
    public void server() throws Exception {
        AppHost.startServer();
        server.BookApi.reset(); // no course bought yet
        MediaStoreProvider.ROWS.clear();
        // A phone with its shared storage in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new process: no download queue or downloader left from another test's app.
        VideoCache.instance = null;
        app.download.FileDownloader.downloader = null;
        // FileProvider keeps the storage roots of the first app it served (another test's).
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
    }

    private static Intent started(long ms) throws Exception {
        for (long waited = 0; waited <= ms; waited += 50) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            AppHost.settle(50);
        }
        return null;
    }

    /** The phone on Wi-Fi, as the device reports it (type name and all). */
    private static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
    }

    /** The course 9007 from its book page: 阅读 opens the course's page, which lists its course row. */
    private static QTBookActivity coursePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("id", "9007");
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && info.book.getName() == null; i++) {
            AppHost.settle(50);
        }
        AppHost.settle(1000);
        info.findViewById(R.id.bookinfo_read).performClick();
        QTBookActivity page = (QTBookActivity) AppHost.next(1000);
        for (int i = 0; i < 100 && courseRow(page) == null; i++) {
            AppHost.settle(50);
        }
        return page;
    }

    /** The course row as drawn on the page. */
    private static QTBookActivity.DetailAdapter.DetailViewHolder courseRow(QTBookActivity page) {
        for (int row = 0; row < page.detailAdapter.getItemCount(); row++) {
            if ("course".equals(page.detailAdapter.items.get(row).title)) {
                page.detailRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                page.detailRecyclerView.layout(0, 0, 1080, 1920);
                return (QTBookActivity.DetailAdapter.DetailViewHolder) page.detailRecyclerView.findViewHolderForAdapterPosition(row);
            }
        }
        return null;
    }

    /** The chapter's play on the course row (a package of one course shows its chapters open). */
    private static VideoPlayerController playChapter(QTBookActivity page, int chapter) throws Exception {
        // Animations off, as the phone's developer setting has it: Robolectric would otherwise move
        // its clock by the user tag's whole 30-second run at each step of the main looper.
        ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        android.widget.ListView chapters = courseRow(page).getVideoListView();
        assertEquals(View.VISIBLE, chapters.getVisibility());
        assertEquals(2, chapters.getChildCount());
        chapters.getChildAt(chapter).findViewById(R.id.ll_play).performClick();
        return playing(page.videoPlayer);
    }

    /** What the user sees of the player's buy panel (its buttons, 重新播放 among them) and loading line. */
    private static void assertBuyPanelShown(VideoPlayerController player, boolean shown) {
        assertEquals(shown, player.videoContainer.findViewById(R.id.tv_buy_now).isShown());
        assertEquals(shown, player.videoContainer.findViewById(R.id.tv_replay_video).isShown());
        assertFalse(player.videoContainer.findViewById(R.id.tv_buffer_info).isShown());
    }

    @Test
    public void v1_freePreviewStopsAt120SecondsAndOffersPurchase() throws Exception {
        onWifi();
        AppHost.logIn();
        // The device reads a 10-minute video at the address the server gives.
        ShadowMediaMetadataRetriever.addMetadata(MEDIA + "90001.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        QTBookActivity page = coursePage();
        VideoPlayerController player = playChapter(page, 0);
        assertBuyPanelShown(player, false);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(IAliyunVodPlayer.PlayerState.Paused, VideoPlayerController.getPlayer(player).getPlayerState());
        assertTrue(VideoPlayerController.getPlayer(player).getCurrentPosition() <= 120000);
        assertBuyPanelShown(player, true);

        player.videoContainer.findViewById(R.id.tv_buy_now).performClick();
        Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9007", pay.getStringExtra("bookid"));

        // Closing the player keeps the watch record for the history upload.
        player.videoContainer.findViewById(R.id.video_close).performClick();
        AppHost.settle(100);
        HistoryEntity watched = PrefsStore.loadHistory(page).get(0);
        assertEquals("90001", watched.chapId);
        assertEquals(120000, watched.progress, 5000);
        assertEquals(View.GONE, player.videoContainer.getVisibility());
    }

    @Test
    public void v1_boughtCoursePlaysOnPastThePreviewWithNoBuyPanel() throws Exception {
        onWifi();
        AppHost.logIn();
        server.BookApi.markPaid("5001", "9007");
        ShadowMediaMetadataRetriever.addMetadata(MEDIA + "90002.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "300000");
        VideoPlayerController player = playChapter(coursePage(), 1);
        assertBuyPanelShown(player, false);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(IAliyunVodPlayer.PlayerState.Started, VideoPlayerController.getPlayer(player).getPlayerState());
        assertTrue(VideoPlayerController.getPlayer(player).getCurrentPosition() > 120000);
        assertBuyPanelShown(player, false);
    }

    @Test
    public void v3_downloadAllSavesEachChapterVideo() throws Exception {
        onWifi();
        AppHost.logIn();
        server.BookApi.markPaid("5001", "9007");
        QTBookActivity page = coursePage();
        // The course row's download button opens the list of its chapters to download.
        courseRow(page).getDownloadImage().performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoDialog).getVisibility());
        page.findViewById(R.id.tv_download_all).performClick();
        File file = new File(page.getFilesDir(), "videos/90002.vsc");
        for (int i = 0; i < 200 && !file.exists(); i++) {
            AppHost.settle(50);
        }
        assertEquals(20480, new File(page.getFilesDir(), "videos/90001.vsc").length());
        assertEquals(30720, file.length());
        VideoBean second = (VideoBean) courseRow(page).getVideoListView().getAdapter().getItem(1);
        assertEquals(2, VideoCache.getInstance().getDownloadState(page, second));
    }

    private static VideoPlayerController playing(VideoPlayerController player) throws Exception {
        for (int i = 0; i < 100 && VideoPlayerController.getPlayer(player).getPlayerState() != IAliyunVodPlayer.PlayerState.Started; i++) {
            AppHost.settle(50);
        }
        assertEquals(IAliyunVodPlayer.PlayerState.Started, VideoPlayerController.getPlayer(player).getPlayerState());
        return player;
    }

    @Test
    public void v2_fullScreenVideoResumesWhereLeftAndClosesOnPortrait() throws Exception {
        String url = MEDIA + "90002.mp4";
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "300000");
        // As the reader's video link starts it (StartAliyunActivityRunnable).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VeidoOnlineAlivc.class)
                .putExtra("isbuy", true).putExtra("path", url).putExtra("type", "1").putExtra("startPoint", 0);
        ActivityController<VeidoOnlineAlivc> first = Robolectric.buildActivity(VeidoOnlineAlivc.class, intent).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, first.get().getRequestedOrientation());
        playing(first.get().player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        first.pause().stop().destroy();

        ActivityController<VeidoOnlineAlivc> again = Robolectric.buildActivity(VeidoOnlineAlivc.class, intent).setup();
        VideoPlayerController player = playing(again.get().player);
        assertTrue(VideoPlayerController.getPlayer(player).getCurrentPosition() >= 29000);
        assertEquals(View.VISIBLE, VideoPlayerController.getResumeLayout(player).getVisibility());

        Configuration portrait = new Configuration(again.get().getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        again.configurationChange(portrait);
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void v4_liveClassOpensTheRoomPageAndBackLeavesIt() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PracticeFragment practice = new PracticeFragment();
        // What the practice page sets up when it shows bank 3001's chapters (showChapters).
        practice.liveHelper = new LivingSession(home, "3001", "3");
        PracticeFragment.requestLiveInfo(practice);
        assertEquals("暂时无法获取直播信息,后台检测中.", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 100 && practice.liveHelper.getLivingStatus() == -2; i++) {
            AppHost.settle(50);
        }
        PracticeFragment.requestLiveInfo(practice);
        Intent room = started(1000);
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());

        LivingActivity live = Robolectric.buildActivity(LivingActivity.class, room).setup().get();
        assertEquals("https://zhibo.studyportal.example/live/room.html?room=3&userid=",
                shadowOf(live.webView).getLastLoadedUrl());
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
    }

    @Test
    public void v4_bankWithoutLiveClassOpensNothing() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LivingSession session = new LivingSession(home, "3999", "3");
        session.requestLivingInfo();
        for (int i = 0; i < 100 && session.getLivingStatus() == -2; i++) {
            AppHost.settle(50);
        }
        assertEquals(null, session.livingResult.resultUrl);
    }

    // ---- V5-V10: the device's media store, camera and media player are Robolectric's shadows.

    private static final String[] IMAGE_COLUMNS = {"_id", "_display_name", "_data", "bucket_display_name", "date_modified"};
    private static final String[] VIDEO_COLUMNS = {"_id", "title", "_data", "duration", "_size", "bucket_display_name",
            "date_modified", "height", "width"};

    /** The phone's media store: answers queries from the rows the test puts in. */
    public static class MediaStoreProvider extends ContentProvider {
        static final Map<Uri, List<Object[]>> ROWS = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(uri.toString().contains("/video/") ? VIDEO_COLUMNS : IMAGE_COLUMNS);
            for (Object[] row : ROWS.getOrDefault(uri, new ArrayList<>())) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A photo on the phone: a small PNG file in the camera folder. */
    private static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File clip(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }

    /** What the phone's media store lists: two photos, a short clip and a 60 MB video. */
    private static File[] mediaStore() throws Exception {
        File a = photo("a.png");
        File b = photo("b.png");
        File small = clip("clip.mp4");
        File big = clip("big.mp4");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.ROWS.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Arrays.asList(
                new Object[] {2, "b.png", b.getPath(), "Camera", "1700000200"},
                new Object[] {1, "a.png", a.getPath(), "Camera", "1700000100"}));
        MediaStoreProvider.ROWS.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Arrays.asList(
                new Object[] {11, "clip", small.getPath(), 5000, 1024L * 1024, "Movies", "1700000300", 360, 640},
                new Object[] {12, "big", big.getPath(), 600000, 60L * 1024 * 1024, "Movies", "1700000050", 720, 1280}));
        return new File[] {a, b, small, big};
    }

    /** The picker as the comment screen opens it (Speek_HelpActivity, request 14). */
    private static MultipleCameraActivity picker(int type) {
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleCameraActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MultipleCameraActivity.class, intent).setup().get();
    }

    /** The device creates the surface of a SurfaceView and tells its callbacks. */
    private static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void v7_pickSeveralReturnsTheChosenPhotosAndLeavesOutLargeVideos() throws Exception {
        File[] files = mediaStore();
        MultipleCameraActivity pick = picker(0);
        assertEquals(3, pick.gv_content_list.getAdapter().getCount());
        assertEquals(1, pick.directoryMediaData.get("视频").size());

        pick.gv_content_list.performItemClick(null, 1, 1);
        pick.gv_content_list.performItemClick(null, 2, 2);
        assertEquals("2", pick.tv_num.getText().toString());
        pick.tv_sure.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(pick).getResultIntent().getSerializableExtra("MediaData");
        assertEquals(files[1].getPath(), ((MediaEntity) chosen.get(0)).filePath);
        assertEquals(files[0].getPath(), ((MediaEntity) chosen.get(1)).filePath);
    }

    @Test
    public void v7b_videoOverFourGigabytesIsLeftOut() throws Exception {
        File[] files = mediaStore();
        List<Object[]> videos = new ArrayList<>(MediaStoreProvider.ROWS.get(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        videos.add(new Object[] {13, "long", clip("long.mp4").getPath(), 7200000, 4L * 1024 * 1024 * 1024 + 10L * 1024 * 1024,
                "Movies", "1700000400", 1080, 1920});
        MediaStoreProvider.ROWS.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos);
        MultipleCameraActivity pick = picker(0);
        assertEquals(1, pick.directoryMediaData.get("视频").size());
        assertEquals(files[2].getPath(), pick.directoryMediaData.get("视频").get(0).filePath);
    }

    @Test
    public void v7_cameraTileTakesAPhotoOrRecordsAVideo() throws Exception {
        mediaStore();
        grant("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        MultipleCameraActivity photos = picker(0);
        photos.gv_content_list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(9, camera.requestCode);

        mediaStore();
        MultipleCameraActivity videos = picker(1);
        videos.gv_content_list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult recorder = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(CameraRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        assertEquals(16, recorder.requestCode);
    }

    @Test
    public void v5_previewPlaysThePickedVideo() throws Exception {
        File[] files = mediaStore();
        MultipleCameraActivity pick = picker(1);
        pick.gv_content_list.performItemClick(null, 1, 1);
        pick.tv_look.performClick();
        Intent preview = started(1000);
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(files[2].getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPreviewActivity player = Robolectric.buildActivity(MediaPreviewActivity.class, preview).setup().get();
        surfaceCreated(player.videoView);
        player.findViewById(R.id.bt_play).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bt_pause).getVisibility());
    }

    @Test
    public void v6_imageViewerShowsThePickedPhotosAndSwipes() throws Exception {
        File[] files = mediaStore();
        MultipleCameraActivity pick = picker(0);
        pick.gv_content_list.performItemClick(null, 1, 1);
        pick.gv_content_list.performItemClick(null, 2, 2);
        pick.tv_look.performClick();
        Intent preview = started(1000);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        ImagePreviewActivity viewer = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals("1/2", viewer.positionView.getText().toString());
        assertEquals("file://" + files[1].getPath(), viewer.currentPath);
        viewer.pager.setCurrentItem(viewer.pager.getCurrentItem() + 1);
        assertEquals("2/2", viewer.positionView.getText().toString());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
    }

    @Test
    public void v8_pickOnePhotoCropsItToTheCover() throws Exception {
        File[] files = mediaStore();
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // As the web page's file chooser opens it (BookWebChromeClient, request 22).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCameraActivity.class).putExtra("aspect", false);
        SingleCameraActivity pick = Robolectric.buildActivity(SingleCameraActivity.class, intent).setup().get();
        pick.gridView.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult crop = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(17, crop.requestCode);
        assertEquals(null, crop.intent.getExtras().get("aspectX"));

        // The crop app writes the cut picture where it was asked to.
        Uri output = crop.intent.getParcelableExtra("output");
        File cut = new File(output.getPath());
        cut.getParentFile().mkdirs();
        java.nio.file.Files.copy(files[1].toPath(), cut.toPath());
        shadowOf(pick).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(cut.getCanonicalPath(), new File(shadowOf(pick).getResultIntent().getStringExtra("coverPage")).getCanonicalPath());
    }

    @Test
    public void v9_takePhotoReturnsThePicture() throws Exception {
        grant("android.permission.CAMERA");
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        surfaceCreated(CameraActivity.previewView);
        camera.findViewById(R.id.take_photo).performClick();
        for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
            AppHost.settle(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String pic = shadowOf(camera).getResultIntent().getStringExtra("pic");
        assertTrue(pic.endsWith("temp.jpg"));
        assertTrue(new File(pic).exists());
    }

    @Test
    public void v10_recordAVideoAndReturnItAfterTheMediaScan() throws Exception {
        grant("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        CameraRecorderActivity recorder = Robolectric.buildActivity(CameraRecorderActivity.class).setup().get();
        surfaceCreated(recorder.videoView);
        recorder.findViewById(R.id.recorder_start).performClick();
        assertEquals("录像开始", ShadowToast.getTextOfLatestToast());
        AppHost.settle(1500);
        assertEquals(View.VISIBLE, recorder.durationView.getVisibility());

        // The media scanner finds the new file and lists it in the media store.
        File video = new File(recorder.videoPath);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.ROWS.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Arrays.<Object[]>asList(
                new Object[] {21, "rec", video.getPath(), 1500, 2048L, "Camera", "1700000400", 480, 640}));
        recorder.findViewById(R.id.recorder_stop).performClick();
        for (int i = 0; i < 100 && !recorder.isFinishing(); i++) {
            AppHost.settle(20);
        }
        ArrayList<?> media = (ArrayList<?>) shadowOf(recorder).getResultIntent().getSerializableExtra("MediaData");
        assertEquals(video.getPath(), ((MediaEntity) media.get(0)).filePath);
        assertTrue(recorder.isFinishing());
    }
}
