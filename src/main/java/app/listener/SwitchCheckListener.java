/*
 * Listener for a mode switch that also reads both mode switches. Turning on with no wrong
 * questions undoes the change with a message; leaving neither mode on undoes it with another
 * message; otherwise the count seek bar's max becomes the question count of the chosen modes and
 * its progress is set.
 */
package app.listener;

import app.reader.ui.DialogHelper;

import com.example.stk.IntensiveActivity;
import com.tools.custom_view.SwitchButtonNew;

/**
 * Handles switch state changes and updates count seek bar max.
 */
public class SwitchCheckListener implements SwitchButtonNew.OnCheckedChangeListener {
    public final IntensiveActivity activity;

    public SwitchCheckListener(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew switchButton, boolean isChecked) {
        boolean isFavChecked = IntensiveActivity.getWiperSwitch2(activity).isChecked();
        if (isChecked && IntensiveActivity.getWrongQuestions(activity).size() <= 0) {
            // performClick on the switch undoes the change just made.
            switchButton.performClick();
            DialogHelper.showMessage(IntensiveActivity.getActivity(activity), "暂无错题");
        } else if (isFavChecked || isChecked) {
            boolean isWrongChecked = IntensiveActivity.getWiperSwitch1(activity).isChecked();
            int max = 0;
            if (isFavChecked) {
                max += IntensiveActivity.getFavoriteQuestions(activity).size();
            }
            if (isWrongChecked) {
                max += IntensiveActivity.getWrongQuestions(activity).size();
            }
            // With both modes on, the merged list's size replaces the sum; e.g. 8 favourites plus
            // 5 wrong gives 13 before this line.
            if (isFavChecked && isWrongChecked) {
                max = IntensiveActivity.getMergedQuestions(activity).size();
            }
            IntensiveActivity.getCountSeekBar(activity).setMax(max);
            // Example: a max of 30 starts at 15; a max of 10 or less starts at the max, so 7 gives
            // 7.
            if (max > 10) {
                IntensiveActivity.getCountSeekBar(activity).setProgress(max / 2);
            } else {
                IntensiveActivity.getCountSeekBar(activity).setProgress(max);
            }
        } else {
            switchButton.performClick();
            DialogHelper.showMessage(IntensiveActivity.getActivity(activity), "至少选择1种模式");
        }
    }
}
