package app.reader.ui;

import android.view.View;

/**
 * Next button handler shared by every help page.
 */
public class NextPageClickListener implements View.OnClickListener {
    public final ReadHelpOverlay helpOverlay;

    /**
     * Constructs the NextPageClickListener.
     *
     * @param helpOverlay the help overlay to advance
     */
    public NextPageClickListener(ReadHelpOverlay helpOverlay) {
        this.helpOverlay = helpOverlay;
    }

    /**
     * Advances the ViewPager or dismisses the overlay.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {
        // Moves forward without animation while another page remains. On the last page, finish
        // hides the overlay and stores the flag.
        if (helpOverlay.pager.getCurrentItem() < helpOverlay.pager.getChildCount() - 1) {
            helpOverlay.pager.setCurrentItem(helpOverlay.pager.getCurrentItem() + 1, false);
        } else {
            helpOverlay.finish();
        }
    }
}
