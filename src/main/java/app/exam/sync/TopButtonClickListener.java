package app.exam.sync;

import android.view.View;

import com.shengcai.kqyx.R;

/**
 * Tool buttons on top of the practice page. Each button's tag is the icon AppConfig.getTopIconRes
 * gave its label; the icon picks the tool.
 */
public class TopButtonClickListener implements View.OnClickListener {
    public final PracticeFragment fragment;

    public TopButtonClickListener(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PracticeFragment f = this.fragment;
        try {
            int icon = (Integer) v.getTag();
            if (icon == R.drawable.ic_tk_collect) {
                f.openCollect();
            } else if (icon == R.drawable.ic_tk_error) {
                f.openErrorRedo();
            } else if (icon == R.drawable.ic_tk_random) {
                f.openRandomPractice();
            } else if (icon == R.drawable.ic_tk_search) {
                f.openSearch();
            } else if (icon == R.drawable.ic_tk_history) {
                f.openHistory();
            } else if (icon == R.drawable.ic_tk_intensive) {
                f.openIntensive();
            } else if (icon == R.drawable.ic_tk_living) {
                PracticeFragment.requestLiveInfo(f);
            } else if (icon == R.drawable.ic_tk_synchro) {
                PracticeFragment.runShowSyncing(f);
            } else {
                PracticeFragment.openStudyRecord(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
