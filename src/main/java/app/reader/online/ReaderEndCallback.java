/*
 * Web bridge listener for the end page that reacts only to onInitUrl, storing the URL on the
 * reader as the pending comment URL. The other five callbacks have empty bodies.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderEnd;

import app.reader.ui.WebBridge;

public class ReaderEndCallback implements WebBridge.BridgeListener {
	public final EpubReaderEnd reader;
	public ReaderEndCallback(EpubReaderEnd reader) {
		this.reader = reader;
	}
	@Override
	public void onPayArticle(String rewardUrl, String bill) {
	}
	@Override
	public void onWebShare(String shareUrl, String type, String sharePic, String shareTitle) {
	}
	@Override
	public void onWebShareBill(String shareUrl, String type, String sharePic, String shareTitle,String shareDesc, String shareBillName) {
	}
	@Override
	public void onLongPressImage(String imgPath) {
	}
	@Override
	public void onLoginSuccess() {
	}
	@Override
	public void onInitUrl(String url) {
		reader.setPendingCommentUrl(url);
	}

}
