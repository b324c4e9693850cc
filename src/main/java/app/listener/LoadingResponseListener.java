/*
 * Caches the app course list response when it contains at least one course.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.LoadingActivity;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import java.util.List;

public class LoadingResponseListener implements Response.Listener {
  public final LoadingActivity activity;

  public LoadingResponseListener(LoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response)
  {
    String courses = (String)response;
    List courseList = JsonParser.parseAppCourses(courses);
    // A response that parses to no courses is not stored; the raw text, not the list, is saved
    // under the course list URL key.
    if (courseList.size() > 0) {
      PrefsStore.putLocalJson(LoadingActivity.getActivity(activity), ApiConstants.appCourseListUrl, courses);
    }
  }
}
