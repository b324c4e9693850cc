package app.listener;

import android.view.View;

import com.example.stk.MainActivity;

public class MainButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.showCoursePopup(activity);
    }
}
