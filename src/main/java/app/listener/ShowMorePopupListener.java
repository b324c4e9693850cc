/*
 * Click listener that shows the more-options popup below the top view. The popup, its import
 * button and its switch are built only while the activity holds no popup, then kept there. Each
 * click posts ErrorRedoSetStateRunnable to refresh the switch, enables outside-touch dismissal,
 * attaches PopupDismissListener2, shows the popup and reveals the mask view that the dismiss
 * listener hides again.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.stk.ErrorRedoNewActivity;
import com.shengcai.kqyx.R;
import com.tools.custom_view.SwitchButtonNew;

/**
 * Shows popup window with import and settings.
 */
public class ShowMorePopupListener implements View.OnClickListener {
    public final ErrorRedoNewActivity activity;

    public ShowMorePopupListener(ErrorRedoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ErrorRedoNewActivity.getPopupWindow(activity) == null) {
            View contentView = LayoutInflater.from(ErrorRedoNewActivity.getActivity(activity))
                .inflate(R.layout.popupwindow_do_more13, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
            // content.
            ErrorRedoNewActivity.setPopupWindow(activity, new PopupWindow(contentView, -1, -2));
            ErrorRedoNewActivity.getPopupWindow(activity).setFocusable(true);
            contentView.findViewById(R.id.tv_error_import).setOnClickListener(new ErrorRedoImportClickListener(this));
            ErrorRedoNewActivity.setSwitchButton(activity, (SwitchButtonNew) contentView.findViewById(R.id.wiperSwitch1));
            ErrorRedoNewActivity.getSwitchButton(activity).setOnCheckedChangeListener(new RemoveSettingSwitchListener(this));
        }
        // The switch state update is posted to the switch's message queue and runs after this
        // click returns.
        ErrorRedoNewActivity.getSwitchButton(activity).post(new ErrorRedoSetStateRunnable(this));
        // PopupWindow reacts to outside touches only when it has a background, so an empty
        // BitmapDrawable is set before setOutsideTouchable.
        ErrorRedoNewActivity.getPopupWindow(activity).setBackgroundDrawable(new BitmapDrawable());
        ErrorRedoNewActivity.getPopupWindow(activity).setOutsideTouchable(true);
        ErrorRedoNewActivity.getPopupWindow(activity).setOnDismissListener(new PopupDismissListener2(this));
        int sdkInt = Build.VERSION.SDK_INT;
        // Gravity 48 is Gravity.TOP; the popup hangs under the top view with zero offsets, and
        // this overload needs API 19.
        ErrorRedoNewActivity.getPopupWindow(activity).showAsDropDown(activity.findViewById(R.id.top_view), 0, 0, 48);
        ErrorRedoNewActivity.getMaskView(activity).setVisibility(View.VISIBLE);
    }
}
