/*
 * Reacts to scroll state changes of the book detail scroll view. State 2 pauses the image loader,
 * and states 0 and 1 resume it. States 2 and 1 set the activity's detail-loaded flag, and state 0
 * clears it. Each time the flag flips, the marquee runnable is removed and posted again, so only
 * one copy stays queued. A repeated state with no flag change reposts nothing.
 */
package app.listener;

import com.example.stk.BookInfoBaseActivity;
import com.tools.custom_view.ObservableScrollView;

public class BookInfoScrollListener implements ObservableScrollView.ScrollStateListener {
  public final BookInfoBaseActivity activity;

  public BookInfoScrollListener(BookInfoBaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Any other state value is ignored; exceptions are printed and swallowed so scrolling never
   * crashes the screen.
   */
  public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState)
  {
    switch (scrollState)
    {
    case 2:
      try {
        activity.imageLoader.pause();
        if (!BookInfoBaseActivity.isDetailLoaded(activity)) {
          BookInfoBaseActivity.setDetailLoaded(activity, true);
          // Removing before posting keeps pending marquee callbacks from piling up.
          activity.animateImage.removeCallbacks(BookInfoBaseActivity.getMarqueeRunnable(activity));
          activity.animateImage.post(BookInfoBaseActivity.getMarqueeRunnable(activity));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      break;

    // The only state that clears the flag; it reposts the marquee only if the flag was set.
    case 0:
      try {
        activity.imageLoader.resume();
        if (BookInfoBaseActivity.isDetailLoaded(activity)) {
          BookInfoBaseActivity.setDetailLoaded(activity, false);
          activity.animateImage.removeCallbacks(BookInfoBaseActivity.getMarqueeRunnable(activity));
          activity.animateImage.post(BookInfoBaseActivity.getMarqueeRunnable(activity));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;

    // Resumes loading like state 0 but sets the flag like state 2.
    case 1:
      try {
        activity.imageLoader.resume();
        if (!BookInfoBaseActivity.isDetailLoaded(activity)) {
          BookInfoBaseActivity.setDetailLoaded(activity, true);
          activity.animateImage.removeCallbacks(BookInfoBaseActivity.getMarqueeRunnable(activity));
          activity.animateImage.post(BookInfoBaseActivity.getMarqueeRunnable(activity));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
