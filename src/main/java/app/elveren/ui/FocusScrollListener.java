/*
 * Focus listener that, when a view listed in the map gains focus, records that view as the
 * layout's anchor. It then calls the stored layout listener at once, so the keyboard offset is
 * recomputed without waiting for the next layout pass.
 */
package app.elveren.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tools.custom_view.CustomRelativeLayout;

import java.util.Map;

public class FocusScrollListener implements View.OnFocusChangeListener {

    public final CustomRelativeLayout layout;
    public final Map viewMap;
    public final ViewTreeObserver.OnGlobalLayoutListener listener;

    public FocusScrollListener(CustomRelativeLayout cl, Map map, ViewTreeObserver.OnGlobalLayoutListener l) {
        this.layout = cl;
        this.viewMap = map;
        this.listener = l;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Losing focus, or gaining focus on a view that is not a map key, changes nothing.
        if (hasFocus && viewMap.containsKey(view)) {
            CustomRelativeLayout.setAnchorView(layout, view);
            listener.onGlobalLayout();
        }
    }
}
