/*
 * Wraps a ListAdapter so that each row becomes a SwipeMenuLayout holding the wrapped row view and
 * a menu view. Every other ListAdapter method forwards unchanged to the wrapped adapter. getView
 * builds a new layout for each fresh row and calls the subclass's createMenu to fill a new
 * builder. A recycled layout is closed and its content view is rebound in place. The parent must
 * be a SwipeMenuListView, because getView casts it.
 */
package swipe.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.tools.custom_view.swipelist.SwipeMenuLayout;
import com.tools.custom_view.swipelist.SwipeMenuListView;
import com.tools.custom_view.swipelist.SwipeMenuView;

public abstract class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

	public ListAdapter adapter;
    public Context context;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.adapter = adapter;
        this.context = context;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // Only fresh rows build a menu, so createMenu runs once per created layout, not on each
        // bind.
        if (convertView == null) {
            View contentView = adapter.getView(position, convertView, parent);
            // 创建SwipeMenuBuilder，用以添加自定义菜单。
            SwipeMenuBuilder menu = new SwipeMenuBuilder(context);
            // The returned view type is not used.
            adapter.getItemViewType(position);
            createMenu(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu,
                    (SwipeMenuListView) parent);
            menuView.setOnSwipeItemClickListener(this);
            SwipeMenuListView listView = (SwipeMenuListView) parent;
            layout = new SwipeMenuLayout(contentView, menuView,
                    listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            layout.setPosition(position);
        } else {
            // A recycled row is closed first so it does not show the open menu of the row it last
            // displayed. The wrapped adapter's return value is ignored here, so that adapter must
            // bind into the content view it is given.
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            layout.setPosition(position);
            adapter.getView(position, layout.getContentView(),
                    parent);
        }
        // Swipe is set per position only for a SwipeableBaseAdapter. For any other adapter the
        // layout keeps its own setting.
        if (adapter instanceof SwipeableBaseAdapter) {
            layout.setSwipEnable(((SwipeableBaseAdapter) adapter)
                    .isSwipeEnabled(position));
        }
        return layout;
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

    /**
     *
     * 创建SwipeMenu（自定义菜单），使用Builder添加自定义菜单。（添加item）
     */
    public abstract void createMenu(SwipeMenuBuilder builder);

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

}
