/*
 * Reacts to page audio events. On stop it closes the chapter video and pauses the background
 * music. On a status event it shows the web audio view of the page item at that index.
 */
package app.reader.online;

import app.reader.ui.AudioPlayer;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterProgressCallback implements AudioPlayer.PlayerCallback {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterProgressCallback(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onStop() {
        // Page audio is about to start: the chapter video and the background music stop.
        EpubReaderOnlineSubChapter.getVideoPlayer(this.chapter).closeVideo();
        EpubReaderOnlineSubChapter.getMusicPlayer(this.chapter).pause();
    }

    @Override
    public void onStatus(int index) {
        // Any exception from the item lookup or the call is dropped, and nothing else happens.
        try {
            EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(index).showWebAudio();
        } catch (Exception e) {
        }
    }
}
