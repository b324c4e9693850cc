package app.speak.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.PaperPrintBean;

import java.util.ArrayList;

/**
 * The book list of a print edition on the detail page: a "head" row, the books (title and
 * pages), and with more than three books a "foot-down" row that opens the full list and a
 * "foot-up" row that folds it back (FootClickListener). Starts folded when a folded list is given.
 */
public class PaperPrintAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<PaperPrintBean> sourceItems;
	public ArrayList<PaperPrintBean> filterItems;
	public ArrayList<PaperPrintBean> items;

	public PaperPrintAdapter(Activity activity, ArrayList<PaperPrintBean> sourceItems, ArrayList<PaperPrintBean> filterItems) {
		this.activity = activity;
		this.sourceItems = sourceItems;
		this.filterItems = filterItems;
		this.items = filterItems != null ? filterItems : sourceItems;
	}

	public static void setItems(PaperPrintAdapter adapter, ArrayList<PaperPrintBean> items) {
		adapter.items = items;
	}

	public static ArrayList<PaperPrintBean> getFilterItems(PaperPrintAdapter adapter) {
		return adapter.filterItems;
	}

	public static ArrayList<PaperPrintBean> getSourceItems(PaperPrintAdapter adapter) {
		return adapter.sourceItems;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_paper_print_info, parent, false);
			view.findViewById(R.id.cb_select_item).setVisibility(View.GONE);
		}
		TextView titleText = (TextView) view.findViewById(R.id.item_title);
		TextView infoText = (TextView) view.findViewById(R.id.item_info);
		PaperPrintBean bean = items.get(position);
		titleText.setText(bean.title);
		if ("head".equals(bean.intro) || "foot-down".equals(bean.intro) || "foot-up".equals(bean.intro)) {
			infoText.setVisibility(View.GONE);
		} else {
			infoText.setVisibility(View.VISIBLE);
			infoText.setText(bean.intro);
		}
		if ("foot-down".equals(bean.intro) || "foot-up".equals(bean.intro)) {
			view.setOnClickListener(new FootClickListener(this, bean));
		} else {
			view.setOnClickListener(null);
			view.setClickable(false);
		}
		return view;
	}
}
