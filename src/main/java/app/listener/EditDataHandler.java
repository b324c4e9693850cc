package app.listener;

import android.os.Handler;
import android.os.Message;

import com.example.stk.EditDataActivity;

/**
 * Every message, whatever its what value, makes the activity reload with its current user id.
 */
public class EditDataHandler extends Handler {
    public final EditDataActivity activity;

    public EditDataHandler(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onUserIdLoaded(EditDataActivity.getUserId(activity));
    }
}
