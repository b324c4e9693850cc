/*
 * Audio player callback that, on every status report, calls the showAudio JavaScript function in
 * each question card's WebView and in the compose WebView; the status value itself is not
 * examined.
 */
package app.exam.paper;

import android.view.View;
import android.webkit.WebView;

import com.shengcai.kqyx.R;
import com.tk.util.PaperView;

import app.reader.ui.AudioPlayer;

/**
 * 功能：播放音频回调
 */
public class ShowAudioCallback implements AudioPlayer.PlayerCallback {
    private final PaperView paperView;

    public ShowAudioCallback(PaperView paperView) {
        this.paperView = paperView;
    }

    @Override
    public void onStatus(int status) {
        try {
            for (int i = 0; i < paperView.cardViews.size(); i++) {
                View view = (View) paperView.cardViews.get(i);
                // Null card slots are skipped, so cards not yet created do not stop the loop.
                if (view != null) {
                    ((WebView) view.findViewById(R.id.wv_question)).loadUrl("javascript:showAudio()");
                }
            }
            // The compose WebView is looked up in the whole paper view; when findViewById finds
            // none, only the cards are updated.
            WebView view = (WebView) paperView.findViewById(R.id.wv_compose);
            if (view != null) {
                view.loadUrl("javascript:showAudio()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
    }
}
