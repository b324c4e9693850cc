/*
 * Click handler for the four background swatches. It writes theme mode 0 to 3 into the chapter's
 * page config by view id, then reapplies the theme together with the night flag and refreshes the
 * pages. Unless the book is an AppMakerPlat one, it saves the whole page config under the user key
 * flag.
 */
package app.reader.online;

import android.view.View;

import app.reader.ui.PrefsStore;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;

/**
 * 背景色监听器。
 * <p>
 * 切换阅读背景色并保存设置。
 */
public class ColorBackgroundListener implements View.OnClickListener {

    public final EpubReaderOnlineSubChapter chapter;

    public ColorBackgroundListener(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
        chapter = epubReaderOnlineSubChapter;
    }

    @Override
    public void onClick(View view) {
        // A swatch whose tag is Boolean true is ignored; a null or false tag lets the click
        // through, and a non-Boolean tag would throw on the cast.
        if (view.getTag() == null || !((Boolean) view.getTag()).booleanValue()) {
            // An unknown id leaves themeMode unchanged but still runs the update, refresh and save
            // below.
            switch (view.getId()) {
                case R.id.epub_setting_color_bg0:
                    EpubReaderOnlineSubChapter.getPageConfig(chapter).themeMode = 0;
                    break;
                case R.id.epub_setting_color_bg1:
                    EpubReaderOnlineSubChapter.getPageConfig(chapter).themeMode = 1;
                    break;
                case R.id.epub_setting_color_bg2:
                    EpubReaderOnlineSubChapter.getPageConfig(chapter).themeMode = 2;
                    break;
                case R.id.epub_setting_color_bg3:
                    EpubReaderOnlineSubChapter.getPageConfig(chapter).themeMode = 3;
                    break;
            }
            // The theme and night flag are applied before doRefreshPages, so the refresh draws
            // with the new mode.
            EpubReaderOnlineSubChapter.updatePageAt(chapter, EpubReaderOnlineSubChapter.getPageConfig(chapter).themeMode, EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight);
            EpubReaderOnlineSubChapter.doRefreshPages(chapter);

            // Settings are not saved for an AppMakerPlat book.
            if (!EpubReaderOnlineSubChapter.isAppMakerPlat(chapter)) {
                PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(chapter), PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(chapter)), EpubReaderOnlineSubChapter.getPageConfig(chapter));
            }
        }
    }
}
