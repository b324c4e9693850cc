package app.listener;

import android.view.View;

import com.example.stk.MainActivity;

public class MainDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDismissClickListener(MainActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        // This only closes the course popup; nothing else changes on this click.
        MainActivity.getCoursePopup(activity).dismiss();
    }
}
