/*
 * Handles taps in the feedback screen's image grid, where only the last cell reacts. While fewer
 * than 10 image paths are held, that cell opens the gallery picker for external images with
 * request code 42. Otherwise it shows a limit message.
 */
package app.listener;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import app.reader.ui.DialogHelper;
import com.example.stk.UserFeedbackActivity;

public class UserFeedbackItemClickListener implements AdapterView.OnItemClickListener {
    public final UserFeedbackActivity activity;

    public UserFeedbackItemClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is found from the adapter's count, and taps at any other position are
        // ignored.
        if (position == UserFeedbackActivity.getImageAdapter(activity).getCount() - 1) {
            // For example, with 9 paths the picker opens, and at 10 the limit message appears
            // instead.
            if (UserFeedbackActivity.getImagePaths(activity).size() < 10) {
                final int selectStatusBarColor = Build.VERSION.SDK_INT;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back through the activity's result callback under request
                // code 42.
                UserFeedbackActivity.getActivity(activity).startActivityForResult(intent, 42);
            } else {
                DialogHelper.showMessage(UserFeedbackActivity.getActivity(activity), "图片数量已达上限");
            }
        }
    }
}
