/*
 * Utilities for a reader screen: recording where a book cover sits in the window and playing an
 * opening animation over that spot, downloading book files and keeping the shared download queue
 * in order, measuring and clearing local caches, decrypting chapter files with AES and rewriting
 * their HTML, and choosing how to open a book. Static fields carry state between calls:
 * captureCover must run before either animateCoverFlyIn variant, because those read coverBounds,
 * coverPath and appMakerPlat, and aesKey/aesIv are shared by encryptAes, decryptAes and the local
 * path of decryptBookContent. Opening a book first settles the purchase flag, then either starts
 * the EPUB activity from cached detail values or requests the details and lets a listener
 * continue. Long work is handed to the shared executor, a new Thread or the app request queue.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.stk.EpubOpenActivity;
import com.example.stk.QTBookActivity;
import com.example.stk.SCApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;
import com.tools.bean.GroupEntity;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.VideoBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.reader.menu.MessageQueue;
import app.model.BookInfo;
import app.model.ReadSettings;
import app.exam.model.OffLineTikuBean;
import app.common.DisplayUtil;
import app.download.FileDownloader;
import app.download.TaskInfo;
import app.net.EncryptedJsonRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.store.DownloadDao;
import app.reader.anim.TextUtils2;
import app.exam.util.ExamHelper;
import codec.core.text.CryptoHelper;

/**
 * Every member is static, so all callers share coverBounds, coverPath, appMakerPlat, updating and
 * the AES key pair.
 */
public class BookHelper {
    /**
     * Five values {left, top, width, height, statusBarHeight} in window pixels, written by
     * captureCover after left/top are clamped; while null, both cover animations call onFailure
     * and add no views.
     */
    public static int[] coverBounds;
    /**
     * Image file the animation draws; empty or null makes the animation use the default book
     * drawable, and captureCover sets it to null when saving a view snapshot fails.
     */
    public static String coverPath;
    /**
     * Set by captureCover from the book's stored platform value; when true the animations ignore
     * the user's saved reader settings and take colours from a fresh ReadSettings.
     */
    public static boolean appMakerPlat;

    /**
     * Outcome of a cover animation; the animate methods call onFailure themselves when no bounds
     * were captured, and otherwise hand the callback to FlipAnimationStarter.
     */
    public interface CoverCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 在封面所在位置上层添加覆盖视图并启动封面动画
     */
    public static void animateCoverFlyIn(final Activity activity, final CoverCallback callback) {
        // A null activity returns before the callback is touched, so a caller waiting on
        // CoverCallback hears nothing in that case.
        if (activity == null) return;

        // Settings are looked up by the current user key; they are needed here only to pick the
        // background colour painted behind the cover.
        ReadSettings settings = PrefsStore.getReaderSettings(activity, PrefsStore.getUserKeyFlag(activity));
        if (appMakerPlat) settings = new ReadSettings();

        // 根据主题选择背景色
        int bgColor = Color.parseColor("#1d1d1f");
        // Night mode keeps the dark default; in day mode themeMode 1, 2 or 3 picks a tint and any
        // other value gives the light grey. Example: day mode with themeMode 2 yields #ceebce.
        if (!settings.isNight) {
            switch (settings.themeMode) {
                case 1: bgColor = Color.parseColor("#faf5ed"); break;
                case 2: bgColor = Color.parseColor("#ceebce"); break;
                case 3: bgColor = Color.parseColor("#d4daee"); break;
                default: bgColor = Color.parseColor("#f2f2f2"); break;
            }
        }
        
        // The callback must be non-null when bounds are missing. Returning here, before addView,
        // means no overlay has to be torn down.
        if (coverBounds == null) {
            callback.onFailure();
            return;
        }
        
        // The next four checks keep at least one pixel of the cover on screen. Example: display
        // height 1920 and y 2000 gives y 1919; with h 300 and y -400, y + h is -100, so y becomes
        // -299 and the bottom edge sits at row 1.
        int x = coverBounds[0];
        int y = coverBounds[1];
        final int w = coverBounds[2];
        final int h = coverBounds[3];
        // Index 0 is compared with horizontal positions and index 1 with vertical ones, and the
        // same array is passed on to the animation runnable.
        float[] pxt = ToolsUtil.getDisplaySize(activity);
        if (y + h < 1) y = 1 - h;
        if (y > pxt[1] - 1) y = (int)(pxt[1] - 1);
        if (x + w < 1) x = 1 - w;
        if (x > pxt[0] - 1) x = (int)(pxt[0] - 1);
        // A final copy of the clamped x for the runnable's constructor; y is passed by value in
        // the same call.
        final int fx = x;

        // 在当前Activity窗口顶部 add 一个容器
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // A full-screen panel window with a translucent pixel format is added above the activity
        // window; wm and the container are given to FlipAnimationStarter, and nothing in this
        // method removes the view again.
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.RGBA_8888);
        // Container that holds the background block and the cover image at the cover's rectangle.
        final RelativeLayout bookAniRL = new RelativeLayout(activity);
        wm.addView(bookAniRL, wmParams);

        bookAniRL.setDrawingCacheEnabled(false);
        // The background view and the cover image share these params, so both sit exactly on the
        // clamped cover rectangle; the background is added first and so is drawn beneath the
        // image.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.topMargin = y;
        lp.leftMargin = x;
        ImageView bgView = new ImageView(activity);
        bgView.setBackgroundColor(bgColor);
        bookAniRL.addView(bgView, lp);

        final ImageView bookAniIV = new ImageView(activity);
        // Without a recorded cover path the bundled default cover stands in, so the animation
        // still has something to show.
        if (TextUtils.isEmpty(coverPath)) {
            bookAniIV.setImageResource(R.drawable.book_default);
        } else {
            // The loaded bitmap is passed straight to the view; a null result leaves the view
            // without an image over the background colour.
            Bitmap cover = BitmapUtils.loadBitmap(coverPath);
            bookAniIV.setImageBitmap(cover);
        }
        bookAniRL.addView(bookAniIV, lp);

        // post queues the starter on the view's UI thread after this method returns, by which time
        // the container has been added to the window.
        bookAniRL.post(new FlipAnimationStarter(pxt, w, y, h, activity, fx, callback, wm, bookAniRL, bgView, bookAniIV));
    }

    /**
     * Writes the shared flag that startUpdateCheck tests, and returns the value just set so it can
     * be used inline.
     */
    public static boolean setUpdating(boolean val) {
        updating = val;
        return val;
    }

    /**
     * 在封面所在位置上层添加覆盖视图并启动封面动画，纵向位置扣除状态栏高度
     */
    public static void animateCoverFlyInWithStatusBar(final Activity activity, final CoverCallback callback) {
        // Same flow as animateCoverFlyIn, except that the top is shifted by the captured
        // status-bar height and any exception is printed and swallowed, in which case the callback
        // is not invoked.
        if (activity == null) return;
        try {
            // Reading settings sits inside the try, so a failure here ends the method without a
            // callback.
            ReadSettings settings = PrefsStore.getReaderSettings(activity, PrefsStore.getUserKeyFlag(activity));
            if (appMakerPlat)
                settings = new ReadSettings();

            // 根据主题选择背景色
            int bgColor = Color.parseColor("#1d1d1f");
            if (!settings.isNight) {
                switch (settings.themeMode) {
                    case 1: bgColor = Color.parseColor("#faf5ed"); break;
                    case 2: bgColor = Color.parseColor("#ceebce"); break;
                    case 3: bgColor = Color.parseColor("#d4daee"); break;
                    default: bgColor = Color.parseColor("#f2f2f2"); break;
                }
            }
            
            // Also requires coverBounds to have its fifth element, which captureCover always
            // writes.
            if (coverBounds == null) {
                callback.onFailure();
                return;
            }
            
            int x = coverBounds[0];
            // coverBounds[4] is the status-bar height captured with the bounds, so window
            // coordinates are turned into coordinates under the bar. Example: top 400 with a
            // 72-pixel bar gives y 328, which is then clamped as before.
            int y = coverBounds[1]-coverBounds[4];
            final int w = coverBounds[2];
            final int h = coverBounds[3];
            // Clamping happens after the shift, so a cover just under the status bar can end up
            // with a negative y that is still partly visible.
            float[] pxt = ToolsUtil.getDisplaySize(activity);
            if (y + h < 1) y = 1 - h;
            if (y > pxt[1] - 1) y = (int)(pxt[1] - 1);
            if (x + w < 1) x = 1 - w;
            if (x > pxt[0] - 1) x = (int)(pxt[0] - 1);
            final int fx = x;

            // 在当前Activity窗口顶部 add 一个容器
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Same panel window setup as the first variant; the runnable later receives wm and
            // bookAniRL.
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    0, 0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.RGBA_8888);
            final RelativeLayout bookAniRL = new RelativeLayout(activity);
            // Unlike animateCoverFlyIn, the container's drawing cache setting is left as it is.
            wm.addView(bookAniRL, wmParams);


            // Background and cover again share one set of params so they overlap exactly.
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
            lp.topMargin = y;
            lp.leftMargin = x;
            ImageView bgView = new ImageView(activity);
            bgView.setBackgroundColor(bgColor);
            bookAniRL.addView(bgView, lp);

            final ImageView bookAniIV = new ImageView(activity);
            if (TextUtils.isEmpty(coverPath)) {
                bookAniIV.setImageResource(R.drawable.book_default);
            } else {
                Bitmap cover = BitmapUtils.loadBitmap(coverPath);
                bookAniIV.setImageBitmap(cover);
            }
            bookAniRL.addView(bookAniIV, lp);

            // The starter receives the shifted y, so the animation begins from the position under
            // the status bar.
            bookAniRL.post(new FlipAnimationStarter(pxt, w, y, h, activity, fx, callback, wm, bookAniRL, bgView, bookAniIV));
        } catch (Exception e) {
            // Exceptions anywhere above, including from addView, end the method here; a view that
            // was already added stays in the window.
            e.printStackTrace();
        }

    }

    /**
     * True after startUpdateCheck starts a DownloadTask; while it stays true further update checks
     * are skipped, and setUpdating is the shown way to clear it.
     */
    public static boolean updating;

    /**
     * Downloads an update copy beside the book file under an "update" prefixed name. Returns false
     * when offline or on any exception, and true when downloadUpdate returns without throwing.
     */
    public static boolean downloadWithPauseSafe(Activity aty, String bookId, String save, final FileDownloader downloader) {
        try {
            if (!HttpUtil.isNetworkAvailable(aty))
                return false;
            // Example: save "/books/42/book.epub" whose file name is "book.epub" becomes
            // "/books/42/updatebook.epub"; when getFileName returns null the path is used
            // unchanged.
            if (ToolsUtil.getFileName(save) != null)
                save = save.replace(ToolsUtil.getFileName(save), "update" + ToolsUtil.getFileName(save));
            // When the partial update file is missing, the stored task keyed "update" + bookId is
            // cleared so the downloader starts over instead of resuming an offset into a file that
            // no longer exists.
            if (!new File(save).exists()) {
                downloader.clearTask("update" + bookId);
            }
            // Runs on the calling thread, so this method blocks until downloadUpdate returns or
            // throws.
            downloader.downloadUpdate(aty, bookId, save);
        } catch (IOException e) {
            TextUtils2.concatDiscard("文件异常，更新暂停", bookId);
            try {
                int level = LogConfig.level;
                int flags = LogConfig.flags;
            } catch (Exception ignored) {
            }
            // An IOException, a RuntimeException and any other exception all end in false; the two
            // outer branches also pass a message and the book id to concatDiscard.
            return false;
        } catch (RuntimeException e) {
            String detail = e.getMessage() + bookId;
            try {
                int level = LogConfig.level;
                int flags = LogConfig.flags;
            } catch (Exception ignored) {
            }
            return false;
        } catch (Exception e) {
            TextUtils2.concatDiscard("程序异常，更新停止", bookId);
            try {
                int level = LogConfig.level;
                int flags = LogConfig.flags;
            } catch (Exception ignored) {
            }
            return false;
        }
        return true;
    }

    /**
     * 下载图书文件，先写入临时文件，完成后移动到目标位置
     */
    public static boolean[] downloadBookFile(Activity activity, String bookId, String file2Save, 
                                              final FileDownloader downloader, FileDownloader.PauseCallback pauseCallback) {
        // Callers read both flags: {true, false} means finished, {false, true} means paused,
        // {false, false} means offline or failed.
        boolean[] arr = new boolean[] {false, false}; // [0]是否成功, [1]是否被暂停
        try {
            // Offline returns {false, false} before any file or task is touched.
            if (!HttpUtil.isNetworkAvailable(activity))
                return arr;

            // 临时文件处理
            String temp = file2Save;
            // The download goes to a sibling file with a "temp" prefix so a half-written file
            // never sits at the target path. Example: "book.epub" is written as "tempbook.epub".
            // If getFileName returns null, temp equals file2Save and the copy step below is
            // skipped.
            if (ToolsUtil.getFileName(file2Save) != null)
                temp = file2Save.replace(ToolsUtil.getFileName(file2Save), "temp" + ToolsUtil.getFileName(file2Save));
            // A missing temp file means earlier progress is lost, so the in-memory task and the
            // stored progress record are both dropped to force a download from the start.
            if (!new File(temp).exists()) {
                // 丢失文件时，重新下载
                downloader.tasks.remove(bookId);
                downloader.progressStore.deleteRecord(bookId);
            }
            
            // Blocks until downloadWithProgress returns; pauseCallback is passed through so the
            // downloader can pause this transfer.
            arr[0] = downloader.downloadWithProgress(activity, bookId, temp, pauseCallback);

            // 下载完成后移动文件
            if (arr[0] && !temp.equals(file2Save)) {
                // The temp file is copied in full before it is deleted, so the target exists
                // before the partial file is removed.
                ToolsUtil.copyFile(temp, file2Save);
                // 删除临时文件
                File temFile = new File(temp);
                if (temFile.exists()) {
                    temFile.delete();
                }
            }
        } catch (IOException e) {
            TextUtils2.concatDiscard("文件异常，下载暂停", bookId);
            try {
                int level = LogConfig.level;
                int flags = LogConfig.flags;
            } catch (Exception ignored) {
            }
        } catch (RuntimeException e) {
            String detail = e.getMessage() + bookId;
            try {
                int level = LogConfig.level;
                int flags = LogConfig.flags;
            } catch (Exception ignored) {
            }
            // A RuntimeException whose message contains "202" is how a pause reaches this method;
            // it sets arr[1] and leaves arr[0] false. Example: a message "202 paused" returns
            // {false, true}; any other message returns {false, false}.
            String message = e.getMessage();
            if (message != null && message.indexOf("202") >= 0) // 暂停
                arr[1] = true;
        } catch (Exception e) {
            TextUtils2.concatDiscard("程序异常，下载停止", bookId);
            try {
                int level = LogConfig.level;
                int flags = LogConfig.flags;
            } catch (Exception ignored) {
            }
        }
        // The array is returned on every path except offline, which returns it early with both
        // flags false.
        return arr;
    }

    /**
     * 更新下载队列中指定图书的位置和状态
     */
    public static void updateRecentList(final Activity aty, boolean recentLabelSwitch,
                                         String bookId, final DownloadListener listener) {
        // An empty id changes nothing and schedules no save.
        if (TextUtils.isEmpty(bookId))
            return;
        // The downloader is the shared instance, so the queue edited here is the one the download
        // code reads.
        final FileDownloader downloader = FileDownloader.getInstance(aty);
        // 更新任务队列
        if (recentLabelSwitch) {
            // With recentLabelSwitch on, the book moves to or is inserted at the head of the
            // queue; with it off, an existing entry keeps its place and a new one is appended at
            // the tail.
            int index = downloader.indexOfEntry(bookId);
            if (index >= 0) {
                // 存在即更新到第一位
                try {
                    TaskInfo temp = downloader.taskList.get(index);
                    downloader.taskList.remove(index);
                    downloader.taskList.add(0, temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After a successful move the head entry is the requested book, so clearing paused
                // here resumes it.
                downloader.taskList.get(0).paused = false;
            } else {
                // 不存在即插入到第一位
                downloader.taskList.add(0, new TaskInfo(bookId));
            }
        } else {
            // Example with the switch off: queue [A, B] and bookId C becomes [A, B, C]; for bookId
            // B the order stays and B is unpaused.
            int index = downloader.indexOfEntry(bookId);
            if (index >= 0) {
                // 存在即恢复下载
                downloader.taskList.get(index).paused = false;
            } else {
                // 不存在即插入到末尾
                downloader.taskList.add(new TaskInfo(bookId));
            }
        }
        // Every path that reaches here has changed the queue, so a background save is requested.
        notifyRecentChanged(aty, listener, downloader);
    }

    /**
     * 下载队列不为空时，在线程池中执行保存任务
     */
    public static void notifyRecentChanged(final Activity aty, final DownloadListener listener, final FileDownloader downloader) {
        DisplayUtil.getBookRootDir(aty);
        // With an empty queue nothing is cancelled or scheduled.
        if (downloader.taskList.size() > 0) {
            // Any earlier tracked callback is cancelled and cleared before the new save runs, so
            // at most one is referenced by DisplayUtil.currentCallback from here.
            if (DisplayUtil.currentCallback != null) {
                DisplayUtil.currentCallback.cancel(false);
                DisplayUtil.currentCallback = null;
            }
            int hash = DisplayUtil.getExecutor().hashCode();
            // The save runs on the shared executor, off the caller's thread; the executor's hash
            // code is passed along with the downloader, activity and listener.
            DisplayUtil.getExecutor().execute(new SaveRecentRunnable(hash, downloader, aty, listener));
        }
    }

    /**
     * 下载回调接口
     */
    public interface DownloadListener {
        /**
         * Called with the id of the book whose download begins.
         */
        void onBookStart(String bookId);
        /**
         * Delivers the finished book's id together with its local path.
         */
        void onBookFinish(String bookId, String path);
        /**
         * Progress is reported per book id as a float.
         */
        void onBookProgress(String bookId, float progress);
        /**
         * Carries only a message, with no book id.
         */
        void onBookError(String msg);
    }

    // ==================== 清除缓存 ====================

    /**
     * 清除指定图书的本地缓存
     */
    public static void clearBookCache(final Activity aty, final String img,
                                       final String netPlat, LoadingDialog dialog) {
        try {
            // The cache directory is resolved from img; a null directory skips deletion and falls
            // through to the end of the method.
            final File root = DisplayUtil.getBookCacheDir(aty, img);
            if (root != null) {
                // A dialog is rebuilt only when one is passed and is not already showing; a null
                // dialog reaches CacheClearTask as null.
                if (dialog != null && !dialog.isShowing()) {
                    dialog = dialog.create(aty, "正在删除本地缓存...", true, null);
                }
                // Deletion runs on a new thread, so this method returns before any file is
                // removed; netPlat is handed on to the task unchanged.
                new Thread(new CacheClearTask(root, aty, netPlat, dialog)).start();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int level = LogConfig.level;
            int flags = LogConfig.flags;
        } catch (Exception ignored) {
        }
    }

    /**
     * 计算视频课缓存总大小
     */
    public static long calcCacheSize(Activity aty, QTDetailEntity entity) {
        // The shared downloader supplies the stored progress for video and json items.
        FileDownloader downloader = FileDownloader.getInstance(aty);
        long size = 0L;
        // Each child can add from up to four sources: its videos, its json item, its book
        // directory and its paper cache. Example: two videos with progress[0] of 1000 and 2000
        // plus a 5000-byte book directory give 8000.
        try {
            // A null groups or children list throws and is caught below, returning whatever was
            // summed so far.
            for (GroupEntity group : entity.groups) {
                for (ChildEntity child : group.children) {
                    if (null != child.video) {
                        // Ids that are empty are skipped; for the rest the first element of
                        // getProgress is added to the total.
                        for (VideoBean bean : child.video.getVedios()) {
                            String id = bean.getId();
                            if (!TextUtils.isEmpty(id))
                                size += downloader.getProgress(id)[0];
                        }
                    }

                    // json
                    JSONObject json = child.json;
                    if (null != json) {
                        // A missing "id" yields the "" default, so such json items add nothing.
                        String id = DisplayUtil.getJsonString(json, "id", "");
                        if (!TextUtils.isEmpty(id))
                            size += downloader.getProgress(id)[0];
                    }

                    // book
                    BookBean book = child.book;
                    if (null != book) {
                        // The book's files are measured as a directory named by the book id under
                        // the book root.
                        String bookImg = book.getId();
                        File localRootDir = DisplayUtil.getBookRootDir(aty);
                        File localImgDir = new File(localRootDir, bookImg);
                        size += ToolsUtil.getFileSize(localImgDir);
                    }

                    // 章节
                    OffLineTikuBean item = child.item;
                    if (null != item) {
                        // The paper cache path is derived from the item's question id.
                        String pcp = DisplayUtil.getPaperCachePath(aty, item.questionID);
                        File cache = new File(pcp);
                        size += ToolsUtil.getFileSize(cache);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the scan but keeps the partial sum, so the result can be lower
            // than the real total.
            e.printStackTrace();
        }
        // Zero when the entity has no groups with cached items.
        return size;
    }

    /**
     * 清除视频课本地缓存
     */
    public static void clearQtCache(Activity aty, QTDetailEntity entity, LoadingDialog dialog) {
        // Same dialog rule as clearBookCache: a passed dialog that is not showing is replaced by a
        // newly created one.
        if (null != dialog && !dialog.isShowing())
            dialog = dialog.create(aty, "正在删除本地缓存...", true, null);
        // The cleanup runs on its own thread, so this method returns at once.
        Thread thread = new Thread(new DownloadCleanupTask(aty, entity, dialog));
        thread.start();
    }

    /**
     * 批量下载进度百分比，限制在 0~100
     */
    public static float calcProgressPercent(int finished, int total, float progress) {
        // A zero or negative total returns 0 and avoids dividing by zero.
        if (total <= 0)
            return 0;
        // progress is the fraction of the item in flight, added to the count of finished items.
        float result = progress + finished;
        // Example: finished 3, total 8, progress 0.5 gives 100 / 8 * 3.5 = 43.75.
        result = 100.0f / total * result;
        // Out-of-range inputs are clamped: finished 8 of 8 with progress 0.5 would give 106.25 and
        // returns 100.
        if (result < 0)
            result = 0;
        else if (result > 100)
            result = 100;
        return result;
    }

    /**
     * 将 4、5、6 分别映射为 1、2、3，其余原样返回
     */
    public static int mapOrientationCode(int orientCode) {
        // Applying the mapping twice gives the same result, because 1, 2 and 3 pass through
        // unchanged; for example 5 becomes 2 and 7 stays 7.
        switch (orientCode) {
            case 4: return 1;
            case 5: return 2;
            case 6: return 3;
            default: return orientCode;
        }
    }

    /**
     * 根据类型生成购买提示文字
     */
    public static String buildWarningText(int type, int courseId) {
        // The default text depends on courseId alone; types 1 and 2 then replace it whatever
        // courseId is.
        String warning = courseId == 2
                ? "只要电子书，不要图书。"
                : "只要电子书，不要纸质书。";
        // Only type 9 consults courseId again. Example: type 9 with courseId 2 yields the
        // question-bank text that ends "不要图书。", and type 9 with any other courseId yields the one
        // ending "不要纸质书。".
        switch (type) {
            case 1:
                warning = "只要电子书(图书不提供电子版，不要纸书）。";
                break;
            case 2:
                warning = "只要视频及电子书，不要纸质书。";
                break;
            case 9:
                warning = courseId == 2
                        ? "只要电子版题库，不要图书。"
                        : "只要电子版题库，不要纸质书。";
                break;
        }
        return warning;
    }

    /**
     * 根据类型和页数生成赠品描述文字
     */
    public static String buildGiftDesc(int courseId, int paperType, int pageCount) {
        // pageCount appears only when paperType is not 2.
        String desc = paperType == 2
                ? "需要赠送图书。"
                : "赠送纸质书 (约" + pageCount + "页，A4纸胶装)";
        // courseId 1 or 2 replaces the text entirely, dropping the page count. Example: courseId
        // 3, paperType 1, pageCount 120 yields "赠送纸质书 (约120页，A4纸胶装)".
        switch (courseId) {
            case 1:
                desc = "包括电子书及纸书等资料。";
                break;
            case 2:
                desc = "包括视频、电子书及纸书等资料。";
                break;
        }
        return desc;
    }

    /**
     * 记录封面图片路径及封面在窗口中的位置
     */
    public static void captureCover(Activity activity, BookBean mBookBean, View view) {
        try {
            // 是否APP MAKER平台
            String netPlatform = PrefsStore.getLocalJson(activity, mBookBean.getId() + "netPlat");
            appMakerPlat = (null != netPlatform) && netPlatform.equals("AppMakerPlat");
            // 封面信息
            String bookCover = TextUtils.isEmpty(mBookBean.getBigPic()) ? mBookBean.getPic() : mBookBean.getBigPic();
            String bookImg = mBookBean.getId();
            // The locally stored cover address is looked up first and turned into a file path by
            // getLocalCoverPath.
            String localCover = PrefsStore.getLocalJson(activity, bookImg + "netCover");
            String cachedCoverPath = ToolsUtil.getLocalCoverPath(activity, localCover, bookImg);
            // 如果本地没有找到封面，再尝试从磁盘缓存获取
            if (TextUtils.isEmpty(cachedCoverPath)) {
                try {
                    // The image loader's disk cache is keyed by the cover address; an empty or
                    // missing file is ignored, and any exception leaves the path empty.
                    File discCacheFile = ImageLoader.getInstance().getDiscCache().get(bookCover);
                    if (discCacheFile.exists() && discCacheFile.length() > 0) {
                        cachedCoverPath = discCacheFile.getAbsolutePath();
                    }
                } catch (Exception e) {
                    // 忽略异常，继续
                }
            }
            // With no cover file anywhere, the view itself is rendered through its drawing cache
            // and saved as cache.png in the book's cache directory.
            if (TextUtils.isEmpty(cachedCoverPath)) {
                // 本地没有封面图
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap drawingCache = view.getDrawingCache();
                File file = new File(DisplayUtil.getBookCacheDir(activity, mBookBean.getId()), "cache.png");
                // coverPath is set to the snapshot only if saveBitmap reports success; otherwise
                // it is null and the animation shows the default cover.
                if (ToolsUtil.saveBitmap(drawingCache, file.getAbsolutePath())) {
                    coverPath = file.getAbsolutePath();
                } else {
                    coverPath = null;
                }
                // The drawing cache is switched off again after use so the view does not keep
                // rendering into it.
                view.setDrawingCacheEnabled(false);
            } else {
                // 本地有封面图
                int[] screenSize = ToolsUtil.getScreenSize(activity);
                int width = screenSize[0];
                int height = screenSize[1];
                String scaledCoverPath = ToolsUtil.scaleImage(cachedCoverPath, width, height);
                coverPath = scaledCoverPath;
            }
            // 封面在window中的位置
            int[] loc = new int[2];
            // The view's position is read in window coordinates and clamped with the same
            // one-pixel rule the animations apply.
            view.getLocationInWindow(loc);
            int width = view.getWidth();
            int height = view.getHeight();
            // Clamping uses the display size from getDisplaySize, the same array the animations
            // read.
            float[] pxt = ToolsUtil.getDisplaySize(activity);
            if (loc[1] + height < 1) loc[1] = 1 - height;
            if (loc[1] > pxt[1] - 1) loc[1] = (int) (pxt[1] - 1);
            if (loc[0] + width < 1) loc[0] = 1 - width;
            if (loc[0] > pxt[0] - 1) loc[0] = (int) (pxt[0] - 1);
            // 状态栏高度
            int statusBarHeight = ToolsUtil.getStatusBarHeight(activity);
            // Index 4 holds the status-bar height used by animateCoverFlyInWithStatusBar. Any
            // exception above is swallowed: fields already written keep their new values, and the
            // rest keep those of an earlier capture.
            coverBounds = new int[]{loc[0], loc[1], width, height, statusBarHeight};
        } catch (Exception e) {
        }
    }

    /**
     * 解密书籍内容（AES）
     *
     * @param aty 上下文
     * @param bookId 书籍ID
     * @param token 令牌
     * @param pageFile 页面文件路径
     * @return 解密后的HTML字符串，失败时返回错误码字符串
     */
    public static String decryptBookContent(Activity aty, String bookId, String token, String pageFile) {
        try {
            // With a token, a per-book key pair is used; without one, decryption goes straight to
            // the static key pair below.
            if (!TextUtils.isEmpty(token)) {
                // Key and IV are cached per book under bookId + "_key" and bookId + "_iv", so the
                // server is asked only when either is empty.
                String aesKey = PrefsStore.getAesParam(aty, bookId + "_key");
                String aesIv = PrefsStore.getAesParam(aty, bookId + "_iv");
                // The request body carries the token, the book id, the user id and an os type
                // built from the device model.
                if (TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(aesIv)) {
                    JSONObject j = new JSONObject();
                    j.put("token", token);
                    j.put("ebookId", bookId);
                    j.put("userId", PrefsStore.getFriendId(aty));
                    j.put("osType", "android_" + Build.MODEL);
                    String result = HttpUtil.postJson(aty, ApiConstants.aesKeyUrl, j);
                    // A byte-order mark is stripped before parsing, since JSONObject would
                    // otherwise reject the response.
                    JSONObject data = new JSONObject(JsonParser.removeBom(result));
                    if (data.has("key"))
                        aesKey = data.getString("key");
                    if (data.has("iv"))
                        aesIv = data.getString("iv");
                    // With errMsg the message is shown and an empty pair is stored, so the next
                    // open asks the server again; a key and IV read from the same response are
                    // still used below.
                    if (data.has("errMsg")) {
                        String errMsg = data.getString("errMsg");
                        DialogHelper.showMessage(aty, errMsg);
                        PrefsStore.saveAesParams(aty, bookId, token, "", "");
                    } else {
                        PrefsStore.saveAesParams(aty, bookId, token, aesKey, aesIv);
                    }
                }
                
                // If either value is still empty after the lookup, the method returns eCode:1
                // without trying the local key.
                if (!TextUtils.isEmpty(aesKey) && !TextUtils.isEmpty(aesIv)) {
                    try {
                        long st = System.currentTimeMillis();
                        byte[] encrypted = ToolsUtil.readBytes(pageFile);
                        // The UTF-8 bytes of the key string are used directly, so the key must be
                        // 16, 24 or 32 bytes and the IV 16 bytes for AES to initialise.
                        byte[] keyBytes = aesKey.getBytes("UTF-8");
                        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                        // The page file is read as raw bytes here, while the local path below
                        // expects Base64 text.
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(aesIv.getBytes("UTF-8")));
                        byte[] decrypted = cipher.doFinal(encrypted);
                        String html = new String(decrypted, "UTF-8");
                        String msg = "本次解密耗时:" + (System.currentTimeMillis() - st);
                        try {
                            int level = LogConfig.level;
                            int flags = LogConfig.flags;
                        } catch (Exception ignored) {
                        }

                        // The div-to-span rewrite is applied only to successfully decrypted text.
                        return wrapDivsAsSpans(html);
                    } catch (Exception e) {
                        // A failure here is printed and falls through to the local-key attempt
                        // below instead of returning an error code.
                        e.printStackTrace();
                    }
                } else {
                    return "eCode:1:RSA接口异常，查询密钥失败";
                }
            }
            
            // 使用本地密钥解密
            String result = decryptAes(ToolsUtil.readFile(pageFile));
            // decryptAes returns its input on failure, so an empty result means the file text
            // itself was empty and yields eCode:3.
            if (TextUtils.isEmpty(result)) {
                return "eCode:3:本地解密失败，请检查密钥和文件是否匹配";
            } else {
                // Text without an html element is taken as a failed decryption. Example:
                // undecryptable Base64 comes back unchanged, has no "<html", and yields eCode:2.
                if (!ToolsUtil.containsBetween(result, "<html", "</html>")) {
                    return "eCode:2:在线解密失败，请检查密钥和文件是否匹配";
                } else {
                    return wrapDivsAsSpans(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the network or JSON steps throw; every error result has the form
        // "eCode:<n>:<message>".
        return "eCode:0:未知错误";
    }

    /**
     * 将p包裹的Div元素替换为Span元素
     *
     * @param html 原始HTML
     * @return 处理后的HTML
     */
    public static String wrapDivsAsSpans(String html) {
        // 用正则查出匹配的相应盒子
        Pattern p = Pattern.compile("<p[^>]*>\\s*<div[^>]*>[\\s\\S]*?</div[^>]*>\\s*</p[^>]*>");
        // The matcher scans the string as it was on entry, so the replacements below do not
        // disturb the matches still to be found.
        Matcher m = p.matcher(html);
        // Each match is a p element whose content, apart from whitespace, begins with a div and
        // ends with a closing div; the lazy middle stops at the first closing div that is followed
        // by the closing p.
        while (m.find()) {
            String matchGroup = m.group(0);
            // Every div tag inside the match becomes a span, and String.replace rewrites all
            // identical copies of the match. Example: "<p><div>a</div></p>" becomes
            // "<p><span>a</span></p>".
            html = html.replace(matchGroup,
                    matchGroup.replace("<div", "<span").replace("</div", "</span"));
        }
        return html;
    }

    /**
     * AES 加密，结果以 Base64 输出；失败时返回原文
     */
    public static String encryptAes(String rawString) {
        try {
            // Uses the static aesKey and aesIv, the same pair decryptAes reads, so text written
            // here can be read back there.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] raw = aesKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                    new IvParameterSpec(aesIv.getBytes("UTF-8")));

            // 加密
            byte[] encrypted = cipher.doFinal(rawString.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line; decryptAes decodes with DEFAULT, which accepts
            // it.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the plaintext is returned unchanged, so callers cannot tell from the
            // result whether encryption happened.
            return rawString;
        }
    }

    /**
     * 混淆表
     */
    private static final String Array = "\u7691\u853c\u788d\u7231\u7ff1\u8884\u5965\u575d\u7f62\u6446\u8d25\u9881\u529e\u7eca\u5e2e\u7ed1\u9551\u8c24\u5265\u9971\u5b9d\u62a5\u9c8d\u8f88\u8d1d\u94a1\u72c8\u5907\u60eb\u7ef7\u7b14\u6bd5\u6bd9\u95ed\u8fb9\u7f16\u8d2c\u53d8\u8fa9\u8fab\u9cd6\u762a\u6fd2\u6ee8\u5bbe\u6448\u997c\u62e8\u94b5\u94c2\u9a73\u535c\u8865\u53c2\u8695\u6b8b\u60ed\u60e8\u707f\u82cd\u8231\u4ed3\u6ca7\u5395\u4fa7\u518c\u6d4b\u5c42\u8be7\u6400\u63ba\u8749\u998b\u8c17\u7f20\u94f2\u4ea7\u9610\u98a4\u573a\u5c1d\u957f\u507f\u80a0\u5382\u7545\u949e\u8f66\u5f7b\u5c18\u9648\u886c\u6491\u79f0\u60e9\u8bda\u9a8b\u75f4\u8fdf\u9a70\u803b\u9f7f\u70bd\u51b2\u866b\u5ba0\u7574\u8e0c\u7b79\u7ef8\u4e11\u6a71\u53a8\u9504\u96cf\u7840\u50a8\u89e6\u5904\u4f20\u75ae\u95ef\u521b\u9524\u7eaf\u7ef0\u8f9e\u8bcd\u8d50\u806a\u8471\u56f1\u4ece\u4e1b\u51d1\u7a9c\u9519\u8fbe\u5e26\u8d37\u62c5\u5355\u90f8\u63b8\u80c6\u60ee\u8bde\u5f39\u5f53\u6321\u515a\u8361\u6863\u6363\u5c9b\u7977\u5bfc\u76d7\u706f\u9093\u654c\u6da4\u9012\u7f14\u70b9\u57ab\u7535\u6dc0\u9493\u8c03\u8fed\u8c0d\u53e0\u9489\u9876\u952d\u8ba2\u4e1c\u52a8\u680b\u51bb\u6597\u728a\u72ec\u8bfb\u8d4c\u9540\u953b\u65ad\u7f0e\u5151\u961f\u5bf9\u5428\u987f\u949d\u593a\u9e45\u989d\u8bb9\u6076\u997f\u513f\u5c14\u9975\u8d30\u53d1\u7f5a\u9600\u73d0\u77fe\u9492\u70e6\u8303\u8d29\u996d\u8bbf\u7eba\u98de\u5e9f\u8d39\u7eb7\u575f\u594b\u6124\u7caa\u4e30\u67ab\u950b\u98ce\u75af\u51af\u7f1d\u8bbd\u51e4\u80a4\u8f90\u629a\u8f85\u8d4b\u590d\u8d1f\u8ba3\u5987\u7f1a\u8be5\u9499\u76d6\u5e72\u8d76\u79c6\u8d63\u5188\u521a\u94a2\u7eb2\u5c97\u768b\u9550\u6401\u9e3d\u9601\u94ec\u4e2a\u7ed9\u9f9a\u5bab\u5de9\u8d21\u94a9\u6c9f\u6784\u8d2d\u591f\u86ca\u987e\u5250\u5173\u89c2\u9986\u60ef\u8d2f\u5e7f\u89c4\u7845\u5f52\u9f9f\u95fa\u8f68\u8be1\u67dc\u8d35\u523d\u8f8a\u6eda\u9505\u56fd\u8fc7\u9a87\u97e9\u6c49\u9602\u9e64\u8d3a\u6a2a\u8f70\u9e3f\u7ea2\u540e\u58f6\u62a4\u6caa\u6237\u54d7\u534e\u753b\u5212\u8bdd\u6000\u574f\u6b22\u73af\u8fd8\u7f13\u6362\u5524\u75ea\u7115\u6da3\u9ec4\u8c0e\u6325\u8f89\u6bc1\u8d3f\u79fd\u4f1a\u70e9\u6c47\u8bb3\u8bf2\u7ed8\u8364\u6d51\u4f19\u83b7\u8d27\u7978\u51fb\u673a\u79ef\u9965\u8ba5\u9e21\u7ee9\u7f09\u6781\u8f91\u7ea7\u6324\u51e0\u84df\u5242\u6d4e\u8ba1\u8bb0\u9645\u7ee7\u7eaa\u5939\u835a\u988a\u8d3e\u94be\u4ef7\u9a7e\u6b7c\u76d1\u575a\u7b3a\u95f4\u8270\u7f04\u8327\u68c0\u78b1\u7877\u62e3\u6361\u7b80\u4fed\u51cf\u8350\u69db\u9274\u8df5\u8d31\u89c1\u952e\u8230\u5251\u996f\u6e10\u6e85\u6da7\u6d46\u848b\u6868\u5956\u8bb2\u9171\u80f6\u6d47\u9a84\u5a07\u6405\u94f0\u77eb\u4fa5\u811a\u997a\u7f34\u7ede\u8f7f\u8f83\u79f8\u9636\u8282\u830e\u60ca\u7ecf\u9888\u9759\u955c\u5f84\u75c9\u7ade\u51c0\u7ea0\u53a9\u65e7\u9a79\u4e3e\u636e\u952f\u60e7\u5267\u9e43\u7ee2\u6770\u6d01\u7ed3\u8beb\u5c4a\u7d27\u9526\u4ec5\u8c28\u8fdb\u664b\u70ec\u5c3d\u52b2\u8346\u89c9\u51b3\u8bc0\u7edd\u94a7\u519b\u9a8f\u5f00\u51ef\u9897\u58f3\u8bfe\u57a6\u6073\u62a0\u5e93\u88e4\u5938\u5757\u4fa9\u5bbd\u77ff\u65f7\u51b5\u4e8f\u5cbf\u7aa5\u9988\u6e83\u6269\u9614\u8721\u814a\u83b1\u6765\u8d56\u84dd\u680f\u62e6\u7bee\u9611\u5170\u6f9c\u8c30\u63fd\u89c8\u61d2\u7f06\u70c2\u6ee5\u635e\u52b3\u6d9d\u4e50\u956d\u5792\u7c7b\u6cea\u7bf1\u79bb\u91cc\u9ca4\u793c\u4e3d\u5389\u52b1\u783e\u5386\u6ca5\u96b6\u4fe9\u8054\u83b2\u8fde\u9570\u601c\u6d9f\u5e18\u655b\u8138\u94fe\u604b\u70bc\u7ec3\u7cae\u51c9\u4e24\u8f86\u8c05\u7597\u8fbd\u9563\u730e\u4e34\u90bb\u9cde\u51db\u8d41\u9f84\u94c3\u51cc\u7075\u5cad\u9886\u998f\u5218\u9f99\u804b\u5499\u7b3c\u5784\u62e2\u9647\u697c\u5a04\u6402\u7bd3\u82a6\u5362\u9885\u5e90\u7089\u63b3\u5364\u864f\u9c81\u8d42\u7984\u5f55\u9646\u9a74\u5415\u94dd\u4fa3\u5c61\u7f15\u8651\u6ee4\u7eff\u5ce6\u631b\u5b6a\u6ee6\u4e71\u62a1\u8f6e\u4f26\u4ed1\u6ca6\u7eb6\u8bba\u841d\u7f57\u903b\u9523\u7ba9\u9aa1\u9a86\u7edc\u5988\u739b\u7801\u8682\u9a6c\u9a82\u5417\u4e70\u9ea6\u5356\u8fc8\u8109\u7792\u9992\u86ee\u6ee1\u8c29\u732b\u951a\u94c6\u8d38\u4e48\u9709\u6ca1\u9541\u95e8\u95f7\u4eec\u9530\u68a6\u8c1c\u5f25\u89c5\u7ef5\u7f05\u5e99\u706d\u60af\u95fd\u9e23\u94ed\u8c2c\u8c0b\u4ea9\u94a0\u7eb3\u96be\u6320\u8111\u607c\u95f9\u9981\u817b\u64b5\u637b\u917f\u9e1f\u8042\u556e\u954a\u954d\u67e0\u72de\u5b81\u62e7\u6cde\u94ae\u7ebd\u8113\u6d53\u519c\u759f\u8bfa\u6b27\u9e25\u6bb4\u5455\u6ca4\u76d8\u5e9e\u56fd\u7231\u8d54\u55b7\u9e4f\u9a97\u98d8\u9891\u8d2b\u82f9\u51ed\u8bc4\u6cfc\u9887\u6251\u94fa\u6734\u8c31\u8110\u9f50\u9a91\u5c82\u542f\u6c14\u5f03\u8bab\u7275\u6266\u948e\u94c5\u8fc1\u7b7e\u8c26\u94b1\u94b3\u6f5c\u6d45\u8c34\u5811\u67aa\u545b\u5899\u8537\u5f3a\u62a2\u9539\u6865\u4e54\u4fa8\u7fd8\u7a8d\u7a83\u94a6\u4eb2\u8f7b\u6c22\u503e\u9877\u8bf7\u5e86\u743c\u7a77\u8d8b\u533a\u8eaf\u9a71\u9f8b\u98a7\u6743\u529d\u5374\u9e4a\u8ba9\u9976\u6270\u7ed5\u70ed\u97e7\u8ba4\u7eab\u8363\u7ed2\u8f6f\u9510\u95f0\u6da6\u6d12\u8428\u9cc3\u8d5b\u4f1e\u4e27\u9a9a\u626b\u6da9\u6740\u7eb1\u7b5b\u6652\u95ea\u9655\u8d61\u7f2e\u4f24\u8d4f\u70e7\u7ecd\u8d4a\u6444\u6151\u8bbe\u7ec5\u5ba1\u5a76\u80be\u6e17\u58f0\u7ef3\u80dc\u5723\u5e08\u72ee\u6e7f\u8bd7\u5c38\u65f6\u8680\u5b9e\u8bc6\u9a76\u52bf\u91ca\u9970\u89c6\u8bd5\u5bff\u517d\u67a2\u8f93\u4e66\u8d4e\u5c5e\u672f\u6811\u7ad6\u6570\u5e05\u53cc\u8c01\u7a0e\u987a\u8bf4\u7855\u70c1\u4e1d\u9972\u8038\u6002\u9882\u8bbc\u8bf5\u64de\u82cf\u8bc9\u8083\u867d\u7ee5\u5c81\u5b59\u635f\u7b0b\u7f29\u7410\u9501\u736d\u631e\u62ac\u644a\u8d2a\u762b\u6ee9\u575b\u8c2d\u8c08\u53f9\u6c64\u70eb\u6d9b\u7ee6\u817e\u8a8a\u9511\u9898\u4f53\u5c49\u6761\u8d34\u94c1\u5385\u542c\u70c3\u94dc\u7edf\u5934\u56fe\u6d82\u56e2\u9893\u8715\u8131\u9e35\u9a6e\u9a7c\u692d\u6d3c\u889c\u5f2f\u6e7e\u987d\u4e07\u7f51\u97e6\u8fdd\u56f4\u4e3a\u6f4d\u7ef4\u82c7\u4f1f\u4f2a\u7eac\u8c13\u536b\u6e29\u95fb\u7eb9\u7a33\u95ee\u74ee\u631d\u8717\u6da1\u7a9d\u545c\u94a8\u4e4c\u8bec\u65e0\u829c\u5434\u575e\u96fe\u52a1\u8bef\u9521\u727a\u88ad\u4e60\u94e3\u620f\u7ec6\u867e\u8f96\u5ce1\u4fa0\u72ed\u53a6\u9528\u9c9c\u7ea4\u54b8\u8d24\u8854\u95f2\u663e\u9669\u73b0\u732e\u53bf\u9985\u7fa1\u5baa\u7ebf\u53a2\u9576\u4e61\u8be6\u54cd\u9879\u8427\u9500\u6653\u5578\u874e\u534f\u631f\u643a\u80c1\u8c10\u5199\u6cfb\u8c22\u950c\u8845\u5174\u6c79\u9508\u7ee3\u865a\u5618\u987b\u8bb8\u7eea\u7eed\u8f69\u60ac\u9009\u7663\u7eda\u5b66\u52cb\u8be2\u5bfb\u9a6f\u8bad\u8baf\u900a\u538b\u9e26\u9e2d\u54d1\u4e9a\u8bb6\u9609\u70df\u76d0\u4e25\u989c\u960e\u8273\u538c\u781a\u5f66\u8c1a\u9a8c\u9e2f\u6768\u626c\u75a1\u9633\u75d2\u517b\u6837\u7476\u6447\u5c27\u9065\u7a91\u8c23\u836f\u7237\u9875\u4e1a\u53f6\u533b\u94f1\u9890\u9057\u4eea\u5f5d\u8681\u827a\u4ebf\u5fc6\u4e49\u8be3\u8bae\u8c0a\u8bd1\u5f02\u7ece\u836b\u9634\u94f6\u996e\u6a31\u5a74\u9e70\u5e94\u7f28\u83b9\u8424\u8425\u8367\u8747\u9896\u54df\u62e5\u4f63\u75c8\u8e0a\u548f\u6d8c\u4f18\u5fe7\u90ae\u94c0\u72b9\u6e38\u8bf1\u8206\u9c7c\u6e14\u5a31\u4e0e\u5c7f\u8bed\u5401\u5fa1\u72f1\u8a89\u9884\u9a6d\u9e33\u6e0a\u8f95\u56ed\u5458\u5706\u7f18\u8fdc\u613f\u7ea6\u8dc3\u94a5\u5cb3\u7ca4\u60a6\u9605\u4e91\u90e7\u5300\u9668\u8fd0\u8574\u915d\u6655\u97f5\u6742\u707e\u8f7d\u6512\u6682\u8d5e\u8d43\u810f\u51ff\u67a3\u7076\u8d23\u62e9\u5219\u6cfd\u8d3c\u8d60\u624e\u672d\u8f67\u94e1\u95f8\u8bc8\u658b\u503a\u6be1\u76cf\u65a9\u8f97\u5d2d\u6808\u6218\u7efd\u5f20\u6da8\u5e10\u8d26\u80c0\u8d75\u86f0\u8f99\u9517\u8fd9\u8d1e\u9488\u4fa6\u8bca\u9547\u9635\u6323\u7741\u72f0\u5e27\u90d1\u8bc1\u7ec7\u804c\u6267\u7eb8\u631a\u63b7\u5e1c\u8d28\u949f\u7ec8\u79cd\u80bf\u4f17\u8bcc\u8f74\u76b1\u663c\u9aa4\u732a\u8bf8\u8bdb\u70db\u77a9\u5631\u8d2e\u94f8\u7b51\u9a7b\u4e13\u7816\u8f6c\u8d5a\u6869\u5e84\u88c5\u5986\u58ee\u72b6\u9525\u8d58\u5760\u7f00\u8c06\u6d4a\u5179\u8d44\u6e0d\u8e2a\u7efc\u603b\u7eb5\u90b9\u8bc5\u7ec4\u94bb\u81f4\u949f\u4e48\u4e3a\u53ea\u51f6\u51c6\u542f\u677f\u91cc\u96f3\u4f59\u94fe\u6cc4";

    /**
     * AES 解密 Base64 文本；失败时返回原文
     */
    public static String decryptAes(String encryptedString) {
        try {
            // Mirrors encryptAes: Base64 is decoded first, then decrypted with the static key and
            // IV.
            byte[] raw = aesKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                    new IvParameterSpec(aesIv.getBytes("UTF-8")));
            // Base64.decode throws IllegalArgumentException on bad input, which lands in the catch
            // below.
            byte[] encrypted = Base64.decode(encryptedString, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "UTF-8");
        } catch (Exception e) {
            // Returning the input on any failure is what decryptBookContent relies on when it
            // checks the result for an html element.
            return encryptedString;
        }
    }

    /**
     * aesKey值，客户端在AES加解密时使用
     */
    public static String aesKey = "YOUR_AES_KEY_16B";

    /**
     * aesIv值，客户端在AES加解密时使用
     */
    public static String aesIv = "YOUR_AES_IV_16BY";

    /** 使用 CryptoHelper 编码文本，失败时返回原文 */
    public static String encodeText(String text) {
        try {
            // The shared CryptoHelper instance is created on first use and reused by decodeText.
            if (CryptoHelper.instance == null) {
                CryptoHelper.instance = new CryptoHelper();
            }
            text = CryptoHelper.instance.encode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception text still holds the original value, because the reassignment happens
        // only after encode returns.
        return text;
    }

    /** 使用 CryptoHelper 解码文本，失败时返回原文 */
    public static String decodeText(String text) {
        try {
            // Same lazy creation of the shared instance as encodeText; on failure the input is
            // returned.
            if (CryptoHelper.instance == null) {
                CryptoHelper.instance = new CryptoHelper();
            }
            text = CryptoHelper.instance.decode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /** 读取文件中第一个 encrypt 节点的文本 */
    public static String readEncryptText(String path) {
        String text = "";
        try {
            // The file is parsed as HTML and the first encrypt element's text is returned; no such
            // element, or any failure, gives "".
            ArrayList list = DisplayUtil.parseHtml(ToolsUtil.readFile(path)).getElementsByTag("encrypt");
            if (list.size() > 0) {
                text = ((org.jsoup.nodes.Element) list.get(0)).text();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /** 检查图书的本地 EPUB 缓存是否完整 */
    public static boolean isEpubCacheReady(Activity aty, String bookId) {
        String netDir = PrefsStore.getLocalJson(aty, bookId + "netDir");
        String netCover = PrefsStore.getLocalJson(aty, bookId + "netCover");
        // Both stored addresses must be present; the evaluation order means prepareEpubCache,
        // which checks files, runs only when they are.
        return !TextUtils.isEmpty(netDir) && !TextUtils.isEmpty(netCover) && prepareEpubCache(aty, bookId, netDir, netCover);
    }

    /**
     * 在章节 body 的子节点中随机插入混淆文字，隐藏 p 节点，加密后写回文件
     */
    public static void insertNoiseText(Activity aty, String file) {
        try {
            // Divs inside paragraphs are first rewritten as spans, and that rewrite is kept in the
            // output even outside the body.
            String content = wrapDivsAsSpans(ToolsUtil.readFile(file));
            // The greedy pattern takes everything from the first body tag to the last closing body
            // tag.
            Pattern p = Pattern.compile("<body>[\\s\\S]*</body>");
            Matcher m = p.matcher(content);
            // Without a body element the file is left untouched.
            if (!m.find()) {
                return;
            }
            String dom = m.group(0);
            org.jsoup.nodes.Document doc = DisplayUtil.parseHtml(dom);
            // Pretty printing is turned off so outerHtml keeps the markup compact when it replaces
            // the original body text.
            org.jsoup.nodes.Document.OutputSettings setting = new org.jsoup.nodes.Document.OutputSettings();
            setting.prettyPrint(false);
            doc.outputSettings(setting);
            org.jsoup.nodes.Element body = doc.body();
            int j = 0;
            // body.children() is re-read on every pass because inserting noise adds siblings.
            // Example: children [h1, p]; inserting before h1 gives [noise, h1, p], the extra j++
            // moves to h1, and the closing j++ moves to p.
            while (j < body.children().size()) {
                // start lies in 0..1174 and the length in 50..99, so the end index reaches at most
                // 1273 and the table must be at least that long for substring to succeed.
                int start = (int) (Math.random() * 1175);
                String noise = "<confound>" + Array.substring(start, (int) (Math.random() * 50.0 + 50.0) + start)
                        + "</confound>";
                String origin = body.children().get(j).html();
                String text = body.children().get(j).text();
                // When the element's html and text lengths differ it contains markup or entities,
                // and the noise is placed before it with a one-in-two chance; plain-text elements
                // get the noise spliced in at a random index instead.
                if (origin.length() != text.length()) {
                    if (Math.random() > 0.5) {
                        body.children().get(j).before(noise);
                        j++;
                    }
                } else {
                    // 纯文本节点：在随机位置插入
                    int index = (int) (Math.random() * text.length());
                    String before = text.substring(0, index);
                    String after = text.substring(index);
                    body.children().get(j).html(origin.replace(text, before + noise + after));
                }
                // Every p child is hidden inline; parseBookHtml later strips p styles and confound
                // elements, which reverses both changes.
                if ("p".equals(body.children().get(j).tagName())) {
                    body.children().get(j).attr("style", "display: none;");
                }
                j++;
            }
            // The whole document with the new body is encrypted with the static key and stored as
            // Base64, the form decryptBookContent's local path reads.
            ToolsUtil.writeFile(file, encryptAes(content.replace(dom, body.outerHtml())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定章节文件
     */
    public static void deleteChapterFile(Activity aty, String bookId, BookInfo bookInfo) {
        try {
            File baseDir = DisplayUtil.getBookCacheDir(aty, bookId);
            // The chapter is looked up by the last path segment of bookPath inside the book cache
            // directory, the same naming verifyChapterFiles checks.
            File toDelete = new File(baseDir.getAbsolutePath(), ToolsUtil.getFileName(bookInfo.bookPath));
            if (toDelete.exists()) {
                toDelete.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算章节内页码位置
     * @param scrollPosition 滚动百分比位置
     * @param totalPages 总页数
     * @return [pageIndex, offsetPercentage]
     */
    public static float[] computePagePosition(float scrollPosition, int totalPages) {
        float[] result = new float[]{0f, 0f};
        // A zero or negative page count returns {0, 0}.
        if (totalPages <= 0) {
            return result;
        }
        // Example: scroll 0.55 over 4 pages gives pageWidth 0.25 and pageIndex 2.2, so the result
        // is page 2 with offset (0.55 % 0.25) / 0.25 = 0.2.
        float pageWidth = 1f / totalPages;
        double pageIndex = scrollPosition / pageWidth;
        try {
            // The page index is stored as a float holding a whole number.
            result[0] = (int) Math.floor(pageIndex);
            result[1] = (scrollPosition % pageWidth) / pageWidth;
            // A scroll of 1.0 or more would give an index of totalPages or more, so it is pinned
            // to the last page at offset 1. Example: scroll 1.0 over 4 pages gives {3, 1}.
            if (result[0] >= totalPages) {
                result[0] = totalPages - 1;
                result[1] = 1f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * WiFi 下启动图书更新任务，同一时间只启动一次
     */
    public static void startUpdateCheck(Activity aty, String jsonString, BookBean book_Bean) {
        // Only on Wi-Fi, and only while no earlier check is marked as running.
        if (HttpUtil.isWifi(aty) && !updating) {
            // The flag is set before the task is submitted, so a second call made before the task
            // starts is ignored.
            updating = true;
            DisplayUtil.getExecutor().execute(new DownloadTask(aty, jsonString, book_Bean));
        }
    }

    /**
     * Passed to ChapterDownloadTask by startListTask.
     */
    public interface ListTaskCallback {
        void showLoadError(String msg);

        void loadChapter(int page, String bookurl);
    }

    /**
     * 获取操作指示图标
     */
    public static int getIconRes(int status, String name_sub) {
        // status 0, 1 and 2 have their own branches; any other value, negative ones included,
        // returns the gift icon.
        if (status == 0) {
            // 电子书
            if (TextUtils.isEmpty(name_sub)) {
                return R.drawable.ic_book_read_white;
            } else {
                // Order matters: "题库" is tested before the study keywords, and a bare "题" is
                // tested only after them. Example: "考研笔记与习题" contains 笔记 and gets the learn icon.
                if (name_sub.contains("题库")) {
                    return R.drawable.ic_paper_test_white;
                } else if (name_sub.contains("笔记") || name_sub.contains("指南") || name_sub.contains("全书")
                        || name_sub.contains("指导") || name_sub.contains("突破")) {
                    return R.drawable.ic_book_learn_white;
                } else if (name_sub.contains("题")) {
                    return R.drawable.ic_paper_test_white;
                } else {
                    return R.drawable.ic_book_read_white;
                }
            }
        } else if (status == 1) {
            // 全套资料
            if (TextUtils.isEmpty(name_sub)) {
                return R.drawable.ic_book_use_white;
            } else {
                // For status 1 only "考研题库" switches to the test icon; other names keep the use
                // icon.
                if (name_sub.contains("考研题库")) {
                    return R.drawable.ic_paper_test_white;
                } else {
                    return R.drawable.ic_book_use_white;
                }
            }
        } else if (status == 2) {
            // 视频
            return R.drawable.ic_video_play_white;
        } else {
            // 礼包
            return R.drawable.ic_gift_open_white;
        }
    }

    /**
     * 获取操作指示文字
     */
    public static String getActionLabel(String serverHost, int directTo, String name_sub) {
        String isSpecial = "";
        // A null subtitle skips the platform check: directTo 9 gives the exercise label and every
        // other value the read label.
        if (name_sub == null) {
            if (directTo == 9) {
                isSpecial = "立即做题";
            } else {
                isSpecial = "立即阅读";
            }
            return isSpecial;
        }
        
        try {
            // A matching platform string overrides directTo and keywords.
            if (serverHost != null && "AppMakerPlat".equals(serverHost)) {
                isSpecial = "立即阅读";
                return isSpecial;
            }
            
            // Keyword order matches getIconRes, with "词汇" also counting as a study word here.
            // Codes 1 and 4, 2 and 5, and 3 and 6 share labels, and unknown codes read.
            if (directTo == 0) {
                // 电子书
                if (name_sub.contains("题库")) {
                    isSpecial = "立即做题";
                } else {
                    if (name_sub.contains("笔记") || name_sub.contains("指南") || name_sub.contains("全书")
                            || name_sub.contains("指导") || name_sub.contains("突破") || name_sub.contains("词汇")) {
                        isSpecial = "立即学习";
                    } else {
                        if (name_sub.contains("题")) {
                            isSpecial = "立即做题";
                        } else {
                            isSpecial = "立即阅读";
                        }
                    }
                }
            } else if (directTo == 1 || directTo == 4) {
                // 全套资料
                if (name_sub.contains("考研题库")) {
                    isSpecial = "立即做题";
                } else {
                    isSpecial = "立即使用";
                }
            } else if (directTo == 2 || directTo == 5) {
                // 视频
                isSpecial = "立即观看";
            } else if (directTo == 3 || directTo == 6) {
                // 礼包
                isSpecial = "立即使用";
            } else if (directTo == 9) {
                isSpecial = "立即做题";
            } else {
                // 默认显示"立即阅读"
                isSpecial = "立即阅读";
            }
        } catch (Exception e) {
            // 默认显示"立即阅读"
            isSpecial = "立即阅读";
        }
        
        return isSpecial;
    }

    /** 构建图书详情 HTTP 请求参数 */
    public static JSONObject buildBookDetailRequest(Context ctx, String bookId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("book_id", bookId);
            // "aes" is sent as "1" on every request built here.
            postData.put("aes", "1");
            // userId is added only when a user key flag is stored, so requests from a user without
            // one carry no user id.
            if (!TextUtils.isEmpty(PrefsStore.getUserKeyFlag(ctx)))
                postData.put("userId", "" + PrefsStore.getUserKeyFlag(ctx));
            // The request is passed to the logging helper with the endpoint and a label before
            // being returned.
            EncryptedJsonRequest.logEncryptedRequest("接口", ApiConstants.bookDetailUrl, postData, "电子书详情");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /** 解析章节 HTML，移除混淆节点和段落样式后返回 body */
    public static org.jsoup.nodes.Element parseBookHtml(String contents) {
        try {
            // removeBetween is given regex-escaped markers, so the XML declaration and the whole
            // head section are cut before parsing.
            contents    = ToolsUtil.removeBetween(contents, "<\\?xml", "\\?>");
            contents    = ToolsUtil.removeBetween(contents, "<head>", "</head>");
            // CRLF pairs become a space, while lone newlines and carriage returns are removed
            // without a space.
            contents    = contents.replace("\r\n", " ").replace("\n", "").replace("\r", "");
            org.jsoup.nodes.Document doc  = DisplayUtil.parseHtml(contents);
            org.jsoup.nodes.Document.OutputSettings s = new org.jsoup.nodes.Document.OutputSettings();
            s.prettyPrint(false);
            doc.outputSettings(s);
            org.jsoup.nodes.Element body = doc.body();
            // blurp and confound elements are dropped; confound is the element insertNoiseText
            // adds.
            body.getElementsByTag("blurp").remove();
            body.getElementsByTag("confound").remove();
            // Clearing p styles undoes the "display: none;" that insertNoiseText puts on
            // paragraphs.
            for (org.jsoup.nodes.Element e : body.getElementsByTag("p"))
                e.removeAttr("style");
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive null, not an empty body, when parsing fails.
            return null;
        }
    }

    /** 将 HTML 内容包裹为 #333333 颜色的 Spanned */
    public static Spanned formatColoredText(String book) {
        // book is inserted as HTML without escaping, so tags inside it are interpreted.
        return Html.fromHtml("<font color=\"#333333\">" + book + "</font>");
    }

    /** 从下载队列移除 */
    public static void removeFromQueue(Activity aty, String netImg) {
        if (TextUtils.isEmpty(netImg))
            return;
        FileDownloader downloader = FileDownloader.getInstance(aty);
        // indexOfEntry yields one position, so one matching entry is removed per call; an absent
        // book leaves the queue unchanged.
        int index = downloader.indexOfEntry(netImg);
        if (index >= 0) {
            downloader.taskList.remove(index);
        }
    }

    /** 清理本地书籍缓存目录 */
    public static void cleanupBookDir(Activity aty, String netImg) {
        try {
            // Exceptions, including one from a null directory, are printed and ignored.
            File dir = DisplayUtil.getBookCacheDir(aty, netImg);
            if (dir.exists()) {
                ToolsUtil.deleteDir(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 取消当前回调、释放消息队列后，在线程池中执行重置任务 */
    public static void resetBook(Activity aty, String jsonString, String netImg) {
        // The tracked callback is cancelled and the message queue released before the reset is
        // scheduled, so earlier pending work is dropped first.
        if (DisplayUtil.currentCallback != null) {
            DisplayUtil.currentCallback.cancel(false);
            DisplayUtil.currentCallback = null;
        }
        // MessageQueue is a shared instance, so releasing it affects every user of that queue.
        MessageQueue.getInstance().release();
        // Constructor arguments are activity, book id, then the JSON string.
        DisplayUtil.getExecutor().execute(new ResetBookRunnable(aty, netImg, jsonString));
    }

    /** 为 TextView 设置带前缀标签的标题 */
    public static void setTaggedTitle(Context ctx, TextView tv, String book, int fine,
                                      int deepTo, String bookNameSub) {
        try {
            String tag;
            // The type tag comes from deepTo only when there is no subtitle; a non-empty subtitle
            // is used as the tag.
            if (TextUtils.isEmpty(bookNameSub)) {
                switch (deepTo) {
                    case 0:
                    case 15:
                        tag = "电子书";
                        break;
                    case 1:
                    case 4:
                        tag = "全套资料";
                        break;
                    case 2:
                    case 5:
                    case 17:
                        tag = "视频";
                        break;
                    case 3:
                    case 6:
                        tag = "大礼包";
                        break;
                    case 9:
                        tag = "题库";
                        break;
                    case 10:
                        tag = "图书";
                        break;
                    case 11:
                        tag = "专题";
                        break;
                    case 12:
                        tag = "真题汇总";
                        break;
                    case 13:
                        tag = "课程";
                        break;
                    case 14:
                    case 16:
                        tag = "直播";
                        break;
                    default:
                        tag = "";
                        break;
                }
            } else {
                tag = bookNameSub;
            }
            // An empty title clears the text regardless of the tag.
            if (TextUtils.isEmpty(book)) {
                tv.setText("");
            } else if (fine == 1) {
                DisplayUtil.setSpanText(ctx, tv, "精 " + book, 0, 1, DisplayUtil.LabelSpan.class,
                        -1755337, -1, 3);
            } else {
                String prefix = "";
                if (!TextUtils.isEmpty(tag))
                    prefix = tag + " ";
                // The label span covers the tag characters. Example: deepTo 2 yields "视频 Title"
                // with the span over characters 0 to 2; an empty tag gives a zero-length span and
                // no prefix.
                DisplayUtil.setSpanText(ctx, tv, prefix + book, 0, tag.length(),
                        DisplayUtil.LabelSpan.class, -7829368, -7829368, 3, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 在已完成下载列表中查找匹配图书 */
    public static BookBean findCompletedBook(Context ctx, BookBean mBookBean) {
        // Books are listed for the current user key together with default entries.
        ArrayList<BookBean> books = DownloadDao.getInstance(ctx)
                .listBooksWithDefault(PrefsStore.getUserKeyFlag(ctx));
        if (books.size() < 0)
            return null;
        // Null entries are skipped; the first entry with the same id and progress of at least 100
        // is returned, otherwise null.
        for (int i = 0; i < books.size(); i++) {
            BookBean book = books.get(i);
            if (book != null
                    && book.getId().equals(mBookBean.getId())
                    && book.getProgress() >= 100) {
                return book;
            }
        }
        return null;
    }

    /** 判断目录版本是否高于本地记录的版本 */
    public static boolean needsCatalogUpdate(Activity act, BookBean mBookBean) {
        // A local version of 0 or less means nothing is recorded and gives false. Example: local 3
        // with catalog version 5 gives true.
        return PrefsStore.getBookVersion(act, mBookBean.getId()) > 0
                && mBookBean.getCatalogVersion() > PrefsStore.getBookVersion(act, mBookBean.getId());
    }

    /** 构建图书标题前缀（[电子书] 等彩色标签） */
    public static Spanned buildBadgeText(String book_name, int fine, int deepTo) {
        // The name is wrapped in dark text; book_name is inserted as HTML without escaping.
        String sp = TextUtils2.concatThree("<font color=\"#333333\">", book_name, "</font>");
        // fine changes the badge only for deepTo 0 and 9; codes without a case show the name
        // alone.
        switch (deepTo) {
            case 0: if(fine==1)sp=TextUtils2.concatTwo("<font color=\"#F02929\">[电子书+纸质书]</font>", sp);
                else if(fine==2)sp=TextUtils2.concatTwo("<font color=\"#F02929\">[电子书+图书]</font>", sp);
                else sp=TextUtils2.concatTwo("<font color=\"#F02929\">[电子书]</font>", sp); break;
            case 1: sp=TextUtils2.concatTwo("<font color=\"#F02929\">[全套]</font>", sp); break;
            case 2: sp=TextUtils2.concatTwo("<font color=\"#F02929\">[视频]</font>", sp); break;
            case 3: sp=TextUtils2.concatTwo("<font color=\"#F02929\">[大礼包]</font>", sp); break;
            case 9: if(fine==1)sp=TextUtils2.concatTwo("<font color=\"#F02929\">[题库+纸质书]</font>", sp);
                else if(fine==2)sp=TextUtils2.concatTwo("<font color=\"#F02929\">[题库+图书]</font>", sp);
                else sp=TextUtils2.concatTwo("<font color=\"#F02929\">[题库]</font>", sp); break;
            case 10: sp=TextUtils2.concatTwo("<font color=\"#F02929\">[图书]</font>", sp); break;
            default: break;
        }
        // The red badge precedes the name in the resulting styled text.
        return Html.fromHtml(sp);
    }

    /** 在线程池中执行 ResetBookRunnable：重新取得目录并交给阅读器 */
    public static void startDownloadTask(Activity act, String mBookId, String size) {
        // The third argument goes to the same constructor slot that resetBook fills with a JSON
        // string.
        DisplayUtil.getExecutor().execute(new ResetBookRunnable(act, mBookId, size));
    }

    /** 图书已购时重新请求图书详情 */
    public static void refreshBoughtBookDetail(final Activity act, String bookId) {
        // Only books recorded as bought for the current user trigger the request.
        if (DownloadDao.getInstance(act).isBought(bookId, PrefsStore.getUserKeyFlag(act))) {
            try {
                // A POST through the app's request queue; OrderStatusListener gets the response,
                // and no error listener is passed.
                SCApplication.requestQueue.add(new EncryptedJsonRequest(1,
                        ApiConstants.bookDetailUrl,
                        buildBookDetailRequest(act, bookId),
                        new OrderStatusListener(bookId, act),
                        null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查购买、借阅和联网状态后打开电子书
     */
    public static void openBookReader(Activity activity, BookBean mBookBean, boolean isBuy) {
        try {
            // Opens at no particular chapter: launchEpubReader receives -1.
            final String id = mBookBean.getId();
            try {
                // Checks run in order: an expired purchase revokes both the local flag and the
                // bean's flag, borrowing or a product purchase grants, and a paid book grants too
                // once it has passed the network check.
                if ((isBuy || mBookBean.isBuy())
                        && PrefsStore.getBookExpired(activity, PrefsStore.getFriendId(activity), id) == 1) {
                    isBuy = false;
                    mBookBean.setBuy(false);
                }
                // Example: an expired bought book that is also borrowed ends with isBuy true,
                // while the bean's own flag stays false.
                if (PrefsStore.checkBorrowState(activity, mBookBean.getId(), "1").equals("1"))
                    isBuy = true;
                if ("1".equals(PrefsStore.getProductBuyState(activity, id, PrefsStore.getFriendId(activity))))
                    isBuy = true;
                // Offline access to a paid book needs isBuy already granted; otherwise a message
                // is shown and the reader is not opened.
                if (PrefsStore.isPaidBook(activity, id)) {
                    if (!HttpUtil.isNetworkAvailable(activity) && !isBuy) {
                        DialogHelper.showMessage(activity, ToolsUtil.getVipName(activity) + "需联网免费使用！");
                        return;
                    }
                    isBuy = true;
                }
                // Calls from QTBookActivity keep the stored book context; other callers clear it
                // and record a read track and history entry.
                if (!(activity instanceof QTBookActivity)) {
                    AppConfig.qtBookId = "";
                    AppConfig.qtBookBean = null;
                    /* 行为记录 */
                    ExamHelper.recordTrack("1", id, "1", activity);
                    ToolsUtil.addReadRecord(activity, "1", id, mBookBean.getName());
                }
            } catch (Exception e) {
                // A failure in the checks is printed and opening continues with whatever isBuy has
                // become.
                e.printStackTrace();
            }
            // EPUB
            if (mBookBean.getBook_file().contains("epub")) {
                // 进入阅读
                launchEpubReader(activity, isBuy || mBookBean.isBuy(), mBookBean.getId(), false, mBookBean,
                        ToolsUtil.isAutoDownload(activity), -1);// 不需要更新
            } else if (mBookBean.getBook_file().contains("zip")) {
                // Reached when book_file lacks "epub" but contains "zip"; a value with neither
                // opens nothing and shows no message.
                DialogHelper.showMessage(activity, "APP不支持该电子书格式");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same purchase checks as openBookReader, but a non-empty catalog JSON becomes the stored book
     * context instead of clearing it, and in that case no read track or history entry is written.
     * chapIndexText picks the starting chapter.
     */
    public static void openBookWithToc(Activity activity, BookBean mBookBean, boolean isBuy, String chapIndexText, String catalog) {
        try {
            final String id = mBookBean.getId();
            try {
                if ((isBuy || mBookBean.isBuy())
                        && PrefsStore.getBookExpired(activity, PrefsStore.getFriendId(activity), id) == 1) {
                    isBuy = false;
                    mBookBean.setBuy(false);
                }
                if (PrefsStore.checkBorrowState(activity, mBookBean.getId(), "1").equals("1"))
                    isBuy = true;
                if ("1".equals(PrefsStore.getProductBuyState(activity, id, PrefsStore.getFriendId(activity))))
                    isBuy = true;
                if (PrefsStore.isPaidBook(activity, id)) {
                    if (!HttpUtil.isNetworkAvailable(activity) && !isBuy) {
                        DialogHelper.showMessage(activity, ToolsUtil.getVipName(activity) + "需联网免费使用！");
                        return;
                    }
                    isBuy = true;
                }
                // The context is set whatever activity calls this, unlike openBookReader's check
                // for QTBookActivity.
                if (!TextUtils.isEmpty(catalog)) {
                    AppConfig.qtBookId = "";
                    AppConfig.qtBookBean = JsonParser.parseBookJson(catalog);
                } else {
                    AppConfig.qtBookId = "";
                    AppConfig.qtBookBean = null;
                    /* 行为记录 */
                    ExamHelper.recordTrack("1", id, "1", activity);
                    ToolsUtil.addReadRecord(activity, "1", id, mBookBean.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // EPUB
            if (mBookBean.getBook_file().contains("epub")) {
                int chapIndex;
                try {
                    // chapIndexText must be a plain integer string.
                    chapIndex = Integer.parseInt(chapIndexText);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null or non-numeric value falls back to -1, the same value openBookReader
                    // passes.
                    chapIndex = -1;
                }
                // 进入阅读
                launchEpubReader(activity, isBuy || mBookBean.isBuy(), mBookBean.getId(), false, mBookBean,
                        ToolsUtil.isAutoDownload(activity), chapIndex);// 不需要更新
            } else if (mBookBean.getBook_file().contains("zip")) {
                DialogHelper.showMessage(activity, "APP不支持该电子书格式");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure a download record exists, then either requests book details when cached addresses
     * are missing or opens EpubOpenActivity directly and queues any incomplete cache for download.
     */
    public static void launchEpubReader(Activity activity, boolean isBuyFinal, String bookId, boolean isNeedUpdate, BookBean bookBean, boolean recordFileSize, int chapIndex) {
        DownloadDao dao = DownloadDao.getInstance(activity);
        // A record under the current user or under "default" counts as existing.
        boolean hasRecord = dao.hasRecord(bookId, PrefsStore.getUserKeyFlag(activity));
        // A new record is created with zero progress, and optional fields such as the backup file
        // fall back to "".
        if (!hasRecord && !dao.hasRecord(bookId, "default")) {
            DownloadDao.getInstance(activity).insertBook(bookId, bookBean.getName(), bookBean.getBook_file(),
                    PrefsStore.getUserKeyFlag(activity), 0, 0, bookBean.isDownload() ? 1 : 0,
                    bookBean.getPic(), bookBean.getVersion(), false, bookBean.getPackageType(), bookBean.getPackageCount(),
                    null != bookBean.getBook_file_back() ? bookBean.getBook_file_back() : "",
                    bookBean.getTotal_pages(),
                    bookBean.getFree_pages());
            // Observers of the new-download URI are told that a record was added.
            activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_ebook_down"), null);
        }
        String netDir = PrefsStore.getLocalJson(activity, bookId + "netDir");
        String netCover = PrefsStore.getLocalJson(activity, bookId + "netCover");
        String netPrice = PrefsStore.getLocalJson(activity, bookId + "netPrice");
        String netPlatform = PrefsStore.getLocalJson(activity, bookId + "netPlat");
        // Any one missing of directory, cover or price sends the detail request, and
        // OpenBookRunnable continues the open with the same arguments.
        if (TextUtils.isEmpty(netDir) || TextUtils.isEmpty(netCover) || TextUtils.isEmpty(netPrice)) {
            // 缓存中没有网址信息
            try {
                // The same request body as buildBookDetailRequest builds; construction errors are
                // printed and nothing opens.
                JSONObject postData = BookHelper.buildBookDetailRequest(activity, bookId);
                SCApplication.requestQueue.add(new EncryptedJsonRequest(1,
                        ApiConstants.bookDetailUrl,
                        postData,
                        new OpenBookRunnable(bookId, activity, isBuyFinal, isNeedUpdate, chapIndex, recordFileSize),
                        new OpenBookErrorListener(activity)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            double bookPrice = 0.0;
            try {
                // A price that cannot be parsed leaves 0.0.
                bookPrice = Double.parseDouble(netPrice);
            } catch (Exception e) {
            }
            // 切换到EpubOpenActivity
            Intent intent = new Intent(activity, EpubOpenActivity.class);
            // Extras carry the cached directory and cover addresses, purchase flag, price, book
            // bean, platform flag, chapter index and update flag.
            intent.putExtra("bookDir", netDir);
            intent.putExtra("isBuy", isBuyFinal);
            intent.putExtra("bookPrice", bookPrice);
            intent.putExtra("coverUrl", netCover);
            intent.putExtra("bookId", bookId);
            intent.putExtra("bookBean", bookBean);
            intent.putExtra("isAppMaker", netPlatform != null && netPlatform.equals("AppMakerPlat"));
            intent.putExtra("chapIndex", chapIndex);
            intent.putExtra("isNeedUpdate", isNeedUpdate);
            // CLEAR_TOP reuses an existing reader instance in the task; request code 19 identifies
            // the result in onActivityResult, and the transition animation is disabled.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 19);
            activity.overridePendingTransition(0, 0);
            // 缓存不完整时加入下载队列
            if (!PrefsStore.isLimited(activity, bookId)
                    && recordFileSize
                    && !prepareEpubCache(activity, bookId, netDir, netCover)) {
                // Reached only when the book is not limited, recordFileSize is set and the cache
                // check fails; prepareEpubCache is evaluated last, so it runs only when the first
                // two hold.
                FileDownloader downloader = FileDownloader.getInstance(activity);
                int index = downloader.indexOfEntry(bookId);
                // An absent book is appended at the tail and an existing one is unpaused in place;
                // the queue is changed in memory and no save is scheduled here.
                if (index < 0)
                    downloader.taskList.add(new TaskInfo(bookId)); // add
                else
                    downloader.taskList.get(index).paused = false; // resume
            }
        }
    }

    /**
     * 准备EPUB缓存，检查目录、章节和封面文件是否完整
     *
     * @param aty 上下文
     * @param bookId 书籍ID
     * @param netDir 书籍网址
     * @param netCover 封面网址
     * @return 是否准备完成
     */
    public static boolean prepareEpubCache(Activity aty, String bookId, String netDir, String netCover) {
        try {
            // A null cache directory skips all checks and returns false.
            File cacheDir = DisplayUtil.getBookCacheDir(aty, bookId);
            if (cacheDir != null) {
                FileDownloader downloader = FileDownloader.getInstance(aty);
                // netDir is used as a prefix, so it must end with a path separator for the toc.ncx
                // address to be formed.
                String tocNetUrl = netDir + "toc.ncx";
                String tocCacheFile = cacheDir.getAbsolutePath() + "/toc.ncx";
                // The table of contents is checked first because the chapter check reads chapter
                // paths from the cached toc.ncx.
                if (!downloader.isFileComplete(aty, tocNetUrl, tocCacheFile)) {
                    return false;
                }
                // 验证所有章节文件是否完整
                if (!verifyChapterFiles(tocCacheFile, cacheDir.getAbsolutePath(), netDir)) {
                    return false;
                }
                // The cover is expected in the cache root under the last segment of its address.
                if (!downloader.isFileComplete(aty, netCover,
                        cacheDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(netCover))) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            int level = LogConfig.level;
            int flags = LogConfig.flags;
        } catch (Exception ignored) {
        }
        // Reached only when the cache directory is null.
        return false;
    }

    /**
     * 验证所有章节文件是否完整
     *
     * @param tocCacheFile 目录文件
     * @param cacheRootDir 缓存根目录
     * @param netDir 书籍网址
     * @return 是否全部完整
     */
    public static boolean verifyChapterFiles(String tocCacheFile, String cacheRootDir, String netDir) {
        try {
            ArrayList<BookInfo> bookInfos = parseNavPoints(tocCacheFile, netDir);
            // An empty list, which is also what parseNavPoints returns when it fails before adding
            // anything, counts as incomplete.
            if (bookInfos.size() == 0) {
                return false;
            }
            for (int j = 0; j < bookInfos.size(); j++) {
                final String bookPath = bookInfos.get(j).bookPath;
                // Chapters are matched by bare file name in the cache root, and an empty file
                // counts as missing.
                File bookFile = new File(cacheRootDir + File.separator + ToolsUtil.getFileName(bookPath));
                if (!bookFile.exists() || bookFile.length() <= 0) {
                    // 文件不存在或为空
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从toc.ncx解析章节信息列表
     *
     * @param tocCacheFile 目录文件
     * @param netDir 书籍网址
     * @return 章节信息列表
     */
    public static ArrayList<BookInfo> parseNavPoints(String tocCacheFile, String netDir) {
        ArrayList<BookInfo> bookInfos = new ArrayList<BookInfo>();
        try {
            // Only the first navMap is read; getElementsByTag returns nested navPoints as well, in
            // document order.
            ArrayList navPoints = DisplayUtil.parseHtml(ToolsUtil.readFile(tocCacheFile)).getElementsByTag("navMap").get(0).getElementsByTag("navPoint");
            boolean isLimit = false;
            int pLevel_min = Integer.MAX_VALUE;
            int pLevel = 0;
            int pLevel_ct = 0;
            boolean isTry = true;
            for (int j = 0; j < navPoints.size(); j++) {
                BookInfo bookInfo = new BookInfo();
                // A missing or non-numeric level throws; the catch below keeps the entries already
                // added.
                bookInfo.chapterIndex = Integer.parseInt(((org.jsoup.nodes.Element) navPoints.get(j)).attr("level"));
                pLevel_min = Math.min(bookInfo.chapterIndex, pLevel_min);
                // pLevel_ct counts consecutive deeper levels and resets to 1 on a shallower one.
                // Example: levels 1, 2, 3 give counts 1, 2, 3 and set isLimit on the third.
                if (bookInfo.chapterIndex > pLevel) {
                    pLevel_ct += 1;
                    if (pLevel_ct >= 3)
                        isLimit = true;
                } else if (bookInfo.chapterIndex < pLevel) {
                    pLevel_ct = 1;
                }
                // Level tracking and the minimum are updated before the contents-entry skip, so
                // skipped entries still count toward depth.
                pLevel = bookInfo.chapterIndex;
                // navLabel
                String navLabelText = ((org.jsoup.nodes.Element) navPoints.get(j)).getElementsByTag("navLabel").get(0).getElementsByTag("text").get(0).text();
                // Entries whose label, with ASCII and full-width spaces removed, reads exactly
                // "目录" are left out of the list.
                if (!TextUtils.isEmpty(navLabelText) && "目录".equals(navLabelText.replace(" ", "").replace("\u3000", ""))) {
                    // 排除“目录”条目
                    continue;
                }
                bookInfo.bookName = navLabelText;
                // isFreePoint
                String isFree = ((org.jsoup.nodes.Element) navPoints.get(j)).getElementsByTag("content").get(0).attr("isFreePoint");
                // isTry flips to false at the first isFreePoint="true" and never returns. Example:
                // entries A, B (marked), C get isLocal true, false, false.
                if (null != isFree && isFree.equalsIgnoreCase("true"))
                    isTry = false;
                bookInfo.isLocal = isTry;
                // src
                bookInfo.bookPath = netDir + ((org.jsoup.nodes.Element) navPoints.get(j)).getElementsByTag("content").get(0).attr("src");
                bookInfos.add(bookInfo);
            }
            // When the nesting reached three deeper levels in a row, entries at the shallowest
            // level seen are flagged as finished; if only a skipped entry had that level, none are
            // flagged.
            if (isLimit) {
                // 层级较深时，标记层级最小的章节
                for (BookInfo bookInfo : bookInfos) {
                    if (bookInfo.chapterIndex == pLevel_min)
                        bookInfo.isFinished = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfos;
    }

    /**
     * The list is passed untyped straight to the task, which reports through callback.
     */
    public static void startListTask(Activity aty, ArrayList bookInfos,
                                      String bookId, ListTaskCallback callback) {
        // Runs on the shared executor, so chapter loading happens off the calling thread.
        DisplayUtil.getExecutor().execute(new ChapterDownloadTask(aty, bookId, callback, bookInfos));
    }
}
