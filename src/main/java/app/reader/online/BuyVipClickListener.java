package app.reader.online;

import android.view.View;

import app.common.DisplayUtil;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * The VIP button of the buy dialog for a free-with-VIP book: opens the yearly VIP page.
 */
public class BuyVipClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public BuyVipClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getDialog(this.chapter).dismiss();
        DisplayUtil.openVipPage(EpubReaderOnlineSubChapter.getActivity(this.chapter), "year", 0);
    }
}
