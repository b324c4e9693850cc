/*
 * When MediaPlayer finishes preparing, posts a TimerStartRunnable to the book info activity's UI
 * thread through runOnUiThread, passing this listener so the runnable can reach the activity.
 */
package app.listener;

import android.media.MediaPlayer;

import com.example.stk.BookInfoActivity;

public class BookInfoPreparedListener implements MediaPlayer.OnPreparedListener {

    public BookInfoPreparedListener(BookInfoActivity a) {
        this.activity = a;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        BookInfoActivity.getHostActivity(activity).runOnUiThread(new TimerStartRunnable(this));
    }

    public final BookInfoActivity activity;
}
