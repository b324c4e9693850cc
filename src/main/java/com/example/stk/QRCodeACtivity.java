/*
 * Shows a QR code image loaded from the "url" extra, with a looping loading animation in the image
 * view until QRCodeLoadListener receives the result. 200 ms after creation a QRCodeBackgroundTask
 * is posted on the root view. A tap on the root or the back key goes through fadeOutRoot, which
 * makes the root background transparent and posts a fade-out runnable. Static getters expose the
 * activity, root view and image view to outside callers.
 */
package com.example.stk;

import app.page.listener.FadeOutRunnable;
import app.listener.QRCodeBackgroundTask;
import app.listener.QRCodeClickListener;
import app.page.listener.QRCodeLoadListener;
import app.reader.ui.DialogHelper;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.shengcai.kqyx.R;

public class QRCodeACtivity extends BasePermissionActivity {
    public ImageView qrImageView;
    public ImageLoader imageLoader;
    public RelativeLayout rootView;
    public String url = "";
    public StringBuffer sb = null;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode);
        activity = this;
        // sb is null on every new instance, so this always creates an empty buffer.
        if(sb == null){
            sb = new StringBuffer();
        }
        imageLoader = ImageLoader.getInstance();
        rootView = (RelativeLayout) findViewById(R.id.root_View);

        // The background task and the click listener are set before the URL check, so they apply
        // even when sharing fails.
        rootView.postDelayed(new QRCodeBackgroundTask(this), 200);

        rootView.setOnClickListener(new QRCodeClickListener(this));

        qrImageView = (ImageView) findViewById(R.id.iv_qrcode);
        url = getIntent().getStringExtra("url");

        // Only an exact empty string shows the failure message and stops here. A missing extra
        // leaves url null and goes on to the loader.
        if("".equals(url)){
            DialogHelper.showMessage(activity, "分享失败");
            return;
        }

        try {
            // 显示加载动画
            qrImageView.setScaleType(ImageView.ScaleType.CENTER);
            // The drawable must be an AnimationDrawable for the cast below. Any failure in this
            // block is only printed.
            qrImageView.setImageResource(R.drawable.anim_view_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) qrImageView.getDrawable();
            animationDrawable.start();
            // The loader is asked for a 200 by 200 target size.
            ImageSize targetImageSize = new ImageSize(200, 200);
            imageLoader.loadImage(url, targetImageSize, new QRCodeLoadListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getActivity(QRCodeACtivity activity) {
        return activity.activity;
    }
    public static RelativeLayout getRootView(QRCodeACtivity activity) {
        return activity.rootView;
    }

    /**
     * The background goes transparent at once, and FadeOutRunnable runs on the next pass of the
     * root view's message queue.
     */
    public final void fadeOutRoot() {
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        rootView.post(new FadeOutRunnable(this));
    }

    public static void callFadeOut(QRCodeACtivity activity) {
        activity.fadeOutRoot();
    }

    public static ImageView getQrImageView(QRCodeACtivity activity) {
        return activity.qrImageView;
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it only starts the fade-out.
        fadeOutRoot();
    }

}
