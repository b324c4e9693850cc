/*
 * Selects one of five background colour swatches on the page settings screen. A click on an
 * unselected swatch informs the selection listener, then puts tag 1 on the clicked swatch and tag
 * 0 on the other four. It gives the chosen swatch the select icon and, for swatches 2 to 4, a
 * stroked background, and resets the rest to a transparent icon and plain background. It also
 * changes the stroke of the two shared drawables passed to the constructor.
 */
package app.listener;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.common.DisplayUtil;

import com.example.stk.SetPageActivity;
import com.shengcai.kqyx.R;

public class ColorPickerClickListener implements View.OnClickListener {
	private final SetPageActivity activity;
	/**
	 * These drawables are shared objects, so setting a stroke on them changes every view that
	 * draws them, not only the swatches touched here.
	 */
	private final GradientDrawable unselectedDrawable;
	private final GradientDrawable selectedDrawable;

	public ColorPickerClickListener(SetPageActivity activity,GradientDrawable selectedDrawable,GradientDrawable unselectedDrawable) {
		this.activity = activity;
		this.selectedDrawable = selectedDrawable;
		this.unselectedDrawable = unselectedDrawable;
	}

    @Override
    public void onClick(View v) {
        // A tag of 1 means the swatch is already chosen, so clicking it again does nothing. A null
        // tag counts as unselected. A tag that is not an Integer throws ClassCastException.
        if (v.getTag() == null || (Integer) v.getTag() == 0) {
            ((SettingSelectListener) activity.listener2).select(v, true);
            // select runs before this switch for any clicked view, so an id with no case still
            // informs the listener but changes no swatch.
            switch (v.getId()) {
                case R.id.setting_color_bg0:
                    // Exactly one swatch holds tag 1 after every case, which is what the check
                    // above relies on for the next click.
                    SetPageActivity.getColorBg0(activity).setTag(1);
                    SetPageActivity.getColorBg1(activity).setTag(0);
                    SetPageActivity.getColorBg2(activity).setTag(0);
                    SetPageActivity.getColorBg3(activity).setTag(0);
                    SetPageActivity.getColorBg4(activity).setTag(0);

                    // Widths go through dpToPx, so here both drawables get a stroke 1 dp wide in
                    // device pixels.
                    selectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 1.0f), 0xff3e6e9c);
                    // Swatch 0's image is not set in any case, and only swatches 1 to 4 get the
                    // transparent or select icon.
                    SetPageActivity.getColorBg1(activity).setImageResource(R.drawable.transparent);
                    unselectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 1.0f), 0xffededed);
                    SetPageActivity.getColorBg2(activity).setImageResource(R.drawable.transparent);

                    SetPageActivity.getColorBg2(activity).setBackgroundResource(R.drawable.bg_orange_corner);
                    SetPageActivity.getColorBg3(activity).setImageResource(R.drawable.transparent);

                    SetPageActivity.getColorBg3(activity).setBackgroundResource(R.drawable.bg_green_light_corner);
                    SetPageActivity.getColorBg4(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg4(activity).setBackgroundResource(R.drawable.bg_grey_light_corner);
                    break;
                case R.id.setting_color_bg1:
                    SetPageActivity.getColorBg0(activity).setTag(0);
                    SetPageActivity.getColorBg1(activity).setTag(1);
                    SetPageActivity.getColorBg2(activity).setTag(0);
                    SetPageActivity.getColorBg3(activity).setTag(0);
                    SetPageActivity.getColorBg4(activity).setTag(0);

                    // In this case the selected drawable's stroke width is converted from 0 dp.
                    selectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 0.0f), 0x25282d);
                    // Swatch 1 only gets the select icon and never a stroked background; its frame
                    // comes from the stroke settings above.
                    SetPageActivity.getColorBg1(activity).setImageResource(R.drawable.iv_setting_select);
                    unselectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 1.0f), 0xffff3e3e);
                    SetPageActivity.getColorBg2(activity).setImageResource(R.drawable.transparent);

                    SetPageActivity.getColorBg2(activity).setBackgroundResource(R.drawable.bg_orange_corner);
                    SetPageActivity.getColorBg3(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg3(activity).setBackgroundResource(R.drawable.bg_green_light_corner);
                    SetPageActivity.getColorBg4(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg4(activity).setBackgroundResource(R.drawable.bg_grey_light_corner);
                    break;
                case R.id.setting_color_bg2:
                    SetPageActivity.getColorBg0(activity).setTag(0);
                    SetPageActivity.getColorBg1(activity).setTag(0);
                    SetPageActivity.getColorBg2(activity).setTag(1);
                    SetPageActivity.getColorBg3(activity).setTag(0);
                    SetPageActivity.getColorBg4(activity).setTag(0);

                    selectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 0.0f), 0xff25282d);
                    SetPageActivity.getColorBg1(activity).setImageResource(R.drawable.transparent);
                    unselectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 1.0f), 0xffededed);
                    SetPageActivity.getColorBg2(activity).setImageResource(R.drawable.iv_setting_select);

                    // Swatches 2, 3 and 4 each have a "_stroke" variant of their background, used
                    // only while that swatch is chosen.
                    SetPageActivity.getColorBg2(activity).setBackgroundResource(R.drawable.bg_orange_corner_stroke);
                    SetPageActivity.getColorBg3(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg3(activity).setBackgroundResource(R.drawable.bg_green_light_corner);
                    SetPageActivity.getColorBg4(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg4(activity).setBackgroundResource(R.drawable.bg_grey_light_corner);
                    break;
                case R.id.setting_color_bg3:
                    SetPageActivity.getColorBg0(activity).setTag(0);
                    SetPageActivity.getColorBg1(activity).setTag(0);
                    SetPageActivity.getColorBg2(activity).setTag(0);
                    SetPageActivity.getColorBg3(activity).setTag(1);
                    SetPageActivity.getColorBg4(activity).setTag(0);

                    selectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 0.0f), 0xff25282d);
                    SetPageActivity.getColorBg1(activity).setImageResource(R.drawable.transparent);
                    unselectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 1.0f), 0xffededed);
                    SetPageActivity.getColorBg2(activity).setImageResource(R.drawable.transparent);

                    SetPageActivity.getColorBg2(activity).setBackgroundResource(R.drawable.bg_orange_corner);
                    SetPageActivity.getColorBg3(activity).setImageResource(R.drawable.iv_setting_select);

                    // Swatch 3 gets both the select icon and its stroked background, while
                    // swatches 2 and 4 return to their plain backgrounds.
                    SetPageActivity.getColorBg3(activity).setBackgroundResource(R.drawable.bg_green_light_corner_stroke);
                    SetPageActivity.getColorBg4(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg4(activity).setBackgroundResource(R.drawable.bg_grey_light_corner);
                    break;
                case R.id.setting_color_bg4:
                    SetPageActivity.getColorBg0(activity).setTag(0);
                    SetPageActivity.getColorBg1(activity).setTag(0);
                    SetPageActivity.getColorBg2(activity).setTag(0);
                    SetPageActivity.getColorBg3(activity).setTag(0);
                    SetPageActivity.getColorBg4(activity).setTag(1);

                    selectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 0.0f), 0xff25282d);
                    SetPageActivity.getColorBg1(activity).setImageResource(R.drawable.transparent);
                    unselectedDrawable.setStroke(DisplayUtil.dpToPx(activity, 1.0f), 0xffededed);
                    SetPageActivity.getColorBg2(activity).setImageResource(R.drawable.transparent);

                    SetPageActivity.getColorBg2(activity).setBackgroundResource(R.drawable.bg_orange_corner);
                    SetPageActivity.getColorBg3(activity).setImageResource(R.drawable.transparent);
                    SetPageActivity.getColorBg3(activity).setBackgroundResource(R.drawable.bg_green_light_corner);
                    SetPageActivity.getColorBg4(activity).setImageResource(R.drawable.iv_setting_select);
                    // Every case sets backgrounds for swatches 2 to 4, so leaving one of these
                    // lines out would keep a stale stroke from an earlier choice.
                    SetPageActivity.getColorBg4(activity).setBackgroundResource(R.drawable.bg_grey_light_corner_stroke);
                    break;

            }
        }
    }

}
