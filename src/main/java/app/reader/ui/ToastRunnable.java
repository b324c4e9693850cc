/*
 * Runnable that shows a short, centred custom toast. The toast has a success or failure icon above
 * white message text on a rounded half-transparent background, and it does nothing without an
 * activity.
 */
package app.reader.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shengcai.kqyx.R;

import app.common.DisplayUtil;

/**
 * 弹出提示任务
 */
public final class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final boolean success;

    public ToastRunnable(Activity activity, String message, boolean success) {
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    @Override
    public void run() {
        // Copies the fields into locals; the fields are final, so the values don't change.
        Activity activity = this.activity;
        String message = this.message;
        boolean success = this.success;
        // A null activity skips the toast entirely.
        if (activity != null) {
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The default toast view is cast to LinearLayout and emptied, so only the icon and
            // text added below appear.
            LinearLayout layout = (LinearLayout) toast.getView();
            layout.removeAllViews();
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The background replaces the toast's default frame.
            layout.setBackgroundResource(R.drawable.bg_corner_half_trans);

            ImageView img = new ImageView(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(params);
            // success picks which result icon is shown.
            if (success) {
                img.setImageResource(R.drawable.iv_result_success);
            } else {
                img.setImageResource(R.drawable.iv_result_failed);
            }
            // Horizontal padding is 60dp converted to px, while vertical padding is a raw 40 px.
            img.setPadding(DisplayUtil.dpToPx(activity, 60), 40, DisplayUtil.dpToPx(activity, 60), 40);
            layout.addView(img);

            TextView view = new TextView(activity);
            ViewGroup.LayoutParams mp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mp);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            // Opaque white text.
            view.setTextColor(Color.parseColor("#ffffffff"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 40 px bottom padding keeps the text off the rounded edge.
            view.setPadding(0, 0, 0, 40);
            view.setText(message);
            layout.addView(view);

            // LENGTH_SHORT, centred with no offset, as set above.
            toast.show();
        }
    }
}
