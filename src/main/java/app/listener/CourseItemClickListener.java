/*
 * Handles a tap on a course in the course popup. It stores the chosen course id under
 * "cur_course", refreshes the list and closes the popup. It then reloads the cached course list
 * and, when the stored current course differs from the activity's current course, hands that list
 * to the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.MainActivity;
import com.example.stk.MainActivity.CourseAdapter;
import com.tools.bean.AppCourse;

import java.util.ArrayList;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

public class CourseItemClickListener implements View.OnClickListener {

	public final AppCourse course;
	public final CourseAdapter holder;

	public CourseItemClickListener(CourseAdapter holder,AppCourse course) {
		this.holder = holder;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		int courseId = course.courseId;
		// Tapping the already selected course returns early, so nothing is saved, refreshed or
		// dismissed.
		if (courseId == holder.selectedCourseId) {
			return;
		}
		holder.selectedCourseId = courseId;
		PrefsStore.putLocalJson(MainActivity.getActivity(holder.activity), "cur_course", String.valueOf(course.courseId));
		holder.notifyDataSetChanged();
		MainActivity.getCoursePopup(holder.activity).dismiss();
		ArrayList<AppCourse> courses = JsonParser.parseAppCourses(
				PrefsStore.getLocalJson(MainActivity.getActivity(holder.activity), ApiConstants.appCourseListUrl));
		AppCourse currentCourse = PrefsStore.getCurrentCourse(MainActivity.getActivity(holder.activity), courses);
		// When no current course is found in the cached list, or it equals the activity's current
		// course, the activity's course list is left unchanged.
		if (currentCourse == null || (currentCourse.courseId == MainActivity.getCurrentCourse(holder.activity).courseId)) {
			return;
		}
		MainActivity.setCoursesOf(holder.activity, courses);


	}
}
