package app.reader.online;

import app.player.VideoPlayerController;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.VideoBean;

/**
 * Player callbacks. While a video loads, the other media of the reader stop.
 */
public class ReaderCallbacks implements VideoPlayerController.PlayerCallback{
    public final EpubReaderOnlineSubChapter chapter;

    public ReaderCallbacks(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onVideoLoading() {
        // A chapter video is loading: the page audio and the background music stop.
        EpubReaderOnlineSubChapter.getController(chapter).reset();
        EpubReaderOnlineSubChapter.getMusicPlayer(chapter).pause();
    }

    @Override
    public void onVideoClosed(int position) {
        // The position is used as an item cache key. A missing item or a failed call is silently
        // ignored.
        try {
            EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(position).showWebVideo();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoChanged(VideoBean videoBean) {}
}
