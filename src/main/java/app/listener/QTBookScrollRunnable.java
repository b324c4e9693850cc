package app.listener;

import com.example.stk.QTBookActivity;

public class QTBookScrollRunnable implements Runnable {
	public final QTBookPageTask task;
	public final int offset;

	public QTBookScrollRunnable(QTBookPageTask task, int offset) {
		this.task = task;
		this.offset = offset;
	}

	@Override
	public void run() {
		try {
			// Scrolls by offset + deleteWidth - screenWidth. For example, 100 + 200 - 1080 = -780,
			// a leftward scroll.
			QTBookActivity.DetailListAdapter.DetailViewHolder.getHorizontalScrollView(task.item).smoothScrollBy(-task.host.screenWidth + this.offset + QTBookActivity.DetailListAdapter.DetailViewHolder.getDeleteText(task.item).getWidth(), 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
