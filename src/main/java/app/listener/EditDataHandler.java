package app.listener;

import android.os.Handler;
import android.os.Message;

import com.example.stk.EditDataActivity;

/**
 * Every message, whatever its what value, shows the activity's current area (sent after an area
 * is picked).
 */
public class EditDataHandler extends Handler {
    public final EditDataActivity activity;

    public EditDataHandler(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setAreaText(EditDataActivity.getAreaEvent(activity));
    }
}
