/*
 * Plays a background music stream in a hidden overlay whose icon toggles play and pause and spins
 * while audio plays. play() reuses or creates the shared MediaPlayer and prepares it
 * asynchronously. PreparedListener then shows the view, and StartRotateTask starts a Timer whose
 * ticks turn the icon. stop() releases the player and nulls it, so the next play() builds a new
 * one, while stopRotation() separately cancels the timer and its task.
 */
package app.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import app.net.HttpUtil;

import com.shengcai.kqyx.R;

import java.util.Timer;
import java.util.TimerTask;

public class BgMusicPlayer {
	public String musicUrl;

	public static interface MusicStateListener {

	}
	public MusicStateListener listener;
	public AlphaAnimation fadeIn;
	public AlphaAnimation fadeOut;
	public View root;
	public ImageView icon;
	public Activity activity;
	public Timer rotateTimer;
	public TimerTask rotateTask;
	public MediaPlayer player;

	/**
	 * root is inflated without a parent and stays GONE until a track finishes preparing.
	 */
	public BgMusicPlayer(Activity activity, String musicUrl, MusicStateListener listener) {
		super();
		this.musicUrl = musicUrl;
		this.activity = activity;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = inflater.inflate(R.layout.layout_bookreader_bgmusic, null);
		root.setVisibility(View.GONE);
		icon = (ImageView) root.findViewById(R.id.book_music_bg);
		icon.setOnClickListener(new PlayPauseClickListener(this));

		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(300);

		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(300);
		// The icon is hidden when the fade-out ends, not when it starts.
		fadeOut.setAnimationListener(new HideOnAnimationEnd(this));

		root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void play(final String music) {
		// Without a network nothing happens here, and a track already loaded is left as it was.
		if (HttpUtil.isNetworkAvailable(activity)) {
			try {

				// MediaPlayer accepts setDataSource only in the idle state, so an existing player
				// is stopped and reset before it is reused.
				if (player != null) {
					player.stop();
					player.reset();
				} else {
					player = new MediaPlayer();
				}

				// An empty URL returns after the reset, leaving the player idle and attaching no
				// listeners in this call.
				if (TextUtils.isEmpty(music)) {
					return;
				}
				Uri uri = Uri.parse(music);
				player.setDataSource(activity, uri);
				// Preparation runs in the background. PreparedListener only shows the view and
				// starts rotation, and sound begins when the icon is tapped and start() is called.
				player.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.setOnPreparedListener(new PreparedListener(BgMusicPlayer.this));
			// 设置播放错误监听器
			player.setOnErrorListener(new ErrorListener(BgMusicPlayer.this));
			// 设置完成监听器
			player.setOnCompletionListener(new CompletionListener(BgMusicPlayer.this));
		}
	}

	/**
	 * Task and timer are cancelled in separate try blocks so a failure on one still clears the
	 * other. Both are nulled so StartRotateTask can create fresh ones.
	 */
	public void stopRotation() {

		try {
			if (rotateTask != null) {
				rotateTask.cancel();
			}

			rotateTask = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (rotateTimer != null) {
				rotateTimer.purge();
				rotateTimer.cancel();
			}

			rotateTimer = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void pause() {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A released MediaPlayer cannot be reused, hence the null. The rotation timer keeps running
	 * until stopRotation() is called.
	 */
	public void stop() {
		try {
			if (icon.getVisibility() == View.VISIBLE) {
				icon.setRotation(0);
			}
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void applyTheme(boolean dayMode) {
		if (dayMode) {
			icon.setImageResource(R.drawable.ic_music_night);
		} else {
			icon.setImageResource(R.drawable.ic_music);
		}
	}
}
