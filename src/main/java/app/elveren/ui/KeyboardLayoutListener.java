package app.elveren.ui;

import app.common.DisplayUtil;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.tools.custom_view.CustomRelativeLayout;

/**
 * Global-layout listener that measures how much of the window's bottom lies outside the visible
 * frame. It reports that height, minus a stored baseline, to the soft input callback, together
 * with the visible rectangle.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CustomRelativeLayout layout;
    public final CustomRelativeLayout.SoftInputChangeListener callback;

    public KeyboardLayoutListener(CustomRelativeLayout v, CustomRelativeLayout.SoftInputChangeListener b_) {
        this.layout = v;
        this.callback = b_;
    }

    @Override
    public void onGlobalLayout() {

        Rect visibleRect = new Rect();
        ((Activity)CustomRelativeLayout.getHostContext(this.layout)).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        // The height is the root view height minus the visible bottom; a root of 1920 px with a
        // visible bottom of 1200 gives 720 px covered, such as by a keyboard.
        int currentHeight = ((Activity)CustomRelativeLayout.getHostContext(this.layout)).getWindow().getDecorView().getRootView().getHeight()
                - visibleRect.bottom;

        // Only a positive height under 100dp is stored as the baseline, and the reported delta
        // subtracts it.
        if (currentHeight > 0 && currentHeight < DisplayUtil.dip2px(CustomRelativeLayout.getHostContext(this.layout), 100.0f))
            CustomRelativeLayout.setCurrentHeight(layout, currentHeight);

        String message = CustomRelativeLayout.getHostContext(this.layout).getClass().getSimpleName() + ":" + currentHeight;

        try{
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        }catch(Exception e){

        }

        // If the baseline is 96 px and 816 px is covered, the callback receives 720.
        this.callback.onSoftInputChanged(currentHeight - CustomRelativeLayout.getCurrentHeight(this.layout), visibleRect);
    }
}
