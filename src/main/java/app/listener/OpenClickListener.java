package app.listener;

import android.view.View;

import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;

/**
 * "打开" on a reading row: a question bank opens its practice, a book its reader; the row's
 * position lets the book open from its cover.
 */
public class OpenClickListener implements View.OnClickListener {
    public final ReadingActivity.ReadingAdapter host;

    public OpenClickListener(ReadingActivity.ReadingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackEntity entity = (TrackEntity) v.getTag();
        if (entity == null) {
            return;
        }
        int position = host.items.indexOf(entity);
        if (entity.trackType == 3) {
            host.activity.openProductEntry(entity, position);
        } else {
            host.activity.openBookEntry(entity, position);
        }
    }
}
