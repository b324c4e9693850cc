/*
 * Music state listener for the background music player that only stores the chapter it belongs to;
 * it declares no methods of its own.
 */
package app.reader.online;

import app.reader.menu.BgMusicPlayer;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * 背景音乐状态监听器，持有所属的阅读章节。
 */
public class ReaderContext implements BgMusicPlayer.MusicStateListener {

    public final EpubReaderOnlineSubChapter chapter;

    public ReaderContext(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
        chapter = epubReaderOnlineSubChapter;
    }
}
