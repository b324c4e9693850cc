package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

public class ShowHeaderRunnable implements Runnable {
    public final KeyboardLayoutListener holder;

    public ShowHeaderRunnable(KeyboardLayoutListener outer) {
        holder = outer;
    }

    @Override
    public void run() {
        // Posted by KeyboardLayoutListener when the layout shrinks enough; it makes the keyboard
        // layout view visible.
        ProblemFeedBackActivity.getKeyboardLayout(holder.activity).setVisibility(View.VISIBLE);
    }
}
