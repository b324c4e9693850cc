/*
 * Closing the folder list also swaps the title's right-hand compound drawable to the down arrow
 * and clears the other three sides.
 */
package app.listener;

import android.view.View;

import com.example.stk.SingleCameraActivity;

/**
 * 点击之后隐藏目录列表
 */
public class SingleCameraClickListener implements View.OnClickListener{
	public final SingleCameraActivity activity;

    public SingleCameraClickListener(SingleCameraActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		SingleCameraActivity.getDirListLayout(activity).setVisibility(View.GONE);
		// setCompoundDrawables draws a drawable only if its bounds have already been set.
		SingleCameraActivity.getTitleView(activity).setCompoundDrawables(null, null, SingleCameraActivity.getArrowDownDrawable(activity), null);
	}
}
