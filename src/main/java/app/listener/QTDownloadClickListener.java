/*
 * Confirms clearing a downloaded video. It dismisses the shown dialog and resets the row so that,
 * of the four row controls, only the download button is visible. It then removes and deletes the
 * video through VideoCache. The dialog, row holder, video bean and owner all come from the
 * wrapping listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

import app.download.VideoCache;

public class QTDownloadClickListener implements View.OnClickListener {
    public final ConfirmClearCacheClickListener wrapper;

    public QTDownloadClickListener(ConfirmClearCacheClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {

        QTBookActivity.getShownDialog(wrapper.owner.activity).dismiss();
        wrapper.holder.getCompleteView().setVisibility(View.INVISIBLE);
        wrapper.holder.getDownloadButton().setVisibility(View.VISIBLE);
        wrapper.holder.getDeleteButton().setVisibility(View.INVISIBLE);
        wrapper.holder.getProgressLayout().setVisibility(View.INVISIBLE);
        QTBookActivity.getActivity(wrapper.owner.activity);
        VideoCache.getInstance().removeVideo(QTBookActivity.getActivity(wrapper.owner.activity), wrapper.bean);
        QTBookActivity.getActivity(wrapper.owner.activity);
        VideoCache.getInstance().deleteVideo(QTBookActivity.getActivity(wrapper.owner.activity), wrapper.bean);
        // Totals are refreshed last, after both VideoCache calls have finished for this bean.
        wrapper.owner.updateTotals();

    }
}
