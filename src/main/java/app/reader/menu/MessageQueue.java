/*
 * Keeps a lazy singleton with a static list of pending Messages and the sink that fills it. The
 * list and sink are created only on the first getInstance() call, so QueuedMessageSink drops every
 * message before then. release() empties the list and nulls the handler, which ends
 * MessageFlushTask's loop.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 队列内利用Handler发消息
 * 
 */
public class MessageQueue {
	public static MessageSink sink;
	public static MessageQueue instance;
	public Handler handler;
	public static MessageQueue getInstance() {
		if (instance == null) {
			instance = new MessageQueue();
			messages = new ArrayList<Message>();
			sink = new QueuedMessageSink();
		}
		return instance;
	}

	public static ArrayList<Message> messages;

	public void release() {
		if (messages != null) {
			messages.clear();
		}
		handler = null;
	}

	public Runnable flushTask = new MessageFlushTask(this);
}
