/*
 * Runnable that, when run, calls ToolsUtil.showSoftInput2 with the parent view's activity and the
 * target view, to show the soft keyboard for that target.
 */
package app.elveren.ui;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;
import com.tools.util.ToolsUtil;

public class FocusViewTask implements Runnable {

    public final ElveRenParentView view;
    public final View target;

    public FocusViewTask(ElveRenParentView v, View focusView) {
        this.view = v;
        this.target = focusView;
    }

    @Override
    public void run() {
        ToolsUtil.showSoftInput2(ElveRenParentView.getActivity(this.view), this.target);
    }
}
