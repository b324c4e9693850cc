package app.reader.online;

import app.reader.ui.AudioPlayer;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterProgressCallback implements AudioPlayer.PlayerCallback {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterProgressCallback(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onStop() {
        EpubReaderOnlineSubChapter.getController(this.chapter).stop();
        EpubReaderOnlineSubChapter.getThemeManager(this.chapter).refresh();
    }

    @Override
    public void onStatus(int index) {
        try {
            ((EpubReaderItem) EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(index)).updateAudioState();
        } catch (Exception e) {
        }
    }
}
