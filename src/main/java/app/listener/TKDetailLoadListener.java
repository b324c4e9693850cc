/*
 * Handles the detail response for a question bank. The loading helper is dismissed and the scroll
 * view is shown before parsing. The JSON must have status 1 and give a parsed product; otherwise
 * the refresh layout replaces the scroll view, as it also does on any exception. When a data
 * object is present, fields such as categoryId, VIP state, sell point, cover and guide videos are
 * copied to the activity and the buy state is saved. Then the product detail is loaded with type 3
 * and loading is finished.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.example.stk.TKDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class TKDetailLoadListener implements Response.Listener {
	public final TKDetailActivity activity;

	public TKDetailLoadListener(TKDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		// 请求成功完成的回调函数
		String s = (String) arg0;
		try {
			if (activity.loadingHelper != null && activity.loadingHelper.isShowing()) {
				activity.loadingHelper.dismiss();
			}
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.scrollView.smoothScrollTo(0, 0);
			activity.refreshLayout.setVisibility(View.GONE);
			// The cleaned json text is what parseProductInfo receives, while the raw s is what
			// saveBookBuyState stores.
			String json = JsonParser.removeBom(s);
			JSONObject arg0Json = new JSONObject(json);
			String s3 = "题库详情页" + arg0Json.toString();
			try {
				// 日志分类代码，当前未使用
				int code = ResultCodes.CODE_10;
				int subCode = ResultCodes.CODE_13;
			} catch (Exception ignore) {
			}

			// The bottom layout is shown before status is checked, so it stays visible even when a
			// later branch switches to the refresh layout.
			activity.bottomLayout.setVisibility(View.VISIBLE);
			int status = -1;
			status = arg0Json.getInt("status");
			if (status == 1) {
				TKDetailActivity.setProductInfo(activity, TKDetailActivity.parseProductInfo(activity, json));
				if (TKDetailActivity.getProduct(activity) != null) {

					if (arg0Json.has("data")) {
						JSONObject jsonData = arg0Json.getJSONObject("data");
						activity.readPrintInfo(jsonData);
						// getString throws when coverTipDesc is missing, which sends the whole
						// response to the catch and the refresh layout, even though the value is
						// not kept.
						jsonData.getString("coverTipDesc");
						if (jsonData.has("fenXiaoInch")) {
							double fenXiaoInch = jsonData.getDouble("fenXiaoInch");
						}
						
						if (jsonData.has("categoryId")) {
							activity.classId = jsonData.getString("categoryId");
						}

						// Inside this block vipEndTime and vipBuyPrice are required; a missing
						// key, or a time that is empty after stripping, throws and leads to the
						// refresh layout.
						if (jsonData.has("isVip")) {
							activity.freeFlag = jsonData.getInt("isVip");
							activity.priceMode = DisplayUtil.optIntOrDefault(jsonData, "isShowBuyVip", 0);
							String vipEndTime = jsonData.getString("vipEndTime");
							// The pattern removes every character other than digits, '-', '+' and
							// '|'; for example, "/Date(123456)/" becomes "123456" before
							// Long.parseLong.
							Pattern NUMBER_PATTERN = Pattern.compile("[^-|+|\\d]");
							vipEndTime = NUMBER_PATTERN.matcher(vipEndTime).replaceAll("").trim();
							Date date = new Date(Long.parseLong(vipEndTime));
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
							String vipendtime = dateFormat.format(date);
							activity.captionPrice = jsonData.getDouble("vipBuyPrice");
							PrefsStore.saveBookVipStatus(TKDetailActivity.getActivity(activity), "", jsonData);
						}

						if (jsonData.has("sellPoint")) {//卖点
							String sellPoint=jsonData.getString("sellPoint");
							// sellPoint is kept only when it is non-empty and not the literal text
							// "null".
							if (!TextUtils.isEmpty(sellPoint) && !"null".equals(sellPoint))
								activity.extraText = sellPoint;
						}

						if (jsonData.has("coverVideoUrl")) {//顶部视频
							String coverVideoUrl=jsonData.getString("coverVideoUrl");
							String coverVideoImage = jsonData.getString("coverVideoImage");
							// The array holds the image first and the URL second; an empty URL
							// leaves coverVideoUrls unchanged.
							if (!TextUtils.isEmpty(coverVideoUrl))
								activity.coverVideoUrls = new String[] { coverVideoImage, coverVideoUrl };
						}

						if (jsonData.has("daoxueVideoUrl")) {
							String daoxueVideoUrl=jsonData.getString("daoxueVideoUrl");
							String daoxueVideoImg = jsonData.getString("daoxueVideoImg");
							if (!TextUtils.isEmpty(daoxueVideoUrl)) {
								activity.showVideoGuide(new String[] { daoxueVideoImg, daoxueVideoUrl } );
							}
						}
						
						// Pairs the product picture with an empty second entry, matching the
						// two-slot layout of coverVideoUrls.
						activity.coverImageUrls = new String[]{TKDetailActivity.getProduct(activity).getPic(),""};

						// bookId must parse as an int or the catch shows the refresh layout; the
						// last argument is true only when the pay type is "1".
						PrefsStore.saveBookBuyState(TKDetailActivity.getActivity(activity), 3, Integer.parseInt(activity.bookId), s, "1".equals(TKDetailActivity.getPayType(activity)));
					}
					// Runs whether or not data was present, as long as status is 1 and a product
					// was parsed.
					activity.loadProductDetail(activity.bookId, 3);
					TKDetailActivity.finishLoading(activity);

				} else {
					// 解析出错
					activity.refreshLayout.setVisibility(View.VISIBLE);
					activity.scrollView.setVisibility(View.GONE);
					// 说明该题库由于某些原因不进行显示
				}
			} else {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.scrollView.setVisibility(View.GONE);
				// 说明该题库由于某些原因不进行显示
			}
		} catch (Exception e) {
			// JSON 数据解析异常
			e.printStackTrace();
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.scrollView.setVisibility(View.GONE);
		}
	}
}
