package app.reader.online;

import android.view.View;
import android.widget.RelativeLayout;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Animates the catalog panel sliding in or out, driven by the main view's tag: "hide", "show", or
 * null, which stops the run. Each frame moves the catalog's left margin by the getFontScale value
 * and sizes the panel to the page width minus the margin and to the page height. It sets the main
 * view's alpha to 1 minus the hidden share of the animated view's width, floored at 0, and reposts
 * the reader's hide runnable 10 ms later. Once the run ends, the tag is cleared and the layout
 * params are reset.
 */
public class SlideMenuRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter reader;

    public SlideMenuRunnable(EpubReaderOnlineSubChapter reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // A cleared tag means no slide is in progress, so the run stops without reposting.
        if (EpubReaderOnlineSubChapter.getMainView(this.reader).getTag() == null) {
            return;
        }
        if (EpubReaderOnlineSubChapter.getMainView(this.reader).getTag().equals("hide")) {
            // Hiding moves the margin left. Once it passes minus the page width, the panel is set
            // GONE, alpha is restored and params reset to MATCH_PARENT.
            float margin = ((float) ((RelativeLayout.LayoutParams) EpubReaderOnlineSubChapter.getCatalogView(this.reader).getLayoutParams()).leftMargin) - EpubReaderOnlineSubChapter.getFontScale(this.reader);
            if (margin < -EpubReaderOnlineSubChapter.getPageSize(this.reader)[0]) {
                EpubReaderOnlineSubChapter.getMainView(this.reader).setTag(null);
                EpubReaderOnlineSubChapter.getCatalogView(this.reader).setVisibility(View.GONE);
                EpubReaderOnlineSubChapter.getAnimatedView(this.reader).setAlpha(1.0f);
                EpubReaderOnlineSubChapter.getCatalogView(this.reader).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                return;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (EpubReaderOnlineSubChapter.getPageSize(this.reader)[0] - margin), EpubReaderOnlineSubChapter.getPageSize(this.reader)[1]);
            lp.leftMargin = (int) margin;
            EpubReaderOnlineSubChapter.getCatalogView(this.reader).setLayoutParams(lp);
            // For example, leftMargin -300 with a step of 40 gives margin -340. With a page width
            // of 1080 and an animated width of 1080, the panel is 1420 wide and alpha is 1 -
            // 340/1080, about 0.69.
            float progress = -margin;
            int width = EpubReaderOnlineSubChapter.getAnimatedView(this.reader).getWidth();
            progress /= (float) width;
            float progress2 = 1.0f - progress;
            if (progress2 < 0.0f) {
                progress2 = 0.0f;
            }
            EpubReaderOnlineSubChapter.getMainView(this.reader).setAlpha(progress2);
            EpubReaderOnlineSubChapter.getMainView(this.reader).postDelayed(EpubReaderOnlineSubChapter.getHideRunnable(this.reader), 10);
        }
        // The tag is read again here, but the hide path above either returned or left the tag as
        // "hide", so only one branch does work per run.
        if (EpubReaderOnlineSubChapter.getMainView(this.reader).getTag().equals("show")) {
            float margin2 = (float) ((RelativeLayout.LayoutParams) EpubReaderOnlineSubChapter.getCatalogView(this.reader).getLayoutParams()).leftMargin;
            float targetX = margin2 + EpubReaderOnlineSubChapter.getFontScale(this.reader);
            // Showing moves the margin right and ends once it passes 0. The panel then stays
            // visible at full size, and alpha is restored.
            if (targetX > 0.0f) {
                EpubReaderOnlineSubChapter.getMainView(this.reader).setTag(null);
                EpubReaderOnlineSubChapter.getAnimatedView(this.reader).setAlpha(1.0f);
                EpubReaderOnlineSubChapter.getCatalogView(this.reader).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                return;
            }
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (EpubReaderOnlineSubChapter.getPageSize(this.reader)[0] - targetX), EpubReaderOnlineSubChapter.getPageSize(this.reader)[1]);
            lp2.leftMargin = (int) targetX;
            EpubReaderOnlineSubChapter.getCatalogView(this.reader).setLayoutParams(lp2);
            // For example, leftMargin -100 with a step of 40 gives -60. The panel becomes page
            // width plus 60 wide, and alpha is 1 - 60/1080, about 0.94.
            float progress3 = -targetX;
            int width2 = EpubReaderOnlineSubChapter.getAnimatedView(this.reader).getWidth();
            progress3 /= (float) width2;
            float progress4 = 1.0f - progress3;
            if (progress4 < 0.0f) {
                progress4 = 0.0f;
            }
            EpubReaderOnlineSubChapter.getMainView(this.reader).setAlpha(progress4);
            EpubReaderOnlineSubChapter.getMainView(this.reader).postDelayed(EpubReaderOnlineSubChapter.getHideRunnable(this.reader), 10);
        }
    }
}
