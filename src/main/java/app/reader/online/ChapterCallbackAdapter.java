/*
 * Forwards video player events to the reader chapter. When a video starts loading, the page audio
 * and the background music stop. When a video closes, the page item at the closed index shows its
 * web video view again. Change events are ignored.
 */
package app.reader.online;

import app.player.VideoPlayerController;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.VideoBean;

public class ChapterCallbackAdapter implements VideoPlayerController.PlayerCallback {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterCallbackAdapter(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onVideoLoading() {
        // A chapter video is loading: the page audio and the background music stop.
        EpubReaderOnlineSubChapter.getController(this.chapter).reset();
        EpubReaderOnlineSubChapter.getMusicPlayer(this.chapter).pause();
    }

    @Override
    public void onVideoChanged(VideoBean videoBean) {
    }

    @Override
    public void onVideoClosed(int index) {
        // If the cached item lookup or the call on it throws, the exception is dropped, so closing
        // a video never reaches the caller as an error.
        try {
            EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(index).showWebVideo();
        } catch (Exception e) {
        }
    }
}
