/*
 * Click listener for a video entry in a book detail list. It dismisses the shown dialog, saves the
 * video id and name with the book's id, name, purchase flag, package type, price and picture
 * through PrefsStore, creates the video player if the activity has none, and plays the entry at
 * the given position in the list. It then marks the key as expanded and redraws that adapter item.
 */
package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.PrefsStore;

import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

import java.util.ArrayList;

/**
 * Dismisses the dialog, saves the video info and starts playback.
 */
public class VideoItemClickListener2 implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter holder;
    public final VideoBean video;
    public final int position;
    public final ArrayList list;
    public final String key;
    public final int adapterPosition;

    public VideoItemClickListener2(QTBookActivity.DetailAdapter holder, VideoBean video,
                                    int position, ArrayList list, String key, int adapterPosition) {
        this.holder = holder;
        this.video = video;
        this.position = position;
        this.list = list;
        this.key = key;
        this.adapterPosition = adapterPosition;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(holder.activity).dismiss();
        PrefsStore.saveVideoInfo(QTBookActivity.getActivity(holder.activity),
                video.getId(), QTBookActivity.getBookId(holder.activity),
                QTBookActivity.getBookBean(holder.activity).getName(),
                QTBookActivity.getBookBean(holder.activity).isBuy(),
                QTBookActivity.getBookBean(holder.activity).getPackageType(),
                QTBookActivity.getBookBean(holder.activity).getPrice(),
                QTBookActivity.getBookBean(holder.activity).getPic(),
                video.getName());
        // The player is created on demand, and the play call below relies on it being set.
        if (QTBookActivity.getVideoPlayer(holder.activity) == null)
            QTBookActivity.runCreateVideoPlayer(holder.activity);
        // The values passed are 48 dp, the screen width, and 48 dp plus nine sixteenths of the
        // width; e.g. width 1080 px at 48 dp = 144 px gives 144 + 607 = 751.
        QTBookActivity.getVideoPlayer(holder.activity).play(position, list, 0,
                DisplayUtil.dpToPx(QTBookActivity.getActivity(holder.activity), 48.0F),
                (int) QTBookActivity.getScreenSize(holder.activity)[0],
                DisplayUtil.dpToPx(QTBookActivity.getActivity(holder.activity), 48.0F) + (int) QTBookActivity.getScreenSize(holder.activity)[0] * 9 / 16,
                QTBookActivity.getBookBean(holder.activity));
        // The expanded state is stored before notifyItemChanged, so the rebind of adapterPosition
        // reads 1.
        holder.expandedStates.put(key, 1);
        holder.notifyItemChanged(adapterPosition);
    }
}
