/*
 * UI-thread step that follows IntensiveLoadTask. It closes the dialog returned by getDbHelper,
 * then picks the offline or online intensive paper screen depending on whether an ExamDatabase can
 * be built for the question id. It stamps a fresh paper id into the extras taken from this
 * activity's intent, and starts the chosen screen with request code 50.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;

import app.reader.anim.TextUtils2;
import app.download.ExamDatabase;

import com.example.stk.IntensiveActivity;
import com.example.stk.OffIntensivePaperActivity;
import com.example.stk.OnIntensivePaperActivity;

public class OpenIntensivePaperTask implements Runnable {

    public final IntensiveLoadTask activity;

    public OpenIntensivePaperTask(IntensiveLoadTask task) {
        this.activity = task;
    }

    @Override
    public void run() {
        if (IntensiveActivity.getDbHelper(activity.holder.activity) != null
                && IntensiveActivity.getDbHelper(activity.holder.activity).isShowing()) {
            IntensiveActivity.getDbHelper(activity.holder.activity).dismiss();
        }
        Intent intent = new Intent();
        Bundle bundle = activity.holder.activity.getIntent().getExtras();
        ExamDatabase db = null;
        try {
            // Any exception from the constructor leaves db null, which selects the online screen.
            db = new ExamDatabase(IntensiveActivity.getActivity(activity.holder.activity), bundle.getString("questionID"));
        } catch (Exception e) {
        }
        // a local database for the question means the offline paper can be used
        if (db != null) {
            intent.setClass(IntensiveActivity.getActivity(activity.holder.activity), OffIntensivePaperActivity.class);
        } else {
            intent.setClass(IntensiveActivity.getActivity(activity.holder.activity), OnIntensivePaperActivity.class);
        }
        // The paper id is the current time as a millisecond count in text form, so each launch
        // gets a new id.
        bundle.putString("paperID", TextUtils2.newBuilderFrom("").append(System.currentTimeMillis()).toString());
        intent.putExtra("bundle", bundle);
        // Request code 50 lets the intensive activity tell this paper's result apart from other
        // screens it starts.
        IntensiveActivity.getActivity(activity.holder.activity).startActivityForResult(intent, 50);
        if (IntensiveActivity.getDbHelper(activity.holder.activity) != null
                && IntensiveActivity.getDbHelper(activity.holder.activity).isShowing()) {
            IntensiveActivity.getDbHelper(activity.holder.activity).dismiss();
        }
    }
}
