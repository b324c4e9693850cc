/*
 * Switches the reader's side panel from the chapter list to the bookmark view when clicked. It
 * acts only while the chapter list is visible, and it hides the list first. If the adapter list
 * has entries, the bookmark list is shown and its data refreshed. Otherwise the second top bar is
 * shown. The tab captions are recolored so the right one stands out, with separate colors for
 * night mode.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * epub阅读器中的tab点击监听器
 */
public class PanelToggleClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public PanelToggleClickListener(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }


    @Override
    public void onClick(View view) {
        // A click while the chapter list is not visible changes nothing.
        if (EpubReaderOnlineSubChapter.getChapterList(chapter).getVisibility() == View.VISIBLE) {
            EpubReaderOnlineSubChapter.getChapterList(chapter).setVisibility(View.INVISIBLE);
            // A null adapter list is treated like an empty one and shows the second top bar
            // instead of the bookmark list.
            if (EpubReaderOnlineSubChapter.getAdapterList(chapter) != null && EpubReaderOnlineSubChapter.getAdapterList(chapter).size() > 0) {
                EpubReaderOnlineSubChapter.getChapterListView(chapter).setVisibility(View.VISIBLE);//书签
                EpubReaderOnlineSubChapter.getTopBar2(chapter).setVisibility(View.INVISIBLE);//书签
                EpubReaderOnlineSubChapter.getReaderListener(chapter).notifyDataSetChanged();
            } else {
                EpubReaderOnlineSubChapter.getChapterListView(chapter).setVisibility(View.INVISIBLE);//书签
                EpubReaderOnlineSubChapter.getTopBar2(chapter).setVisibility(View.VISIBLE);
            }
            // Night mode gives the right caption blue and the left the plain text color; day mode
            // gives the right the highlight color and the left dark gray.
            if (EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight) {
                EpubReaderOnlineSubChapter.getLeftText(chapter).setTextColor(EpubReaderOnlineSubChapter.getTextColor(chapter));
                EpubReaderOnlineSubChapter.getRightText(chapter).setTextColor(EpubReaderOnlineSubChapter.getBlueColor(chapter));
            } else {
                EpubReaderOnlineSubChapter.getRightText(chapter).setTextColor(EpubReaderOnlineSubChapter.getHighlightColor(chapter));
                EpubReaderOnlineSubChapter.getLeftText(chapter).setTextColor(EpubReaderOnlineSubChapter.getColorDarkGray(chapter));
            }
        }
    }

}
