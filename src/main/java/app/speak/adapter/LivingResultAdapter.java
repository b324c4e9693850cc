/*
 * Backs a ListView of LivingResult entries, showing each one's resultMessage as a name and its
 * resultCode as a bracketed status label. getView reuses recycled rows by keeping their two
 * TextViews in an ItemHolder stored as the row's tag.
 */
package app.speak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.LivingResult;

import java.util.ArrayList;

public class LivingResultAdapter extends BaseAdapter {

	public ArrayList<LivingResult> items;
	public LayoutInflater inflater;

	public LivingResultAdapter(Context context, ArrayList<LivingResult> items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {

		if (items == null) {
			return 0;
		} else {
			return items.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ItemHolder {

		public TextView statusView;
		public TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled convertView already
		// carries its ItemHolder in the tag.
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.living_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.living_name);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.living_status);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		int code = items.get(position).resultCode;
		String statusText = "";
		
		// Codes 1 and 2 get their own labels, 3 and 4 share one, and any other code keeps the
		// empty label.
		switch(code){
		case 1:
			statusText = "[即将开始]";
			break;
		case 2:
			statusText = "[直播中]";
			break;
		case 3:
		case 4:
			statusText = "[已结束]";
			break;
		}
		
		String text = items.get(position).resultMessage;
		// When the message is null, both texts are cleared.
		if(text != null){
			holder.statusView.setText(statusText);
			holder.nameView.setText(text);
		}
		else{
			holder.statusView.setText("");
			holder.nameView.setText("");
		}

		return convertView;
	}

}
