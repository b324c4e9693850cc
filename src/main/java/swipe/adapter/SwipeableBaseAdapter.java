package swipe.adapter;

import android.widget.BaseAdapter;

/**
 * The SWipeableBaseAdapter is used to adapter swipable list
 * Status:
 *      -enable Item swipable. By default return true. For achieve disable swipeLayout swipe, return true by position which you want swipe. <br>
 */

public abstract class SwipeableBaseAdapter extends BaseAdapter {

    /**
     * Whether the item at the given position can be swiped.
     */
    public boolean isSwipeEnabled(int position) {
        // Every position can be swiped unless a subclass overrides this; SwipeMenuAdapter asks
        // again on each getView.
        return true;
    }
}
