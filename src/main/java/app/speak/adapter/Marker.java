package app.speak.adapter;

import android.widget.AbsListView;

/**
 * Told by DismissAnimationAdapter which rows have finished their dismiss animation, positions
 * sorted from last to first so they can be removed one after another.
 */
public interface Marker {
    void onDismiss(AbsListView listView, int[] reverseSortedPositions);
}
