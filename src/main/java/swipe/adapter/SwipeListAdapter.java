/*
 * Connects a SwipeMenuListView to the menu adapter. The menu creator and the item click listener
 * are read from the list view on each call, so changing them on the list takes effect for rows
 * built afterwards. A menu tap is reported with the touched row's position and then closes that
 * row's menu.
 */
package swipe.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.tools.custom_view.swipelist.SwipeMenuListView;
import com.tools.custom_view.swipelist.SwipeMenuView;

public class SwipeListAdapter extends SwipeMenuAdapter {

    public final SwipeMenuListView listView;

    public SwipeListAdapter(SwipeMenuListView listView, Context context,
                            ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }

	@Override
	public void createMenu(SwipeMenuBuilder builder) {
        // With no creator set, the builder stays empty and the row gets no menu items.
        SwipeMenuListView.SwipeMenuCreator creator = SwipeMenuListView.getMenuCreator(listView);
        if (creator != null) {
            creator.create(builder);
        }
	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenuBuilder menu,
                            int index) {
		SwipeMenuListView.OnMenuItemClickListener listener = SwipeMenuListView.getOnMenuItemClickListener(listView);
		// The tapped menu belongs to the row being touched.
		if (listener != null) {
			listener.onMenuItemClick(listView.touchPosition, menu, index);
		}
		// Closing happens whether or not a listener is set.
		if (SwipeMenuListView.getTouchView(listView) != null) {
			SwipeMenuListView.getTouchView(listView).smoothCloseMenu();
		}
	}
}
