/*
 * Opens the bottom share screen for a product. It takes the share template and fills the product
 * name, id and platform id into its title, text and URL. It attaches the share picture, extra
 * parameters and a QR code URL, then starts the screen with no transition animation. Any
 * exception, such as a missing template, is printed and nothing opens.
 */
package app.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.reader.ui.ApiConstants;
import com.example.stk.BottomShareActivity;
import com.example.stk.TKDetailActivity;
import com.tools.bean.ModeBean;
import com.tools.util.ToolsUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TKShareClickListener implements View.OnClickListener {

	public final TKDetailActivity activity;

	public TKShareClickListener(TKDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		try {
			Intent intent = new Intent();
			intent.setClass(TKDetailActivity.getActivity(activity), BottomShareActivity.class);
			ModeBean bean = ToolsUtil.getShareProductMode(TKDetailActivity.getActivity(activity));
			String distribution = bean.getModeTitle().replace("{#name#}", TKDetailActivity.getProduct(activity).getName());
			String text = bean.getModeDesc().replace("{#name#}", TKDetailActivity.getProduct(activity).getName());
			// A non-empty share description on the product replaces the template text.
			if (TKDetailActivity.getProduct(activity) != null
					&& !TextUtils.isEmpty(TKDetailActivity.getProduct(activity).getShareDescription()))
				text = TKDetailActivity.getProduct(activity).getShareDescription();
			bean.setModeTitle(distribution);
			bean.setModeDesc(text);
			bean.setModePic(TKDetailActivity.getSharePic(activity));
			Map<String, String> params = new HashMap<String, String>();
			params.put("bookid", TKDetailActivity.getProduct(activity).getId());
			params.put("platnum", "3");
			bean.setParams(params);
			String platID = "9";
			String url = bean.getModeUrl().replace("{#productID#}", TKDetailActivity.getProduct(activity).getId()).replace("{#platID#}", platID);
			// The filled URL is UTF-8 encoded before being appended to the QR code service URL, so
			// its query characters stay inside one parameter.
			bean.setQRCodeUrl(ApiConstants.twoDCodeUrl + URLEncoder.encode(url ,"UTF-8"));
			bean.setModeUrl(url);
			intent.putExtra("shareBean", bean);
			intent.putExtra("shareQRCode", true);
			TKDetailActivity.getActivity(activity).startActivity(intent);
			TKDetailActivity.getActivity(activity).overridePendingTransition(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
