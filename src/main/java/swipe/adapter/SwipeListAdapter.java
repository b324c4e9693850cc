package swipe.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.tools.custom_view.swipelist.SwipeMenuListView;
import com.tools.custom_view.swipelist.SwipeMenuView;

/**
 * Bound to one SwipeMenuListView, whose static accessors supply the menu creator and touch state.
 */
public class SwipeListAdapter extends SwipeMenuAdapter {

    public final SwipeMenuListView listView;

    public SwipeListAdapter(SwipeMenuListView listView, Context context,
                            ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }

	@Override
	public void createMenu(SwipeMenuBuilder builder) {
        SwipeMenuListView.getMenuCreator(listView);
	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenuBuilder menu,
                            int index) {
		SwipeMenuListView.getOnMenuItemClickListener(listView);
		// After a menu item click, the row currently being touched, if any, slides closed.
		if (SwipeMenuListView.getTouchView(listView) != null) {
			SwipeMenuListView.getTouchView(listView).smoothCloseMenu();
		}
	}
}
