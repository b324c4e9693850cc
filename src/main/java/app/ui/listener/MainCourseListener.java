package app.ui.listener;

import com.android.volley.Response;
import com.example.stk.MainActivity;
import com.tools.bean.AppCourse;

import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

import java.util.ArrayList;

/**
 * Course list fetched by MainActivity.onCreate when the cache was empty: caches it and fills the
 * title and pages.
 */
public class MainCourseListener implements Response.Listener<String> {
    public final MainActivity activity;

    public MainCourseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (MainActivity.getProgressDialog(activity) != null && MainActivity.getProgressDialog(activity).isShowing()) {
            MainActivity.getProgressDialog(activity).dismiss();
        }
        ArrayList<AppCourse> courses = JsonParser.parseAppCourses(response);
        if (courses.size() > 0) {
            PrefsStore.putLocalJson(MainActivity.getActivity(activity), ApiConstants.appCourseListUrl, response);
            MainActivity.setCoursesOf(activity, courses);
        }
    }
}
