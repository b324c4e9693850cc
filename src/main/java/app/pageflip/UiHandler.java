package app.pageflip;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.solbeno.pagecurl.PageFlipViewNew;

/**
 * Runs on the UI thread after each frame: loads missing pages, keeps an animation going and, when
 * a flip ends, moves the cached pages by one, tells the page provider and loads the missing page.
 */
public class UiHandler extends Handler {

    public final PageFlipViewNew view;

    public UiHandler(PageFlipViewNew view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != CurlRenderer.MSG_FRAME_DRAWN) {
            return;
        }
        // A renderer made for a new surface starts without pages
        if (!view.isPageReady()) {
            view.getOtherPage();
        }
        PageCurlModel model = view.pageCurl;
        if (model.isAnimating()) {
            view.requestRender();
            return;
        }
        FlipPhase phase = model.phase;
        if (phase != FlipPhase.END_WITH_FORWARD && phase != FlipPhase.END_WITH_BACKWARD
                && phase != FlipPhase.END_WITH_RESTORE) {
            return;
        }
        // Forward after a plain flip shows the next page, backward after flipping back the
        // previous one; anything else stays on the current page.
        int step = 0;
        if (phase == FlipPhase.END_WITH_FORWARD && !model.turningBack) {
            step = 1;
        } else if (phase == FlipPhase.END_WITH_BACKWARD && model.turningBack) {
            step = -1;
        }
        PageRenderer2 renderer = view.renderer;
        view.renderLock.lock();
        try {
            if (step != 0) {
                shift(renderer.pageBitmaps, step);
                shift(renderer.pageTexts, step);
                renderer.page += step;
            }
            model.turningBack = false;
            model.phase = FlipPhase.END_FLIP;
        } finally {
            view.renderLock.unlock();
        }
        if (step != 0) {
            PageFlipViewNew.getPageProvider(view).turnToPage(renderer.chapter, renderer.page, renderer.pageCount);
            view.getOtherPage();
        }
        view.requestRender();
    }

    private static <T> void shift(SparseArray<T> slots, int step) {
        if (step > 0) {
            slots.put(0, slots.get(1));
            slots.put(1, slots.get(2));
            slots.remove(2);
        } else {
            slots.put(2, slots.get(1));
            slots.put(1, slots.get(0));
            slots.remove(0);
        }
    }
}
