package app.listener;

import com.example.stk.HideActivity;

public class ScrollShowRunnable implements Runnable {
                public ScrollShowRunnable(TabTouchListener a, int p) {
                    this.view = a;
                    this.position = p;
                }
                @Override
                public void run() {
                    try {
                        // Adds the item view width to the scroll, e.g. position 0, offset 120,
                        // width 300 scrolls by 180, then marks delete shown.
                        view.viewHolder.recyclerView.smoothScrollBy(position - HideActivity.ProductAdapter.getItemOffset(view.holder) + view.viewHolder.itemView.getWidth(), 0);
                        view.product.setDeleteshow(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			public final TabTouchListener view;
			public final int position;
		}
