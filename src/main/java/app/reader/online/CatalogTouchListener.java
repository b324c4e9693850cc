/*
 * Relays horizontal drags on the catalog view to the view's callback while its swiping flag is
 * set, and reports the release when the gesture ends. It always returns true, so the view consumes
 * every touch it receives.
 */
package app.reader.online;

import android.view.MotionEvent;
import android.view.View;

import com.solbeno.view.CatalogView;

public class CatalogTouchListener implements View.OnTouchListener {
    public final CatalogView catalogView;

    public CatalogTouchListener(CatalogView view) {
        catalogView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN (0) does nothing here, and ACTION_UP (1) and ACTION_CANCEL (3) both end
            // a swipe. On either, the swiping flag is cleared before the callback, if any, gets
            // onDragRelease.
            case 0:
                break;
            case 1:
            case 3:
                if (CatalogView.isSwiping(catalogView)) {
                    CatalogView.setSwiping(catalogView, false);
                    if (CatalogView.getCallback(catalogView) != null) {
                        CatalogView.getCallback(catalogView).onDragRelease();
                        break;
                    }
                }
                break;
            case 2:
                if (CatalogView.isSwiping(catalogView)) {
                    // The offset is the total since the recorded down position, not since the last
                    // move. For example, downX 100 and rawX 160 give 60.
                    float move = event.getRawX() - CatalogView.getDownX(catalogView);
                    if (CatalogView.getCallback(catalogView) != null) {
                        CatalogView.getCallback(catalogView).onDragOffset(move);
                        break;
                    } else {
                        return true;
                    }
                }
                break;
        }
        return true;
    }
}
