package app.reader.online;

import app.player.VideoPlayerController;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.VideoBean;

/**
 * Player callbacks. While a video loads, the theme is reapplied and refreshed.
 */
public class ReaderCallbacks implements VideoPlayerController.PlayerCallback{
    public final EpubReaderOnlineSubChapter chapter;

    public ReaderCallbacks(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onVideoLoading() {
        EpubReaderOnlineSubChapter.getThemeHelper(chapter).apply();
        EpubReaderOnlineSubChapter.getThemeManager(chapter).refresh();
    }

    @Override
    public void onPlayProgress(int position) {
        // The position is used as an item cache key. A missing item or a failed call is silently
        // ignored.
        try {
            ((EpubReaderItem)EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(position)).showWebVideo();
        } catch (Exception e) {
        }
    }

    @Override
    public void onEpisodeChanged(VideoBean videoBean) {}
}
