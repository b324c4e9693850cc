/*
 * Supplies a popup menu list in which each row shows the name and icon at the same index of two
 * parallel lists, reusing row views through a MenuHolder kept as the view tag.
 */
package app.speak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	/**
	 * The row count comes from menuName alone, so menuIcon needs at least as many entries, or
	 * getView throws for the missing index.
	 */
	public List<String> menuName;
	public List<Integer> menuIcon;
	public LayoutInflater inflater;
	
	public MenuAdapter(Context pContext,List<String> menuName,List<Integer> menuIconSrc){
		this.menuName = menuName;
		this.menuIcon = menuIconSrc;
		inflater = LayoutInflater.from(pContext);
	}
	
	/**
	 * Both list references are swapped and the rows redrawn; the lists are used as given, not
	 * copied.
	 */
	public void setItems(List<String> menuName,List<Integer> menuIconSrc){
		this.menuName = menuName;
		this.menuIcon = menuIconSrc;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return menuName.size();
	}

	@Override
	public Object getItem(int position) {
		return menuName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuHolder mi_h;
		// Rows are inflated and looked up only when new; recycled rows get their holder back from
		// the tag, and only their text and icon are reset.
		if(convertView == null){
			mi_h = new MenuHolder();
			convertView = inflater.inflate(R.layout.adapter_popupwindow_listview, null);
			mi_h.txt = (TextView) convertView.findViewById(R.id.menu_item_text);
			mi_h.img = (ImageView) convertView.findViewById(R.id.menu_item_img);		
			convertView.setTag(mi_h);
		}else{
			mi_h = (MenuHolder) convertView.getTag();
		}
		mi_h.txt.setText(menuName.get(position));
			mi_h.img.setImageResource(menuIcon.get(position));
		return convertView;
	}
	
	class MenuHolder{
		public TextView txt;
		public ImageView img; 

		public MenuHolder() {}
	}
}
