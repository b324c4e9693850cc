/*
 * Handles a tap that opens the area picker. It reads the cached province and city XML, parses it
 * into area entries and starts DisAreaActivity for a result. Until the XML is cached, the tap only
 * shows a wait message.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.example.stk.DisAreaActivity;
import com.tools.bean.AreaEntity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

import app.reader.ui.DialogHelper;
import app.reader.ui.ApiConstants;

public class AreaPickClickListener implements View.OnClickListener {
	public final BookInfoBaseActivity activity;

	public AreaPickClickListener(BookInfoBaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String strAllXml = ToolsUtil.getCachedData((Context) BookInfoBaseActivity.getHostActivity(activity),
				ApiConstants.provinceCityXmlUrl);
		// Null and empty cache results both count as not yet loaded.
		if (TextUtils.isEmpty(strAllXml)) {
			DialogHelper.showMessage(BookInfoBaseActivity.getHostActivity(activity),
					"信息获取中，请稍后");

			return;
		}
		ArrayList<AreaEntity> list = ToolsUtil.parseAreaList(strAllXml);
		if (list.size() > 0) {
			Intent intent = new Intent(
					BookInfoBaseActivity.getHostActivity(activity),
					DisAreaActivity.class);
			intent.putExtra("list", list);
			intent.putExtra("type", "province");
			intent.putExtra("tempCode", activity.areaCode);
			// The host activity receives the picker's result in onActivityResult under request
			// code 11. An empty parsed list starts nothing.
			BookInfoBaseActivity.getHostActivity(activity).startActivityForResult(intent, 11);
		}
	}
}
