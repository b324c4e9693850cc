/*
 * A plain gift shown as an image. Construction stores the screen size, gift and callback, then
 * loadImage looks for the gift image under the app's gift folder. If the cached file is complete,
 * the image is decoded and playAnimation runs at once. Otherwise a BookDownloadTask is queued on a
 * shared executor with this view and the target file. playAnimation places the view at a random
 * spot in the upper part of the screen, then grows it in, holds it, and shrinks it while sliding
 * it off toward the bottom. The static accessors let the download task and the end listener reach
 * this view's state.
 */
package com.tools.util;

import app.reader.anim.TextUtils2;
import app.common.DisplayUtil;
import app.download.FileDownloader;
import app.reader.ui.AnimationBridgeListener;
import app.reader.ui.AppConfig;
import app.reader.ui.BookDownloadTask;
import app.reader.ui.ResultCodes;
import app.reader.ui.ScreenshotUtil;
import app.reader.ui.ViewAnimationListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tools.bean.GiftEntity;

import java.io.File;
import java.io.IOException;

public class AnimationNormal extends ImageView {

    public FileDownloader downloader;
    public int duration = 2000;
    public Context context;
    public ViewAnimationListener callback;
    public final int[] screenSize;
    public GiftEntity gift;

    /**
     * The fields must be set before loadImage, since it reads context, gift and screenSize, and
     * may start the animation synchronously.
     */
    public AnimationNormal(Context context, int[] screenSize, GiftEntity gift, ViewAnimationListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.screenSize = screenSize;
        this.gift = gift;
        loadImage();
    }

    public static GiftEntity giftOf(AnimationNormal normal) {
        return normal.gift;
    }

    public static FileDownloader downloaderOf(AnimationNormal normal) {
        return normal.downloader;
    }

    public static Context contextOf(AnimationNormal normal) {
        return normal.context;
    }

    public static int[] screenSizeOf(AnimationNormal normal) {
        return normal.screenSize;
    }

    public static ViewAnimationListener callbackOf(AnimationNormal normal) {
        return normal.callback;
    }

    public void loadImage() {
        downloader = FileDownloader.getInstance(context);
        // The folder is the configured root path plus "/gift". It is created on demand.
        String str = TextUtils2.appendTwo(new StringBuilder().append(AppConfig.rootPath), File.separator, "gift");
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        // An empty .nomedia file tells the Android media scanner not to index the cached images. A
        // failure to create it is only printed.
        File f = new File(str, "/.nomedia");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The cache file name comes from the image URL, so two gifts with the same URL file name
        // share one cached image.
        String strPdfName = ToolsUtil.getFileName(gift.imageUrl);
        File file2 = new File(str, strPdfName);
        // A file that exists but is not reported complete by the downloader is treated as missing
        // and downloaded again.
        if (file2.exists() && downloader.isFileComplete(context, gift.imageUrl, file2.getAbsolutePath())) {
            Bitmap bitmap = ScreenshotUtil.decodeBitmap(file2.getAbsolutePath());
            setImageBitmap(bitmap);
            playAnimation(screenSize, gift);
        } else {
            TextUtils2.newBuilderFrom("下载图片").append(gift.imageUrl).toString();
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
            // The download runs off the calling thread. The view and target file are handed over
            // so the task can finish the job.
            DisplayUtil.getExecutor().execute(new BookDownloadTask(this, file2));

        }
    }

    public void playAnimation(int[] screenSize, GiftEntity g) {
        try {
            //播放时间
            if (g.durationSeconds > 0) {
                // A positive gift duration in seconds replaces the 2000 ms default; zero or
                // negative keeps it.
                duration = g.durationSeconds * 1000;
            }
            //布置播放位置
            float endWidth = (float) (screenSize[0] - DisplayUtil.dip2px(context, 80)) / screenSize[0];
            float endHeight = (float) 0.4;
            float screenWidth = (float) Math.random() * endWidth;
            // The top edge is placed randomly within the top 40% of screenSize[1].
            float screenHeight = (float) Math.random() * endHeight;
            RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(context, 80));
            buttonLp.leftMargin = (int) (screenSize[0] * screenWidth);
            buttonLp.topMargin = (int) (screenSize[1] * screenHeight);
            buttonLp.rightMargin = 0;
            buttonLp.bottomMargin = 0;
            // These layout params are RelativeLayout ones, so the view is expected to sit in a
            // RelativeLayout. Its height is fixed at 80 dp and its width wraps the image.
            AnimationNormal.this.setLayoutParams(buttonLp);
            AnimationNormal.this.requestLayout();

            //缩放动画
            ScaleAnimation scaleFront = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleFront.setDuration(duration / 3);
            ScaleAnimation scaleLater = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleLater.setDuration(duration / 3);
            // The timeline has three thirds. For 2000 ms: grow from 0 to 666 ms, hold, then shrink
            // and move from 1333 to 1999 ms.
            scaleLater.setStartOffset(duration * 2 / 3);

            //平移动画
            TranslateAnimation trans = new TranslateAnimation(0, (1 - screenWidth - 0.3f) * screenSize[0], 0, (1 - screenHeight) * screenSize[1]);
            trans.setDuration(duration / 3);
            trans.setStartOffset(duration * 2 / 3);

            //动画加入
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scaleFront);
            set.addAnimation(scaleLater);
            set.addAnimation(trans);
            set.setFillAfter(true);
            AnimationNormal.this.startAnimation(set);
            set.setAnimationListener(new AnimationBridgeListener(AnimationNormal.this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
