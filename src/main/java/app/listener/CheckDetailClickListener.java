package app.listener;

import android.view.View;

import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;

import app.common.DisplayUtil;

/**
 * "查看详情" on a reading row: a question bank opens its detail screen, a set (gift, video or
 * package rows) its set screen, any other book its book detail screen.
 */
public class CheckDetailClickListener implements View.OnClickListener {
    public final ReadingActivity.ReadingAdapter host;

    public CheckDetailClickListener(ReadingActivity.ReadingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackEntity entity = (TrackEntity) v.getTag();
        if (entity == null) {
            return;
        }
        if (entity.trackType == 3) {
            DisplayUtil.openQuestionBank(ReadingActivity.getActivity(host.activity), entity.trackName);
            return;
        }
        int viewType = host.classifyEntity(entity);
        if (viewType == 1 || viewType == 2 || viewType == 3) {
            DisplayUtil.openGift(ReadingActivity.getActivity(host.activity), entity.trackName);
        } else {
            DisplayUtil.openBookDetail(ReadingActivity.getActivity(host.activity), entity.trackName);
        }
    }
}
