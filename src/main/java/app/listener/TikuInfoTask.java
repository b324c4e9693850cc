/*
 * Step that gathers data for the detail screen. When a non-zero print type is set, it downloads
 * the province/city file into the cache directory, looks up the area through the IP lookup URL,
 * stores the area name, code and coverage on the activity, and posts a refresh. It then posts the
 * content and introduction loads to their tabs and calls the remaining load methods one after
 * another.
 */
package app.listener;

import android.text.TextUtils;

import com.example.stk.TKDetailActivity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;

public class TikuInfoTask implements TaskStep {

	public final TKDetailActivity activity;

	public TikuInfoTask(TKDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void execute() {
		// 获取地域码文件
		if (activity.printBean != null && activity.printBean.printType != 0) {
			try {
				ToolsUtil.downloadFile(TKDetailActivity.getActivity(activity), FileDownloader.getInstance(TKDetailActivity.getActivity(activity)),
						ApiConstants.provinceCityXmlUrl, DisplayUtil.getCacheDir(TKDetailActivity.getActivity(this.activity)));

				// 查询省市信息
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				// The POST sends an empty parameter list, and the reply's BOM is removed before
				// JSON parsing.
				String response = JsonParser
						.removeBom(HttpUtil.postFormEncoded(TKDetailActivity.getActivity(activity), ApiConstants.ipLookupUrl, params));
				JSONObject json = new JSONObject(response);
				String proCode = json.getString("proCode");
				String pro = json.getString("pro");
				String city = json.getString("city");
				// Empty parts are dropped. For example, pro "A" with city "B" gives "A B", pro "A"
				// with an empty city gives "A " with a trailing space, and an empty pro with city
				// "B" gives "B".
				String areaStr = (TextUtils.isEmpty(pro) ? "" : pro + " ") + (TextUtils.isEmpty(city) ? "" : city);
				activity.areaName = areaStr;
				activity.areaCode = proCode;
				activity.isAreaValid = ToolsUtil.isPostcodeCovered(TKDetailActivity.getActivity(activity), activity.areaCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.bookDetailTab.post(new KnRefreshRunnable(this));
		}
		// When loadPrintHtml returns true, the introduction URL load below is skipped.
		boolean isFileXiugai = activity.loadPrintHtml();

		if (!TextUtils.isEmpty(TKDetailActivity.getContentUrl(activity))) {
			activity.contentTab.post(new TKDetailLoadRunnable(this));
		}

		if (!TextUtils.isEmpty(TKDetailActivity.getIntroductionUrl(activity)) && !isFileXiugai) {

			activity.introductionTab.post(new LoadUrlRunnable(this));
		}
		if (activity.printBean != null && activity.printBean.printType != 0) {
			activity.loadPrintInfo("TikuPrintIntro",
					activity.printBean.paperPrints);
		}
		activity.loadElectronicIntro("Tiku_Intro_Electronic", false, true, false);
		activity.loadTeamInfo("ShengcaiTeam");
		// The FAQ key starts as the plain one and is replaced for print type 1 or 2.
		String faqUrl = "Tiku_FAQ";
		if (activity.printBean != null && activity.printBean.printType == 1) {
			faqUrl = "TikuAndPrint_FAQ";
		}
		if (activity.printBean != null && activity.printBean.printType == 2) {
			faqUrl = "TikuAndBook_FAQ";
		}
		activity.loadFaqInfo(faqUrl);
		activity.loadBookDetail();
		activity.loadSpeeks();
		activity.loadRecommend();
	}
}
