/*
 * Shows a spinner and an optional message in a dialog over an Activity. The context passed in is
 * cast to Activity, and show() and dismiss() do nothing while that activity is finishing or
 * destroyed. create() builds a centred dialog with a rounded, translucent background, applies the
 * message and the cancel settings, and shows it. Because the overridden show() reloads the layout,
 * puts in its own fixed text and makes the dialog cancelable, create() applies the message and
 * cancelable a second time after showing.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import app.common.DisplayUtil;

public class LoadingDialog extends Dialog {

    public Activity activity;

    public LoadingDialog(Context context) {
        super(context);
        // A non-Activity context makes this cast throw a ClassCastException.
        this.activity = (Activity) context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing against a finishing or destroyed activity is skipped, and other failures
            // are only printed.
            if (this.activity != null && !this.activity.isFinishing() &&
                    !this.activity.isDestroyed()) {

                super.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // The spinner's frame animation starts on each focus change; a background that is not
            // an AnimationDrawable throws, and the exception is printed.
            ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
            AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
            spinner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text and visibility as they are.
        if (message == null || message.length() <= 0) return;
        findViewById(R.id.message).setVisibility(View.VISIBLE);
        TextView txt = (TextView) findViewById(R.id.message);
        txt.setText(message);
        txt.invalidate();
    }

    /**
     * Builds and shows a separate dialog over the given activity, unless it is finishing. An empty
     * message hides the text view.
     */
    public static LoadingDialog create(Context context, CharSequence message, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {

        LoadingDialog dialog = new LoadingDialog(context, R.style.Custom_Progress);

        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        LinearLayout ll_rootView = (LinearLayout) dialog.findViewById(R.id.ll_rootView);
        GradientDrawable drawRootView = new GradientDrawable();//创建drawable
        // The colour is ARGB, black with alpha 0x99, and the corner radius is 4 dp converted to
        // pixels.
        drawRootView.setColor(0x99000000);
        drawRootView.setCornerRadius(DisplayUtil.dip2px(context, 4));
        ll_rootView.setBackgroundDrawable(drawRootView);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        // show() is called only while the activity is not finishing; show() itself also checks for
        // a destroyed activity.
        if (!dialog.activity.isFinishing())
            dialog.show();
        // This runs after show() because show() calls setContentView again and writes its fixed
        // text, which would replace anything set before it.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            dialog.setMessage(message);
        }
        // show() forces cancelable to true, so the caller's choice is applied again here.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void show() {
        try {
            // A missing, finishing or destroyed activity means the dialog is never shown.
            if (this.activity == null || this.activity.isFinishing() ||
                    this.activity.isDestroyed()) {
                return;
            }
            this.setTitle("");
            this.setContentView(R.layout.progress_custom);
            LinearLayout ll_rootView = (LinearLayout) findViewById(R.id.ll_rootView);
            GradientDrawable drawRootView = new GradientDrawable();//创建drawable
            drawRootView.setColor(0x99000000);
            drawRootView.setCornerRadius(DisplayUtil.dip2px(activity, 4));
            ll_rootView.setBackgroundDrawable(drawRootView);
            ((TextView) findViewById(R.id.message)).setText("正在加载请稍后...");
            this.setCancelable(true);
            // The back key can cancel the dialog, but a touch outside it cannot.
            this.setCanceledOnTouchOutside(false);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            getWindow().setAttributes(lp);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
