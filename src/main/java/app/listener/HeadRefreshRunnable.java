/*
 * Adds an uploaded photo to the help screen's photo strip and resizes the strip to fit. It removes
 * the list's last entry, appends the new HeadBean and passes the list to
 * ToolsUtil.addHeadPlaceholder. It then stores the new size as the photo count. The grid is
 * widened to 88dp per entry and given one column per entry, and the adapter is notified before the
 * scroll area is shown and the add button is marked selected.
 */
package app.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.DisplayUtil;
import com.example.stk.Speek_HelpActivity;
import com.tools.bean.HeadBean;
import com.tools.util.ToolsUtil;

public class HeadRefreshRunnable implements Runnable {
    public final PhotoUploadRunnable uploadRunnable;
    public final HeadBean headBean;

    public HeadRefreshRunnable(PhotoUploadRunnable uploadRunnable, HeadBean headBean) {
        this.uploadRunnable = uploadRunnable;
        this.headBean = headBean;
    }

    @Override
    public void run() {
        // Removes the last entry before appending the new photo. On an empty list, size() - 1 is
        // -1 and remove throws.
        Speek_HelpActivity.getPhotos(uploadRunnable.activity).remove(Speek_HelpActivity.getPhotos(uploadRunnable.activity).size() - 1);
        Speek_HelpActivity.getPhotos(uploadRunnable.activity).add(headBean);
        ToolsUtil.addHeadPlaceholder(Speek_HelpActivity.getPhotos(uploadRunnable.activity));
        // The count is read after addHeadPlaceholder, so it includes anything that call added to
        // the list.
        Speek_HelpActivity.setPhotoCount(uploadRunnable.activity, Speek_HelpActivity.getPhotos(uploadRunnable.activity).size());
        int width = DisplayUtil.dpToPx(Speek_HelpActivity.getActivity(uploadRunnable.activity), 88.0F);
        // For example, three entries at 88dp on a 2x-density screen give 3 × 176 = 528 px of
        // width, while the height stays fixed at 80dp.
        int itemsWidth = width * Speek_HelpActivity.getPhotoCount(uploadRunnable.activity);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(itemsWidth, DisplayUtil.dpToPx(Speek_HelpActivity.getActivity(uploadRunnable.activity), 80.0F));
        Speek_HelpActivity.getGridLayout(uploadRunnable.activity).setLayoutParams(params);
        // One column per entry keeps every item on a single row whose width matches the layout
        // params set above.
        Speek_HelpActivity.getTableGrid(uploadRunnable.activity).setNumColumns(Speek_HelpActivity.getPhotoCount(uploadRunnable.activity));
        Speek_HelpActivity.getPhotoAdapter(uploadRunnable.activity).notifyDataSetChanged();
        Speek_HelpActivity.getPicsScroll(uploadRunnable.activity).setVisibility(View.VISIBLE);
        Speek_HelpActivity.getAddPicButton(uploadRunnable.activity).setSelected(true);
    }
}
