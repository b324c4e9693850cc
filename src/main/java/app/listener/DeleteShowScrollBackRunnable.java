/*
 * Runnable that slides a row's horizontal scroll view back to offset zero and marks the row's
 * product as not showing its delete control, reaching both through the TabTouchListener it holds.
 */
package app.listener;

import com.example.stk.HideActivity;

public class DeleteShowScrollBackRunnable implements Runnable {
                public DeleteShowScrollBackRunnable(TabTouchListener a, int p) {
                    this.view = a;
                    this.position = p;
                }
                @Override
                public void run() {
                    // An exception from the scroll view or the product is printed here and does
                    // not escape run().
                    try {
                        // Scrolls the row back to its start, hiding the delete button, then
                        // clears delete-shown.
                        view.viewHolder.scrollView.smoothScrollTo(0, 0);
                        view.product.setDeleteshow(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

			public final TabTouchListener view;
			public final int position;
		}
