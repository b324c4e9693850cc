package app.reader.online;

import app.player.VideoPlayerController;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.VideoBean;

public class ChapterCallbackAdapter implements VideoPlayerController.PlayerCallback {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterCallbackAdapter(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onVideoLoading() {
        EpubReaderOnlineSubChapter.getThemeHelper(this.chapter).hide();
        EpubReaderOnlineSubChapter.getThemeManager(this.chapter).refresh();
    }

    @Override
    public void onEpisodeChanged(VideoBean videoBean) {
    }

    @Override
    public void onPlayProgress(int index) {
        try {
            ((EpubReaderItem) EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(index)).updateVideoState();
        } catch (Exception e) {
        }
    }
}
