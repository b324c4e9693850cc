package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import com.example.stk.EditDataActivity;

/**
 * Item of EditDataActivity's avatar menu ("选择照片" / "拍照"): hides the menu, then opens the
 * gallery or the camera.
 */
public class PopupItemClickListener implements View.OnClickListener {
    public final EditDataActivity activity;

    public PopupItemClickListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu.hide();
        String item = ((TextView) v).getText().toString();
        if (item.equals(activity.pickItems[0])) {
            activity.pickImage();
        } else if (item.equals(activity.pickItems[1])) {
            activity.showPhotoDialog();
        }
    }
}
