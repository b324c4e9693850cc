package app.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter whose rows keep their child views in a Holder, by name: bindView looks them up once
 * when a row of getLayoutRes is made, showItem fills them for the row's item.
 */
public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    public final Context context;
    public final List<T> data;

    public ViewHolderAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public class Holder {
        public final HashMap<String, View> views = new HashMap<String, View>();
    }

    public abstract int getLayoutRes();

    public abstract void bindView(Holder holder, View convertView, int position);

    public abstract void showItem(Holder holder, T item, int position);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
            holder = new Holder();
            bindView(holder, convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        showItem(holder, data.get(position), position);
        return convertView;
    }
}
