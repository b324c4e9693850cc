/*
 * Tab click handler that switches an error-redo screen from mode 1 to mode 0. It shows the
 * recycler list and hides the expandable list. It colours the TimeDesc label orange and shows its
 * icon, and greys the PaperAsc label and hides its icon.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

public class ErrorRedoTabClickListener implements View.OnClickListener {
    public final ErrorRedoNewActivity activity;

    public ErrorRedoTabClickListener(ErrorRedoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch happens only from mode 1, so a click while the mode is 0 or any other value
        // changes nothing.
        if (ErrorRedoNewActivity.getMode(this.activity) == 1) {
            ErrorRedoNewActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            ErrorRedoNewActivity.getExpandableListView(activity).setVisibility(View.INVISIBLE);
            ErrorRedoNewActivity.setMode(this.activity, 0);
            ErrorRedoNewActivity.getTimeDescView(this.activity).setTextColor(Color.parseColor("#ff674b"));
            ErrorRedoNewActivity.getPaperAscView(this.activity).setTextColor(Color.parseColor("#777777"));
            ErrorRedoNewActivity.getTimeDescIcon(this.activity).setVisibility(View.VISIBLE);
            ErrorRedoNewActivity.getPaperAscIcon(this.activity).setVisibility(View.INVISIBLE);
        }
    }
}
