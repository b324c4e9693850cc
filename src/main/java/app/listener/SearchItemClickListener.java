/*
 * Item click listener for the folder list popup of the image picker. When the clicked entry's name
 * differs from the title text, only that entry is flagged, a new image adapter is built from the
 * folder's images in bucketMedia, and the title text and arrow are updated. In every case the
 * folder list is hidden 200 ms later by SingleCameraHideRunnable.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.stk.SingleCameraActivity;

/**
 * Handles directory selection in the directory list popup.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final SingleCameraActivity activity;

    public SearchItemClickListener(SingleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!activity.dirEntities.get(i).name.equals(SingleCameraActivity.getTitleView(activity).getText().toString())) {
            // isDir becomes true only for the clicked index; e.g. clicking index 2 of 4 entries
            // gives false, false, true, false.
            for (int j = 0; j < activity.dirEntities.size(); j++) {
                activity.dirEntities.get(j).isDir = i == j;
            }
            SingleCameraActivity.getDirAdapter(activity).notifyDataSetChanged();
            // 更换标题和数据源
            activity.currentImages = activity.bucketMedia.get(activity.dirEntities.get(i).name);
            // A new ImageAdapter replaces the old one and is stored in the activity before the
            // grid receives it.
            SingleCameraActivity.setImageAdapter(activity, activity.new ImageAdapter(SingleCameraActivity.getActivity(activity), SingleCameraActivity.getColumnWidth(activity), activity.currentImages));
            SingleCameraActivity.getGridView(activity).setAdapter(SingleCameraActivity.getImageAdapter(activity));
            SingleCameraActivity.getTitleView(activity).setText(activity.dirEntities.get(i).name + " ");
            SingleCameraActivity.getTitleView(activity).setCompoundDrawables(null, null, SingleCameraActivity.getArrowDownDrawable(activity), null);
        }
        SingleCameraActivity.getDirListLayout(activity).postDelayed(new SingleCameraHideRunnable(this), 200);
    }
}
