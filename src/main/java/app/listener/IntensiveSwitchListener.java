/*
 * Reacts to the second switch on the intensive-practice screen. An invalid change is undone by
 * clicking the switch again and showing a message. Otherwise the count seek bar's maximum and
 * progress are recomputed from the activity's wrong, favorite and merged question lists.
 */
package app.listener;

import app.reader.ui.DialogHelper;

import com.example.stk.IntensiveActivity;
import com.tools.custom_view.SwitchButtonNew;

/**
 * Listener for the favorites switch of IntensiveActivity.
 * It keeps at least one mode switched on, refuses the favorites mode while there are no favorites,
 * and sets the count bar's maximum to the number of selected questions.
 */
public class IntensiveSwitchListener implements SwitchButtonNew.OnCheckedChangeListener {
    public final IntensiveActivity activity;

    public IntensiveSwitchListener(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew v, boolean isOpen) {
        boolean questionMode = IntensiveActivity.getWiperSwitch1(this.activity).isChecked();
        if (isOpen && IntensiveActivity.getFavoriteQuestions(this.activity).size() <= 0) {
            // Turning the switch on with an empty favorites list is reverted with a click, and the
            // method returns before the seek bar is touched.
            v.performClick();
            DialogHelper.showMessage(IntensiveActivity.getActivity(this.activity), "暂无收藏");
            return;
        }

        // This runs only when the first switch is off and this one is being turned off, which
        // would leave no mode selected.
        if (!questionMode && !isOpen) {
            v.performClick();
            DialogHelper.showMessage(IntensiveActivity.getActivity(this.activity), "至少选择1种模式");
            return;
        }
        // The favorites state is read back from the switch after the checks rather than taken from
        // isOpen.
        boolean favoriteMode = IntensiveActivity.getWiperSwitch2(this.activity).isChecked();
        int sum = 0;
        if (favoriteMode) {
            sum += IntensiveActivity.getFavoriteQuestions(this.activity).size();
        }
        if (questionMode) {
            sum += IntensiveActivity.getWrongQuestions(this.activity).size();
        }
        // With both modes on, the merged list's size replaces the plain sum. For example, 8 wrong
        // plus 5 favorites with a merged list of 11 gives a maximum of 11.
        if (favoriteMode && questionMode) {
            sum = IntensiveActivity.getMergedQuestions(this.activity).size();
        }
        IntensiveActivity.getCountSeekBar(this.activity).setMax(sum);
        // Example: a sum of 11 gives progress 5, a sum of 10 gives progress 10, and a sum of 0
        // gives maximum and progress 0.
        if (sum > 10) {
            IntensiveActivity.getCountSeekBar(this.activity).setProgress(sum / 2);
        } else {
            IntensiveActivity.getCountSeekBar(this.activity).setProgress(sum);
        }
    }
}
