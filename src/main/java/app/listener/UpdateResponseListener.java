/*
 * Parses the version-check reply and shows either an update prompt or an "already up to date"
 * notice. If Status isn't "1", the method only closes the progress helper. For a newer server
 * version, it saves the new version, download URL, notes, lowest allowed version and md5 before
 * showing the update dialog. Any parse failure is caught and printed, and no dialog is shown.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.SettingActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class UpdateResponseListener implements Response.Listener<String> {
	public final SettingsClickListener owner;

	public UpdateResponseListener(SettingsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		try {
			if (SettingActivity.getHelper(owner.activity) != null
					&& SettingActivity.getHelper(owner.activity).isShowing()) {
				SettingActivity.getHelper(owner.activity).dismiss();
			}

			response = JsonParser.removeBom(response);
			JSONObject resObj = new JSONObject(response);

			String status = resObj.getString("Status");
			if (status != null && "1".equals(status)) {

				// Data fields are read with getString, so a missing key throws and falls through
				// to the catch.
				JSONObject dataObj = resObj.getJSONObject("Data");
				String version_name = dataObj.getString("Version");
				// The version as digits with the dots removed, e.g. "2.3.1" becomes
				// 231.
				int version = Integer.parseInt(version_name.replace(".", ""));
				String lowestVersion = dataObj.getString("LowestVersion");
				// The md5 value comes from the top-level "path" key, not from Data.
				String md5Code = resObj.getString("path");
				if (md5Code == null) {
					md5Code = "";
				}
				String DownUrl = dataObj.getString("ApkUrl");
				// The version digits go into the file name: with version 2.3.1, ".../stk.apk"
				// becomes ".../stk_kqyx_v231.apk".
				DownUrl = DownUrl.replace("stk.apk", "stk_kqyx_v" + version + ".apk");

				// "|" separators in Memo become line breaks in the dialog text.
				String UpdateInfo = dataObj.getString("Memo").replace("|", "\n");
				// The update is saved and offered only when the installed version is strictly
				// lower. An equal or newer local version shows the up-to-date alert.
				if (compareVersions(ToolsUtil.getAppVersionName(
						SettingActivity.getHostActivity(owner.activity)), version_name) < 0) {
					PrefsStore.saveNewVersion(SettingActivity.getHostActivity(owner.activity),
							version_name);
					PrefsStore.saveDownUrl(SettingActivity.getHostActivity(owner.activity), DownUrl);
					PrefsStore.saveUpdateInfo(SettingActivity.getHostActivity(owner.activity),
							UpdateInfo);
					PrefsStore.saveAllowVersion(SettingActivity.getHostActivity(owner.activity),
							lowestVersion);
					PrefsStore.saveMd5Code(SettingActivity.getHostActivity(owner.activity), md5Code);
					// the update title is looked up but not used
					SettingActivity.getHostActivity(owner.activity).getString(R.string.software_update_title);
					SettingActivity.setDialog(owner.activity, DialogHelper.showUpdateDialog(
							SettingActivity.getHostActivity(owner.activity), UpdateInfo,
							new SettingDismissListener(this), new UpdateClickListener(this)));
				} else {
					SettingActivity.setDialog(owner.activity,
							DialogHelper.showAlertWithListeners(
									SettingActivity.getHostActivity(owner.activity), "已经是最新版本了",
									"您升级的很给力，当前版本已是最新的！", "我知道了", null,
									new SettingDismissClick(this), null));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares dotted versions numerically, field by field, and treats a missing field as 0.
	 * "2.10" against "2.9" gives 1, and "2.3" against "2.3.0" gives 0. A non-numeric field throws
	 * NumberFormatException.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}
}
