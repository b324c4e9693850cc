/*
 * Turns each note callback into a Message appended to MessageQueue.messages, for MessageFlushTask
 * to send later. The what code is 1 for saved, 2 for error and 3 for deleted, and the value is
 * carried in obj. Nothing is queued while the list is null.
 */
package app.reader.menu;

import android.os.Message;

public final class QueuedMessageSink implements MessageSink {
	@Override
	public void onNoteSaved(String value) {
		if (MessageQueue.messages == null) {
			return;
		}

		Message message = new Message();
		message.what = 1;
		message.obj = value;

		MessageQueue.messages.add(message);
	}

	@Override
	public void onNoteDeleted(String value) {
		if (MessageQueue.messages == null) {
			return;
		}

		Message message = new Message();
		message.what = 3;
		message.obj = value;

		MessageQueue.messages.add(message);
	}

	@Override
	public void onNoteError(String value) {
		if (MessageQueue.messages == null) {
			return;
		}

		Message message = new Message();
		message.what = 2;
		message.obj = value;

		MessageQueue.messages.add(message);
	}
}
