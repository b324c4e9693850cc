/*
 * Click handler that toggles background music on a book info screen. If a player already exists,
 * the click pauses it when it is playing and resumes it otherwise. If there is no player and the
 * book's background-music source is non-empty, the click starts playback through
 * BookInfoActivity.startBgMusic.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.example.stk.BookInfoActivity;

public class BookInfoMusicClickListener implements View.OnClickListener {
    public final BookInfoActivity activity;

    public BookInfoMusicClickListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.mediaPlayer != null) {
                if (activity.mediaPlayer.isPlaying()) {
                    activity.mediaPlayer.pause();
                } else {
                    activity.mediaPlayer.start();
                }
            } else if (!TextUtils.isEmpty(BookInfoActivity.getBook(activity).getBgMusic())) {
                BookInfoActivity.startBgMusic(activity, BookInfoActivity.getBook(activity).getBgMusic());
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from any of these calls is only logged, so a click made
            // while the player rejects the call has no further effect.
            e.printStackTrace();
        }

    }
}
