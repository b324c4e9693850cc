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
                        // Scrolls the row until the whole delete button shows (as getView does
                        // for a row marked delete-shown), then marks delete shown.
                        view.viewHolder.scrollView.smoothScrollTo(view.viewHolder.deleteButton.getWidth(), 0);
                        view.product.setDeleteshow(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			public final TabTouchListener view;
			public final int position;
		}
