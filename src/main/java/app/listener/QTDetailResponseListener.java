/*
 * Handles the Volley reply for a product detail. It parses the JSON and, when that succeeds,
 * caches the reply for the book, stores the purchased books, fills the detail adapter, checks
 * question versions and runs auto-play of the video. After that, it closes the loading dialog.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.QTBookActivity;
import com.tools.bean.QTDetailEntity;
import com.tools.util.ToolsUtil;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

import java.util.ArrayList;

public class QTDetailResponseListener implements Response.Listener<String> {
	public final QTBookActivity activity;
	public QTDetailResponseListener(QTBookActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(String response1) {
		try {
			String jsonStr = JsonParser.removeBom(response1);
			QTDetailEntity entity = JsonParser.parseProductDetailHashed(jsonStr, false);
			// Package types 4, 5 and 6 are parsed again with parseProductDetail(jsonStr, true),
			// and that result replaces the first one; for example, type 5 is reparsed, while type
			// 3 keeps the hashed parse.
			boolean isPackage = ToolsUtil.containsInt(QTBookActivity.getPackageType(activity), new int[]{4, 5, 6});
			if (isPackage) {
				entity = JsonParser.parseProductDetail(jsonStr, true);
			}
			// A null entity skips the caching and list updates, but the dialog below still closes.
			if (entity != null) {
				PrefsStore.saveQtBook(QTBookActivity.getActivity(activity), 
						QTBookActivity.getBookBean(activity).getId(), jsonStr,
						isPackage);
				QTBookActivity.runSavePurchasedBooks(activity, entity);
				ArrayList detail = QTBookActivity.runBuildDetailItems(activity, entity);
				QTBookActivity.getDetailAdapter(activity).setItems(detail);
				// The adapter is told its data changed right after its items are replaced, so the
				// list redraws with the new detail.
				QTBookActivity.getDetailAdapter(activity).notifyDataSetChanged();
				QTBookActivity.runCheckQuestionVersions(activity, entity);
				QTBookActivity.runAutoPlayVideo(activity);
			}
			if (QTBookActivity.getLoadingDialog(activity) != null
					&& QTBookActivity.getLoadingDialog(activity).isShowing()) {
				QTBookActivity.getLoadingDialog(activity).dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
