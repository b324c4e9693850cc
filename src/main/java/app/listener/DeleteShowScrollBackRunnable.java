package app.listener;

import com.example.stk.HideActivity;

public class DeleteShowScrollBackRunnable implements Runnable {
                public DeleteShowScrollBackRunnable(TabTouchListener a, int p) {
                    this.view = a;
                    this.position = p;
                }
                @Override
                public void run() {
                    try {
                        // Scrolls by target position minus the item's current offset, e.g.
                        // position 0 with offset 120 scrolls by -120, then clears delete-shown.
                        view.viewHolder.recyclerView.smoothScrollBy(position - HideActivity.ProductAdapter.getItemOffset(view.holder), 0);
                        view.product.setDeleteshow(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

			public final TabTouchListener view;
			public final int position;
		}
