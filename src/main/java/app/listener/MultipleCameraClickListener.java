/*
 * Click handler that collapses the directory list on the multiple-camera screen and sets the
 * title's right drawable to the down arrow, clearing the other sides.
 */
package app.listener;

import android.view.View;

import com.example.stk.MultipleCameraActivity;

public class MultipleCameraClickListener implements View.OnClickListener {

        public MultipleCameraClickListener(MultipleCameraActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(View v) {
            MultipleCameraActivity.getDirListLayout(activity).setVisibility(View.GONE);
            // setCompoundDrawables draws a drawable only if its bounds are already set.
            MultipleCameraActivity.getTitleView(activity).setCompoundDrawables(null, null, MultipleCameraActivity.getArrowDownDrawable(activity), null);

        }

		public final MultipleCameraActivity activity;
	}
