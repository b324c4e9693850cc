/*
 * Switches the collection screen from its first view to the second. When the chapter index is 0,
 * it hides the recycler view, shows the expandable list, sets the index to 1, greys the
 * time-descending label and highlights the paper-ascending label and its icon. At any other index
 * the click does nothing, so repeated taps change nothing.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import com.example.stk.CollectNewActivity;

public class CollectNewClickListener implements View.OnClickListener {

    public final CollectNewActivity activity;

    public CollectNewClickListener(CollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CollectNewActivity.getChapterIndex(activity) == 0) {
            CollectNewActivity.getRecyclerView(activity).setVisibility(View.INVISIBLE);
            CollectNewActivity.getExpandableListView(activity).setVisibility(View.VISIBLE);
            CollectNewActivity.setChapterIndex(activity, 1);
            CollectNewActivity.getTimeDescView(activity).setTextColor(Color.parseColor("#777777"));
            CollectNewActivity.getPaperAscView(activity).setTextColor(Color.parseColor("#ff674b"));
            CollectNewActivity.getTimeDescIcon(activity).setVisibility(View.INVISIBLE);
            CollectNewActivity.getPaperAscIcon(activity).setVisibility(View.VISIBLE);
        }

    }
}
