/*
 * Handles a tap in the area list, looking up the row by position in the activity's current area
 * list. A province row opens a new instance of this screen listing that province's cities. A city
 * row hands the city back to the calling screen as the result and closes this one.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.DisAreaActivity;
import com.tools.bean.AreaEntity;

import java.util.ArrayList;

public class AreaItemClickListener implements AdapterView.OnItemClickListener {
	public final DisAreaActivity activity;

	public AreaItemClickListener(DisAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AreaEntity entity = DisAreaActivity.getAreaList(activity).get(position);
		String type = DisAreaActivity.getType(activity);
		// The list type is read from the activity, and any type other than "province" or "city"
		// matches no case, so the tap does nothing.
		switch (type) {
			case "province":// 如果是省，那么跳到市级城市列表
				ArrayList<AreaEntity> cityList = entity.children;
				// A province whose children list is null or empty ignores the tap and opens
				// nothing.
				if (null != cityList && cityList.size() > 0) {
					Intent intent = new Intent(DisAreaActivity.getActivity(activity), DisAreaActivity.class);
					intent.putExtra("list", cityList);
					intent.putExtra("type", "city");
					intent.putExtra("tempCode", DisAreaActivity.getTempCode(activity));
					intent.putExtra("title", entity.name);
					// The chosen province is stored on the activity before the city screen is
					// started with request code 11.
					DisAreaActivity.setSelectedProvince(activity, entity);
					DisAreaActivity.getActivity(activity).startActivityForResult(intent, 11);
				}
				break;
			case "city":// 如果是市，直接返回本市
				Intent intent = new Intent();
				intent.putExtra("city", entity);
				DisAreaActivity.getActivity(activity).setResult(Activity.RESULT_OK, intent);
				DisAreaActivity.getActivity(activity).finish();
				break;
		}
	}
}
