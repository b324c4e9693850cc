/*
 * Switches the reader's side panel back to the chapter list when clicked, mirroring
 * PanelToggleClickListener. It acts only while the chapter list is invisible. It shows the list,
 * hides both the bookmark list and the second top bar, and recolors the tab captions so the left
 * one stands out, with separate colors for night mode.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * epub阅读器中的tab点击监听器
 */
public class TabToggleClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public TabToggleClickListener(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }

    @Override
    public void onClick(View view) {
        // Only INVISIBLE triggers the switch; a list that is GONE or already visible is left
        // unchanged.
        if (EpubReaderOnlineSubChapter.getChapterList(chapter).getVisibility() == View.INVISIBLE) {   //此时单击显示章节列表
            EpubReaderOnlineSubChapter.getChapterList(chapter).setVisibility(View.VISIBLE);
            EpubReaderOnlineSubChapter.getChapterListView(chapter).setVisibility(View.INVISIBLE);//书签
            EpubReaderOnlineSubChapter.getTopBar2(chapter).setVisibility(View.INVISIBLE);//书签
            //改变被点击对向文字色
            if (EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight) {
                // Night mode gives the left caption blue and the right the plain text color, the
                // reverse of the bookmark tab's choice.
                EpubReaderOnlineSubChapter.getLeftText(chapter).setTextColor(EpubReaderOnlineSubChapter.getBlueColor(chapter));
                EpubReaderOnlineSubChapter.getRightText(chapter).setTextColor(EpubReaderOnlineSubChapter.getTextColor(chapter));
            } else {
                EpubReaderOnlineSubChapter.getRightText(chapter).setTextColor(EpubReaderOnlineSubChapter.getColorDarkGray(chapter));
                EpubReaderOnlineSubChapter.getLeftText(chapter).setTextColor(EpubReaderOnlineSubChapter.getHighlightColor(chapter));
            }
        }
    }
}
