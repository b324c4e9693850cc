/*
 * Hides the multiple-camera screen's directory list layout, reaching the activity through the
 * DirectoryItemClickListener it holds.
 */
package app.listener;

import android.view.View;

import com.example.stk.MultipleCameraActivity;

public class HideCameraRunnable implements Runnable {
        public HideCameraRunnable(DirectoryItemClickListener a) {
            this.holder = a;
        }
        @Override
        public void run() {
            MultipleCameraActivity.getDirListLayout(holder.activity).setVisibility(View.GONE);
        }

		public final DirectoryItemClickListener holder;
	}
