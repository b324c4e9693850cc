/*
 * Reads the selected tab id and updates the book, gift and video tabs. For each tab it sets both
 * the label colour and, through updateTabNumColor, the count colour. The chosen tab gets the
 * selected colour and the other two get the normal colour. Each branch sets all six colours, so a
 * switch from any tab leaves no earlier highlight behind. An id that matches none of the three
 * tabs changes nothing, and any exception is printed and swallowed.
 */
package app.listener;

import com.example.stk.DownloadActivity_V2;
import com.shengcai.kqyx.R;

/** Runnable to update tab text colors based on the currently selected tab. */
public class TabColorUpdater implements Runnable
{
    public final DownloadActivity_V2 activity;

    public TabColorUpdater(DownloadActivity_V2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try {
            // selected holds a view id, compared against R.id values; R.id.ll_tab_gift, for
            // example, picks the second branch.
            int selected = DownloadActivity_V2.getSelectedTab(activity);
            // Book selected: the book label and count get the selected colour, while gift and
            // video get the normal colour.
            if (selected == R.id.ll_tab_book)
            {
                DownloadActivity_V2.getBookTabText(activity).setTextColor(
                        DownloadActivity_V2.getSelectedColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_book,
                        DownloadActivity_V2.getSelectedColor(activity));
                DownloadActivity_V2.getGiftTabText(activity).setTextColor(
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_gift,
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.getVideoTabText(activity).setTextColor(
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_video,
                        DownloadActivity_V2.getNormalColor(activity));
            }
            else if (selected == R.id.ll_tab_gift)
            {
                // Gift selected: only the gift label and count get the selected colour; book and
                // video are reset to normal.
                DownloadActivity_V2.getBookTabText(activity).setTextColor(
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_book,
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.getGiftTabText(activity).setTextColor(
                        DownloadActivity_V2.getSelectedColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_gift,
                        DownloadActivity_V2.getSelectedColor(activity));
                DownloadActivity_V2.getVideoTabText(activity).setTextColor(
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_video,
                        DownloadActivity_V2.getNormalColor(activity));
            }
            else if (selected == R.id.ll_tab_video)
            {
                // Video selected: only the video label and count get the selected colour; book and
                // gift are reset to normal.
                DownloadActivity_V2.getBookTabText(activity).setTextColor(
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_book,
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.getGiftTabText(activity).setTextColor(
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_gift,
                        DownloadActivity_V2.getNormalColor(activity));
                DownloadActivity_V2.getVideoTabText(activity).setTextColor(
                        DownloadActivity_V2.getSelectedColor(activity));
                DownloadActivity_V2.updateTabNumColor(activity, R.id.ll_tab_video,
                        DownloadActivity_V2.getSelectedColor(activity));
            }
        } catch (Exception e) {
            // A failure partway through a branch keeps the colours already applied and leaves the
            // later tabs unchanged.
            e.printStackTrace();
        }
    }
}
