/*
 * When run, passes its stored JavaScript text to the end page's evaluateJs.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderEnd;

public class ReaderTextRunnable  implements Runnable {
	public final EpubReaderEnd reader;
	public final String text;
	public ReaderTextRunnable(EpubReaderEnd reader, String text) {
		this.reader = reader;
		this.text = text;
	}

	@Override
	public void run() {
		reader.evaluateJs(text);
	}
}
