/*
 * Loads an audio address into the host's MediaPlayer and starts asynchronous preparation,
 * resetting the host's controls to a loading state. An empty address or no network connection is
 * reported in a dialog, and the task stops there. The MediaPlayer lives on the host and is reused
 * across runs. The host's listeners are attached on every run so that later player events reach
 * the host. Any exception hides the loading indicator, shows the play button and reports that
 * loading failed.
 */
package app.reader.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.net.HttpUtil;

public class AudioPlayTask implements Runnable {
    public final AudioPlayer host;
    public final String audioUrl;

    public AudioPlayTask(AudioPlayer host, String audioUrl) {
        this.host = host;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(audioUrl)) {
                DialogHelper.showMessage(host.activity, "音频地址不存在!");
                return;
            }
            if (!HttpUtil.isNetworkAvailable(host.activity)) {
                DialogHelper.showMessage(host.activity, "该音频需要联网才能播放,请先联网!");
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("加载音频").append(audioUrl);
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            } catch (Exception ex) {
            }
            // A reused player must go through stop() and then reset() to return to the idle state,
            // because setDataSource throws IllegalStateException on a player that already holds a
            // source.
            if (host.player != null) {
                host.player.stop();
                host.player.reset();
            } else {
                host.player = new MediaPlayer();
            }
            Uri uri = Uri.parse(audioUrl);
            host.player.setDataSource(host.activity, uri);
            host.player.setOnPreparedListener(host.preparedListener);
            host.player.setOnCompletionListener(host.completionListener);
            host.player.setOnErrorListener(host.errorListener);
            host.player.setOnInfoListener(host.infoListener);
            host.player.setOnBufferingUpdateListener(host.bufferingListener);
            // prepareAsync returns at once and the prepared listener fires later, so the controls
            // below show the loading state until then.
            host.player.prepareAsync();
            host.loadingView.setVisibility(View.VISIBLE);
            host.pauseButton.setVisibility(View.INVISIBLE);
            host.playButton.setVisibility(View.VISIBLE);
            host.seekBar.setProgress(0);
            host.timeView.setText("0:00/0:00");
        } catch (Exception e) {
            e.printStackTrace();
            host.loadingView.setVisibility(View.GONE);
            host.pauseButton.setVisibility(View.INVISIBLE);
            host.playButton.setVisibility(View.VISIBLE);
            DialogHelper.showMessage(host.activity, "音频加载失败!");
        }
    }
}
