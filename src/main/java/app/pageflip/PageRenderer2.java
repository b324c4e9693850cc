package app.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;

/**
 * Base of the page renderers: the page position and the bitmaps of the previous (0), current (1)
 * and next (2) page, drawn through the flip model.
 */
public abstract class PageRenderer2 implements Navigator {

    public final Context context;
    public final PageCurlModel flipModel;
    public final Handler handler;
    public int chapter;
    // 1-based page in the chapter
    public int page;
    public int pageCount;
    public final SparseArray<Bitmap> pageBitmaps;
    public final SparseArray<String[]> pageTexts;
    // 0 draws the dragged page, 1 steps the flip animation
    public int drawMode;

    public PageRenderer2(Context context, PageCurlModel flipModel, Handler handler) {
        this.context = context;
        this.flipModel = flipModel;
        this.handler = handler;
        pageBitmaps = new SparseArray<>();
        pageTexts = new SparseArray<>();
        flipModel.navigator = this;
    }

    public abstract void setSize(float width, float height) throws ShaderException;

    public abstract void drawFrame();

    public abstract void release();

    /**
     * Drops the cached pages so all three are loaded again.
     */
    public void prepareRefresh() {
        pageBitmaps.clear();
        pageTexts.clear();
    }
}
