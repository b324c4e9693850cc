/*
 * Starts the frame animation set on the activity's animateImage.
 */
package app.listener;

import android.graphics.drawable.AnimationDrawable;

import com.example.stk.BookInfoBaseActivity;

public class BookAnimationStartRunnable implements Runnable {
    public final BookInfoBaseActivity activity;

    public BookAnimationStartRunnable(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A drawable that is not an AnimationDrawable fails the cast, and a null drawable fails at
        // start(). Either exception is printed and ignored.
        try {
            AnimationDrawable anim = (AnimationDrawable) activity.animateImage.getDrawable();
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
