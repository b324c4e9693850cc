/*
 * Toggles background music when the icon is tapped. If a player exists it pauses or starts it, and
 * starting also pauses the chapter's audio player and closes its video. If there is no player, it
 * plays the stored track for musicUrl when one is saved.
 */
package app.reader.menu;

import android.text.TextUtils;
import android.view.View;

import app.reader.online.ReaderContext;
import app.reader.ui.PrefsStore;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class PlayPauseClickListener implements View.OnClickListener {
	public final BgMusicPlayer owner;

	public PlayPauseClickListener(BgMusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			if (owner.player != null) {
				if (owner.player.isPlaying()) {
					owner.player.pause();
				} else {
					owner.player.start();

					// owner.listener is cast to ReaderContext here. If the cast fails, the catch
					// only prints it, and the music has already started.
					EpubReaderOnlineSubChapter.getAudioPlayer(((ReaderContext) owner.listener).chapter).pause();
					EpubReaderOnlineSubChapter.getVideoPlayer(((ReaderContext) owner.listener).chapter).closeVideo();
				}
			} else {
				if (!TextUtils.isEmpty(PrefsStore.getBgMusic(owner.activity, owner.musicUrl))) {
					owner.play(PrefsStore.getBgMusic(owner.activity, owner.musicUrl));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
