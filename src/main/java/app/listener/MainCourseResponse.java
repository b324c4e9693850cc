/*
 * Handles the course-list reply for MainActivity. It closes the progress dialog if it is showing,
 * then parses the courses. When any course is found, the raw reply is cached under the course-list
 * URL key and the current course is picked. Its name then goes in the title with the up arrow, and
 * the adapter is refreshed with the list and the selected id.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.MainActivity;
import com.tools.bean.AppCourse;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import java.util.ArrayList;

public class MainCourseResponse implements Response.Listener<String> {
    public final MainActivity activity;

    public MainCourseResponse(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(String str) {
        if (MainActivity.getProgressDialog(this.activity) != null && MainActivity.getProgressDialog(this.activity).isShowing()) {
            MainActivity.getProgressDialog(this.activity).dismiss();
        }
        ArrayList<AppCourse> parseAppCourses = JsonParser.parseAppCourses(str);
        // An empty parse result leaves the cache, the title and the adapter as they were.
        if (parseAppCourses.size() > 0) {
            PrefsStore.putLocalJson(MainActivity.getActivity(this.activity), ApiConstants.appCourseListUrl, str);
            AppCourse currentCourse = PrefsStore.getCurrentCourse(MainActivity.getActivity(this.activity), parseAppCourses);
            // If no current course is found, the cache is still updated but the title and adapter
            // stay unchanged.
            if (currentCourse != null) {
                MainActivity.getTitleView(this.activity).setText(currentCourse.courseName);
                MainActivity.getTitleView(this.activity).setCompoundDrawables(null, null, MainActivity.getArrowUpDrawable(this.activity), null);
                MainActivity.getCourseAdapter(this.activity).updateCourses(parseAppCourses, currentCourse.courseId);
            }
        }
    }
}
