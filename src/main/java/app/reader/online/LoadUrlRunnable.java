package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.reader.anim.TextUtils2;

public class LoadUrlRunnable implements Runnable {
	public final EpubReaderItem item;
	public final String url;
	public LoadUrlRunnable(EpubReaderOnlineSubChapter chapter, EpubReaderItem item,String url) {
		this.item = item;
		this.url = url;
	}

	@Override
	public void run() {
		item.replaceCoverUrl(TextUtils2.newBuilderFrom("file://").append(url).toString());
	}
}
