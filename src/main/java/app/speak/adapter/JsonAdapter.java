package app.speak.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * RecyclerView adapter over a JSONArray: each row is one JSONObject. Subclasses give the layout of a
 * view type, look up its child views once (bindItemViews) and fill them (bindItem). Views that were
 * given a holder as tag under their own id and clickListener as listener report to onItemClick.
 */
public abstract class JsonAdapter extends RecyclerView.Adapter<JsonAdapter.DownloadTaskInfo> {

	public Context context;

	public JSONArray data;

	public View.OnClickListener clickListener = new RowClickListener();

	public JsonAdapter(Context c, JSONArray items) {
		this.context = c;
		this.data = items != null ? items : new JSONArray();
	}

	/**
	 * Layout of a view type; 0 gives an empty row.
	 */
	public abstract int getLayoutRes(int viewType);

	public abstract void bindItemViews(DownloadTaskInfo vh, View view, int viewType);

	public abstract void bindItem(DownloadTaskInfo vh, JSONObject jo, int viewType);

	public abstract void onItemClick(View v, DownloadTaskInfo holder, JSONObject jo, int position);

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.length();
	}

	@Override
	public DownloadTaskInfo onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = getLayoutRes(viewType);
		View view = layout != 0 ? LayoutInflater.from(context).inflate(layout, parent, false) : new View(context);
		DownloadTaskInfo vh = new DownloadTaskInfo(view);
		bindItemViews(vh, view, viewType);
		return vh;
	}

	@Override
	public void onBindViewHolder(DownloadTaskInfo holder, int position) {
		bindItem(holder, data.optJSONObject(position), getItemViewType(position));
	}

	/**
	 * Row holder: the child views bindItemViews looked up, by name.
	 */
	public static class DownloadTaskInfo extends RecyclerView.ViewHolder {

		public HashMap<String, View> views = new HashMap<String, View>();

		public DownloadTaskInfo(View itemView) {
			super(itemView);
		}
	}

	public class RowClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Object tag = v.getTag(v.getId());
			if (!(tag instanceof DownloadTaskInfo)) return;
			DownloadTaskInfo holder = (DownloadTaskInfo) tag;
			int position = holder.getAdapterPosition();
			if (position < 0 || position >= getItemCount()) return;
			onItemClick(v, holder, data.optJSONObject(position), position);
		}
	}
}
