/*
 * Sends all queued note messages to the handler in one batch and then clears the list. While the
 * list is empty it re-posts itself every 100 ms, stopping once release() nulls the handler.
 */
package app.reader.menu;

import android.os.Message;

public class MessageFlushTask implements Runnable {
	public final MessageQueue queue;

	public MessageFlushTask(MessageQueue queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		try {
			// With a null handler neither branch runs, so the polling loop ends.
			if (queue.handler != null && MessageQueue.messages != null
					&& MessageQueue.messages.size() > 0) {
				for (Message message : MessageQueue.messages) {
					queue.handler.sendMessage(message);
				}
				MessageQueue.messages.clear();
			} else if (queue.handler != null) {
				queue.handler.postDelayed(this, 100);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
