/*
 * Switches the collection screen from view index 1 back to index 0. It shows the recycler list,
 * hides the expandable list, and moves the highlight colour and the icon from the paper-ascending
 * tab to the time-descending tab.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import com.example.stk.CollectNewActivity;

public class CollectTabClickListener implements View.OnClickListener {

    public final CollectNewActivity activity;
    public CollectTabClickListener(CollectNewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {


        // A tap while the index is already 0 does nothing, so repeated taps don't redo the view
        // changes.
        if (CollectNewActivity.getChapterIndex(activity) == 1) {
            CollectNewActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            CollectNewActivity.getExpandableListView(activity).setVisibility(View.INVISIBLE);
            CollectNewActivity.setChapterIndex(activity, 0);
            CollectNewActivity.getTimeDescView(activity).setTextColor(Color.parseColor("#ff674b"));
            CollectNewActivity.getPaperAscView(activity).setTextColor(Color.parseColor("#777777"));
            CollectNewActivity.getTimeDescIcon(activity).setVisibility(View.VISIBLE);
            CollectNewActivity.getPaperAscIcon(activity).setVisibility(View.INVISIBLE);
        }
    }
}
