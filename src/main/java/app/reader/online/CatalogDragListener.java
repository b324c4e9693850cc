/*
 * Drives the catalog panel while the user drags it. Each leftward drag offset shifts the catalog
 * left and fades the main view. On release, the main view's tag is set to "hide" or "show" and the
 * chapter's hide runnable is posted to the main view. Drags are ignored while a tag is already
 * set, so a new drag only starts after the tag has been cleared.
 */
package app.reader.online;

import android.widget.RelativeLayout;

import app.reader.ui.ResultCodes;
import com.solbeno.view.CatalogView;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class CatalogDragListener implements CatalogView.ViewCallback {
    public final EpubReaderOnlineSubChapter chapter;

    public CatalogDragListener(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }

    @Override
    public void onDragOffset(float offset) {
        String dragText = "开启拖拽" + offset;
        try{
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        }catch (Exception e){}
        // Only leftward (negative) offsets apply, and only while no hide/show decision is pending
        // in the main view's tag.
        if (offset < 0 && EpubReaderOnlineSubChapter.getMainView(chapter).getTag() == null) {
            // The catalog widens by the drag distance while its left margin moves left by the same
            // amount, so its right edge stays put; e.g. page width 1000 and offset -200 give width
            // 1200 and margin -200.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (EpubReaderOnlineSubChapter.getPageSize(chapter)[0] - offset), EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
            params.leftMargin = (int) offset;
            EpubReaderOnlineSubChapter.getCatalogView(chapter).setLayoutParams(params);
            // Alpha falls linearly with the drag distance over the animated view's width; e.g.
            // width 800 and offset -200 give 0.75, and drags past the full width are clamped to 0.
            float alpha = 1.0F - -offset / (float) EpubReaderOnlineSubChapter.getAnimatedView(chapter).getWidth();
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }

            EpubReaderOnlineSubChapter.getMainView(chapter).setAlpha(alpha);
        }

    }

    @Override
    public void onDragRelease() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) EpubReaderOnlineSubChapter.getCatalogView(chapter).getLayoutParams();
        int leftMargin = params.leftMargin;
        double pageWidth;
        // A release with no leftward shift does nothing.
        if (leftMargin < 0) {
            pageWidth = (double) EpubReaderOnlineSubChapter.getPageSize(chapter)[0];
            Double.isNaN(pageWidth);
            // Dragging past 35% of the page width chooses hide; e.g. with width 1000, any margin
            // below -350 hides.
            if ((double) leftMargin < -0.35D * pageWidth) {
                EpubReaderOnlineSubChapter.getMainView(chapter).setTag("hide");
            } else {
                EpubReaderOnlineSubChapter.getMainView(chapter).setTag("show");
            }

            // The posted runnable runs later from the main view's message queue, after the tag
            // above is in place.
            EpubReaderOnlineSubChapter.getMainView(chapter).post(EpubReaderOnlineSubChapter.getHideRunnable(chapter));
            try{
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            }catch (Exception e){}
        }

    }
}
