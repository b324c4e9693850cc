package app.listener;

import android.view.View;

import com.example.stk.IntensiveActivity;

import app.common.DisplayUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;

/**
 * "开始训练": draws the chosen number of questions from the switched-on sources in the
 * background; IntensiveLoadTask then opens them as a paper.
 */
public class IntensiveHolder implements View.OnClickListener {
    public final IntensiveActivity activity;

    public IntensiveHolder(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            int count = IntensiveActivity.getCountSeekBar(activity).getProgress();
            if (count < 1) {
                DialogHelper.showMessage(IntensiveActivity.getActivity(activity), "请选择题量");
                return;
            }
            if (!IntensiveActivity.getWiperSwitch1(activity).isChecked() && !IntensiveActivity.getWiperSwitch2(activity).isChecked()) {
                return;
            }
            if (IntensiveActivity.getDbHelper(activity) == null || !IntensiveActivity.getDbHelper(activity).isShowing()) {
                IntensiveActivity.setDbHelper(activity, LoadingDialog.create(IntensiveActivity.getActivity(activity), "正在抽取试题，请稍后...", true, null));
            }
            DisplayUtil.getExecutor().execute(new IntensiveLoadTask(this, count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
