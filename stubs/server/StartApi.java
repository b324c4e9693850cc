/*
 * Part of the stand-in for the app's servers (see StubServer): what the app asks for as it starts.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class StartApi {
    private StartApi() {
    }

    static void register(StubServer server) {
        // ApiConstants.appCourseListUrl: the courses of one app (appTab), read by
        // JsonParser.parseAppCourses: the id sits under the key that parser reads it by.
        server.route("/app/App_Exam/AppExam.ashx", "getAppCourseList", call -> {
            JSONArray list = new JSONArray();
            JSONArray courses = server.store.courses();
            for (int i = 0; i < courses.length(); i++) {
                JSONObject course = courses.getJSONObject(i);
                if (call.get("appTab").isEmpty() || call.get("appTab").equals(course.getString("appTab"))) {
                    list.put(new JSONObject()
                            .put("", course.getInt("id"))
                            .put("_CourseName", course.getString("name"))
                            .put("_ClassId", course.getString("classId")));
                }
            }
            return new JSONObject().put("app", new JSONObject().put("_CourseList", list)).toString();
        });
    }
}
