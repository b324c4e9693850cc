/*
 * Click handler that places the content view relative to the width of the clicked button and then
 * shows the more panel; the content view's layout params must be RelativeLayout params.
 */
package app.reader.online;

import android.view.View;
import android.widget.RelativeLayout;

import app.common.DisplayUtil;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ToolbarPositionListener implements View.OnClickListener {

    public final EpubReaderOnlineSubChapter chapter;

    public ToolbarPositionListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) EpubReaderOnlineSubChapter.getContentView(this.chapter).getLayoutParams();
        int menuButtonCenter = v.getWidth() / 2;
        // The right margin is half the clicked view's width minus 32 dp, and the bottom margin is
        // 45 dp. For example, a 200 px wide button on a screen where 32 dp is 64 px gives 100 - 64
        // = 36 px; a narrower button can give a negative margin.
        int rightMargin = menuButtonCenter - DisplayUtil.dpToPx(EpubReaderOnlineSubChapter.getActivity(this.chapter), 32.0F);
        int bottomMargin = DisplayUtil.dpToPx(EpubReaderOnlineSubChapter.getActivity(this.chapter), 45.0F);
        params.setMargins(0, 0, rightMargin, bottomMargin);
        EpubReaderOnlineSubChapter.getContentView(this.chapter).setLayoutParams(params);
        EpubReaderOnlineSubChapter.showMorePanel(this.chapter);
    }
}
