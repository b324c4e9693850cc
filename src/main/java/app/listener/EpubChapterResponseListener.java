/*
 * Processes the book information reply for the online EPUB sub-chapter reader. It parses a
 * BookBean and syncs the stored view right, password, background music and catalog version for the
 * book id. It may open a password dialog, and it finally stores the bean on the activity. Any
 * exception is printed and the remaining steps are skipped.
 */
package app.listener;

import android.text.TextUtils;

import com.android.volley.Response;
import com.example.stk.EpubReaderOnlineSubChapterActivity;
import com.tools.bean.BookBean;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;

public class EpubChapterResponseListener implements Response.Listener<String> {

	public final EpubReaderOnlineSubChapterActivity activity;

	public EpubChapterResponseListener(EpubReaderOnlineSubChapterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(String arg0) {
		try {
			BookBean bb = JsonParser.parseBookInfo(JsonParser.removeBom(arg0), EpubReaderOnlineSubChapterActivity.getBookId(activity));
			// Stops unless parsing succeeded and the run number is exactly 1; the bean is then not
			// stored.
			if(bb == null || bb.getRun_number() != 1)
				return;
			String zhentiInfo = PrefsStore.getJsonField(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity));
			if(!TextUtils.isEmpty(zhentiInfo))
				EpubReaderOnlineSubChapterActivity.getReaderView(activity).setZhentiInfo(zhentiInfo);
			if(bb.getViewRight() != null)
				PrefsStore.saveViewRight(activity.activity, bb.getViewRight(), EpubReaderOnlineSubChapterActivity.getBookId(activity));

			// A book whose user id matches the current user gets its saved view right overwritten
			// with free, which keeps the password dialog below from opening.
			if(bb.getUserId() != null && bb.getUserId().equals(PrefsStore.getUserId(activity.activity)))
				PrefsStore.saveViewRight(activity.activity,"free", EpubReaderOnlineSubChapterActivity.getBookId(activity));

			if(bb.getViewRight() != null && bb.getViewRight().equals("password")){
				String oldp = PrefsStore.getSavedPassword(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity));
				// When a saved password's uppercase MD5 no longer matches the server's
				// viewPassword, the saved password is cleared so it must be entered again.
				if(!TextUtils.isEmpty(oldp) && !Md5Utils.md5Hex(oldp).toUpperCase().equals(bb.getViewPassword()))
					PrefsStore.savePasswordFor(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity), "");
			}

			// Opens the dialog only for unbought books whose stored right, read after the updates
			// above, is password, and only when no dialog is already showing.
			if(!EpubReaderOnlineSubChapterActivity.isBuy(activity) && PrefsStore.getViewRight(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity)).equals("password")
					&& (EpubReaderOnlineSubChapterActivity.getDialog(activity) == null || !EpubReaderOnlineSubChapterActivity.getDialog(activity).isShowing())) {
				EpubReaderOnlineSubChapterActivity.setDialog(activity,
						DialogHelper.showPasswordDialog(activity.activity, new EpubSubChapterCallback(this), bb.getViewPassword(), EpubReaderOnlineSubChapterActivity.getBookId(activity)));
			}

			if(!TextUtils.isEmpty(bb.getBgMusic())) {
				PrefsStore.saveBgMusic(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity), bb.getBgMusic());
				EpubReaderOnlineSubChapterActivity.getReaderView(activity).runScript(bb.getBgMusic());
			}
			// The catalog version is saved only while none is stored yet (0), so later replies do
			// not overwrite it.
			if(PrefsStore.getBookVersion(activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(activity)) == 0)
				PrefsStore.saveBookVersion(activity.activity,EpubReaderOnlineSubChapterActivity.getBookId(activity), bb.getCatalogVersion());

			EpubReaderOnlineSubChapterActivity.setBookBean(activity, bb);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

}
