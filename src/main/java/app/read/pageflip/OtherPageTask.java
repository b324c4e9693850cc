package app.read.pageflip;

import com.solbeno.pagecurl.PageFlipView;

/**
 * Posted by PageFlipView to load the page of the slot in its tag.
 */
public class OtherPageTask implements Runnable {

    public final PageFlipView view;

    public OtherPageTask(PageFlipView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PageFlipView.onOtherPageTask(view);
    }
}
