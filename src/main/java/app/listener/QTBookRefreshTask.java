package app.listener;

import com.example.stk.QTBookActivity;

public class QTBookRefreshTask implements Runnable {

    public final DownloadProgressListener listener;

    public final String id;

    public QTBookRefreshTask(DownloadProgressListener listener, String id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            int findItemPositionById = this.listener.holder.findPositionById(this.id);
            int firstVisible = QTBookActivity.getVideoLayoutManager(this.listener.holder.activity).findFirstVisibleItemPosition();
            int lastVisible = QTBookActivity.getVideoLayoutManager(this.listener.holder.activity).findLastVisibleItemPosition();
            // Only a visible row is redrawn
            if (firstVisible <= findItemPositionById && findItemPositionById <= lastVisible) {
                this.listener.holder.notifyItemChanged(findItemPositionById, 1);
            }
            if ((this.listener.lastUpdateTime / 1000) % 5 == 0) {
                this.listener.holder.updateTotals();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
