package app.listener;

import android.view.View;

import app.download.VideoCache;
import com.example.stk.QTBookActivity;

public class DownloadButtonListener implements View.OnClickListener {
    public final VideoDownloadClickListener2 holder;

    public DownloadButtonListener(VideoDownloadClickListener2 temp) {
        holder = temp;
    }

    @Override
    public void onClick(View view) {
        // Closes the confirm dialog and swaps the row's complete, download and delete buttons for
        // the progress bar.
        QTBookActivity.getShownDialog(holder.outer.activity).dismiss();
        // INVISIBLE keeps each view's space, so the row does not reflow.
        holder.holder.getCompleteView().setVisibility(View.INVISIBLE);
        holder.holder.getDownloadButton().setVisibility(View.INVISIBLE);
        holder.holder.getDeleteButton().setVisibility(View.INVISIBLE);
        holder.holder.getProgressLayout().setVisibility(View.VISIBLE);
        // The bar starts at the percent VideoCache already reports for this video, not at 0.
        holder.holder.getProgressBar().setProgress(VideoCache.getInstance().getDownloadPercent(QTBookActivity.getActivity(holder.outer.activity), holder.video));
        // The book id is set as the user key before addVideo, so the video is queued under this
        // book.
        VideoCache.getInstance().setUserKey(QTBookActivity.getBookBean(holder.outer.activity).getId());
        VideoCache.getInstance().addVideo(QTBookActivity.getActivity(holder.outer.activity), holder.video);
    }
}
