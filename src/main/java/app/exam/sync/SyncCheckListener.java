/*
 * Checks a server reply for practice records newer than the local one. It reads "Grid" from the
 * first entry of "data". If that value is non-empty and compares greater than lastGrid, it reads
 * the same entry's "addDate" and asks whether to sync. Confirming goes through SyncCallback.
 */
package app.exam.sync;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;

public class SyncCheckListener implements Response.Listener {

	public final String lastGrid;
	public final PracticeFragment activity;

	public SyncCheckListener(PracticeFragment activity, String lastGrid) {
		this.activity = activity;
		this.lastGrid = lastGrid;
	}

	@Override
	public void onResponse(Object arg0) {
		String json = (String) arg0;
		try {
			json = JsonParser.removeBom(json);
			// maxGrid stays empty on an empty body, missing or empty "data", or a parse error; any
			// of these suppresses the dialog.
			String maxGrid = "";
			try {
				if (!TextUtils.isEmpty(json)) {
					JSONObject receive = new JSONObject(json);
					if (receive.has("data")) {
						JSONArray rankResult = receive.getJSONArray("data");
						if (rankResult.length() > 0) {
							maxGrid = rankResult.getJSONObject(0).getString(
									"Grid");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is a string comparison; for example, lastGrid "105" against maxGrid "107" is
			// positive. A null lastGrid throws here, and the outer catch drops the reply.
			if (!TextUtils.isEmpty(maxGrid) && maxGrid.compareTo(lastGrid) > 0) {
				// Falls back to the current time when addDate can't be read or parsed.
				long time = System.currentTimeMillis();
				try {
					if (!TextUtils.isEmpty(json)) {
						JSONObject receive = new JSONObject(json);
						if (receive.has("data")) {
							JSONArray rankResult = receive.getJSONArray("data");
							if (rankResult.length() > 0) {
								String addDate = rankResult.getJSONObject(0)
										.getString("addDate");
								time = DisplayUtil.parseDateTime(addDate,
										"yyyy/MM/dd HH:mm:ss");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String date = DisplayUtil.formatDateTime(time);
				DialogHelper.showAlertDialog(
						PracticeFragment.getHostActivity(activity),
						"温馨提示",
						"检测到" + date + "在其他设备上的做题记录"
								+ "，是否自动同步到本机？", "同步", "取消",
						new SyncCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
