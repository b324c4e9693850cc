/*
 * Callback run when a media load finishes: it loads the current folder's media, builds a new
 * MediaGridAdapter over it, attaches that adapter to the grid and refreshes the folder list.
 * onSelected is empty, so selection results are not handled here.
 */
package app.listener;

import com.example.stk.MultipleCameraActivity;
import app.reader.ui.ResultCallback;

import java.util.ArrayList;

public class MultipleCameraCallback implements ResultCallback {
    public final MultipleCameraActivity activity;

    public MultipleCameraCallback(MultipleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        try {
            // Loading comes first because the new adapter is built from
            // getCurrentDirectoryItemList right after.
            MultipleCameraActivity.loadMediaOf(this.activity);
            // the grid's adapter holds a copy of the list, so the loaded folder needs a new one
            MultipleCameraActivity.setContentAdapter(activity, activity.new MediaGridAdapter(MultipleCameraActivity.getActivity(activity),
                    MultipleCameraActivity.getColumnWidth(activity), MultipleCameraActivity.getCurrentDirectoryItemList(activity)));
            MultipleCameraActivity.getContentGrid(activity).setAdapter(MultipleCameraActivity.getContentAdapter(activity));
            // The directory list keeps its adapter and is only told to redraw.
            MultipleCameraActivity.getDirAdapter(activity).notifyDataSetChanged();
        } catch (Exception e) {
            // A failure at any step is logged and skips the steps after it, e.g. the grid then
            // keeps its old adapter.
            e.printStackTrace();
        }
    }

    @Override // ResultCallback
    public void onSelected(ArrayList<String> selectedPaths, ArrayList<String> selectedOriginPaths) {
    }
}
