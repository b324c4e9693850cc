/*
 * Handles messages for the online EPUB sub-chapter screen on the handler's thread. what 1 carries
 * table-of-contents HTML: the token read from it and the chapters parsed against the book
 * directory go into the reader view, and notes are refreshed when online, while an empty chapter
 * list closes the screen. what 2 shows msg.obj as a message. what 3 also dismisses the helper
 * dialog and starts the cover fly-in animation, whose outcome EpubSubChapterCallback2 handles.
 */
package app.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.stk.EpubReaderOnlineSubChapterActivity;

import java.util.ArrayList;

import app.model.BookInfo;
import app.model.Highlight;
import app.net.HttpUtil;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class EpubSubChapterHandler extends Handler {
	public final EpubReaderOnlineSubChapterActivity activity;

	public EpubSubChapterHandler(EpubReaderOnlineSubChapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1:
				String html = (String) msg.obj;
				String chapToken = BookHelper.readEncryptText(html);
				// 解析目录
				final ArrayList<BookInfo> chaps = BookHelper.parseNavPoints(html, EpubReaderOnlineSubChapterActivity.getBookDir(activity));
				if (chaps.size() > 0) {
					// 设置目录
					if (EpubReaderOnlineSubChapterActivity.getReaderView(activity) != null) {
						EpubReaderOnlineSubChapterActivity.getReaderView(activity).setAESToken(chapToken);
						// The second argument is true when the book is bought, its price is zero
						// or less, or the stored view right for this book is "free"; for example,
						// price 0 with isBuy false still gives true.
						EpubReaderOnlineSubChapterActivity.getReaderView(activity).setChapters(chaps,
								EpubReaderOnlineSubChapterActivity.isBuy(activity) || EpubReaderOnlineSubChapterActivity.getBookPrice(activity) <= 0 || PrefsStore.getViewRight((Context) activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity)).equals("free"),
								EpubReaderOnlineSubChapterActivity.getChapIndex(activity));
						// Notes are synced only with a network connection; with no local notes the
						// sync is a full one, which brings the server's notes down.
						if (HttpUtil.isNetworkAvailable(activity.activity)) {
							ArrayList<Highlight> notes = PrefsStore.loadBookNotes(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity));
							EpubReaderOnlineSubChapterActivity.getReaderView(activity).refreshInBackground(notes.size() > 0 ? false : true);
						}
					}
				} else {
					activity.showToastAndClose("目录内容为空");
				}
				break;
			case 2:
				DialogHelper.showMessage(activity.activity, (String) msg.obj);
				break;
			case 3:
				// helper may be null or already hidden, so dismiss is called only when it exists
				// and is showing.
				if (activity.helper != null && activity.helper.isShowing()) {
					activity.helper.dismiss();
				}
				DialogHelper.showMessage(activity.activity, (String) msg.obj);
				BookHelper.animateCoverFlyIn(activity.activity, new EpubSubChapterCallback2(this));
				break;
			}
		} catch (Exception e) {
			// An exception, such as an unexpected msg.obj type, is logged, a message is shown and
			// the screen closes.
			e.printStackTrace();
			activity.showToastAndClose("目录加载失败");
		}
	}
}
