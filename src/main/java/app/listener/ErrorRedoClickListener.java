package app.listener;

import android.graphics.Color;
import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

/**
 * The "by paper" tab of the wrong-question list: in mode 0 it switches to mode 1, shows the
 * expandable list by chapter and highlights the paper tab. In mode 1 a click does nothing.
 */
public class ErrorRedoClickListener implements View.OnClickListener {
    public final ErrorRedoNewActivity activity;

    public ErrorRedoClickListener(ErrorRedoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ErrorRedoNewActivity.getMode(this.activity) == 0) {
            ErrorRedoNewActivity.getRecyclerView(this.activity).setVisibility(View.INVISIBLE);
            ErrorRedoNewActivity.getExpandableListView(activity).setVisibility(View.VISIBLE);
            ErrorRedoNewActivity.setMode(this.activity, 1);
            ErrorRedoNewActivity.getTimeDescView(this.activity).setTextColor(Color.parseColor("#777777"));
            ErrorRedoNewActivity.getPaperAscView(this.activity).setTextColor(Color.parseColor("#ff674b"));
            ErrorRedoNewActivity.getTimeDescIcon(this.activity).setVisibility(View.INVISIBLE);
            ErrorRedoNewActivity.getPaperAscIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
