package app.pageflip;

import app.reader.online.PageFlipListener;

import com.solbeno.pagecurl.PageFlipViewNew;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Renders the page for the slot in the view's tag (0 previous, 1 current, 2 next) from the
 * reader's chapter views and hands it to the view. Before page 1 it is the last page of the
 * previous chapter, after the last page the first page of the next one.
 */
public class PageRunnable implements Runnable {

    public final PageFlipViewNew view;

    public PageRunnable(PageFlipViewNew view) {
        this.view = view;
    }

    @Override
    public void run() {
        int slot = (Integer) view.getTag();
        PageRenderer2 renderer = view.renderer;
        EpubReaderOnlineSubChapter reader = ((PageFlipListener) PageFlipViewNew.getPageProvider(view)).chapter;
        // 0-based column of the page in the current chapter
        int row = renderer.page - 2 + slot;
        int index = renderer.chapter;
        if (row < 0) {
            index--;
        } else if (row >= renderer.pageCount) {
            index++;
        }
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(reader).get(index);
        if (item == null) {
            return;
        }
        view.putPage(slot, EpubReaderOnlineSubChapter.renderPage(reader, item, renderer.chapter, row), null);
    }
}
