package app.speak.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of the face picker: each item is the name of a drawable ("face1" ...,
 * "delete_expression" for the last cell), shown as its image.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public int page;

	public ExpressionAdapter(Context context, int page, List<String> names) {
		super(context, 0, names);
		this.page = page;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(getContext());
			int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		String name = getItem(position);
		imageView.setImageResource(getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName()));
		return imageView;
	}
}
