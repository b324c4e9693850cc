/*
 * MediaPlayer error callback for the book info screen: it shows a retry message with the what and
 * extra codes, then releases the activity's player and clears the field.
 */
package app.listener;

import android.media.MediaPlayer;

import com.example.stk.BookInfoActivity;

import app.reader.ui.DialogHelper;

public class BookInfoErrorListener2 implements MediaPlayer.OnErrorListener {

    public BookInfoErrorListener2(BookInfoActivity a) {
        this.activity = a;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            DialogHelper.showMessage(BookInfoActivity.getHostActivity(activity), "播放异常，请稍后重试!(" + what + "," + extra + ")");
            // The null check skips the release when the player is already gone.
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is also called.
        return false;
    }

    public final BookInfoActivity activity;
}
