/*
 * Switches the media picker to the folder chosen in the directory list, then hides the list. A
 * click on a folder whose name differs from the title text rebuilds the folder flags, the media
 * list, the current index, the grid adapter and the title for that folder. The hide runnable is
 * posted in every case.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.stk.MultipleCameraActivity;
import com.tools.bean.DirEntity;

import java.util.ArrayList;

/**
 * Directory list item click listener. Switches to the chosen folder, updates
 * the media adapter and then posts a HideCameraRunnable.
 */
public class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
	public final MultipleCameraActivity activity;

	public DirectoryItemClickListener(MultipleCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> viewGroup, View view, int position, long l) {

		// 判断文件夹是否相同，不相同则切换
		if (!((DirEntity) MultipleCameraActivity.getDirList(activity).get(position)).name
				.equals(MultipleCameraActivity.getTitleView(activity).getText().toString())) {
			// Exactly one entry ends up with isDir true, the clicked one; every other entry is
			// cleared, so the list adapter marks a single folder.
			for (int i = 0; i < MultipleCameraActivity.getDirList(activity).size(); ++i) {
				if (position == i) {
					((DirEntity) MultipleCameraActivity.getDirList(activity).get(i)).isDir = true;
				} else {
					((DirEntity) MultipleCameraActivity.getDirList(activity).get(i)).isDir = false;
				}
			}
			MultipleCameraActivity.getDirAdapter(activity).notifyDataSetChanged();
			// The folder's media list is taken from the directory map keyed by folder name. A new
			// MediaGridAdapter is built on that list with the stored column width and replaces the
			// previous folder's adapter on the grid.
			MultipleCameraActivity.setCurrentDirectoryItemList(activity,
					(ArrayList) MultipleCameraActivity.getDirectoryMediaData(activity)
							.get(((DirEntity) MultipleCameraActivity.getDirList(activity).get(position)).name));
			MultipleCameraActivity.setCurrentDirectoryIndex(activity, position);
			MultipleCameraActivity.setContentAdapter(activity,
					activity.new MediaGridAdapter(MultipleCameraActivity.getActivity(activity),
							MultipleCameraActivity.getColumnWidth(activity),
							MultipleCameraActivity.getCurrentDirectoryItemList(activity)));
			MultipleCameraActivity.getContentGrid(activity).setAdapter(MultipleCameraActivity.getContentAdapter(activity));
			MultipleCameraActivity.getTitleView(activity).setText(
					((DirEntity) MultipleCameraActivity.getDirList(activity).get(position)).name + " ");
			MultipleCameraActivity.getTitleView(activity).setCompoundDrawables(null, null,
					MultipleCameraActivity.getArrowDownDrawable(activity), null);
		}

        // Posted 200 ms later whether or not the folder changed, so the list closes even when the
        // current folder is picked again.
        MultipleCameraActivity.getDirListLayout(activity).postDelayed(new HideCameraRunnable(this), 200);
	}
}
