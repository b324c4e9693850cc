/*
 * Polls the VideoPlayer every 100 ms by reposting itself on the container. It refreshes progress
 * only while playing and not seeking, loading or holding a nonzero seekPosition. It swaps the play
 * button icon when the player's state changes to Started or Paused.
 */
package app.reader.ui;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.shengcai.kqyx.R;

public class PlayerProgressTask implements Runnable {

	  public PlayerProgressTask(VideoPlayer player) {
		this.player = player;
	  }

	  @Override
	  public void run() {
		  try {
			  if (null != player.vodPlayer && player.vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started
					  && !player.seeking && !player.loading && player.seekPosition == 0) {
				  player.updateProgress();
			  }
			  if (null != player.vodPlayer) {
				  // playerState holds the state seen on the previous tick, so the icon is set only
				  // on a transition, not on every tick.
				  if (player.vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started && player.vodPlayer.getPlayerState() != player.playerState) {
					  player.playButton.setImageResource(R.drawable.jz_pause_normal);
				  }
				  if (player.vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused && player.vodPlayer.getPlayerState() != player.playerState) {
					  player.playButton.setImageResource(R.drawable.jz_play_normal);
				  }
				  player.playerState = player.vodPlayer.getPlayerState();
			  }
			  // The repost runs only if nothing above threw, so an exception ends the polling
			  // loop.
			  player.container.postDelayed(this, 100);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }

	  private final VideoPlayer player;

}
