/*
 * Scrolls the touched item's horizontal view by the negated screen width plus the captured offset
 * and the delete text's width; for example, width 1080, offset 300 and delete 200 scroll by -580.
 * Exceptions are logged.
 */
package app.listener;

import com.example.stk.QTBookActivity;

public class QTBookScrollRunnable implements Runnable {
	public final QTBookTouchListener task;
	public final int offset;

	public QTBookScrollRunnable(QTBookTouchListener task, int offset) {
		this.task = task;
		this.offset = offset;
	}

	@Override
	public void run() {
		try {
			task.item.getHorizontalScrollView().smoothScrollBy(-task.host.screenWidth + this.offset + task.item.getDeleteText().getWidth(), 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
