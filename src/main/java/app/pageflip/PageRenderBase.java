package app.pageflip;

import android.content.Context;
import android.os.Handler;

/**
 * Page renderer of PageFlipView: starts at a given page and carries that view's refresh flags.
 */
public abstract class PageRenderBase extends PageRenderer2 {

    public boolean pendingReset;
    public boolean pendingRefresh;
    public int maxPage;

    public PageRenderBase(Context context, PageCurlModel flipModel, Handler handler, int page) {
        super(context, flipModel, handler);
        this.page = page;
    }
}
