/*
 * Part of the stand-in for the app's servers (see StubServer): course videos and live classes.
 * chapVideoSafeUrl answers a chapter's video address under both names its readers take
 * ("chapVideoSafeUrl" for the player, "downloadUrl" for the offline download); the video files
 * themselves are served from the video host; liveCourseUrl answers a room's live state in the
 * shape JsonParser.parseLiving reads.
 */
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

final class VideoApi {
    private VideoApi() {
    }

    static void register(StubServer server) throws Exception {
        JSONObject data = server.store.data("video");
        JSONObject videos = data.getJSONObject("videos");
        // ApiConstants.chapVideoSafeUrl: chapUID (and a token) in a form.
        server.route("/Ebook/EbookVideoHandle.ashx", "GetChapVideoSafeUrl", call -> {
            JSONObject video = videos.optJSONObject(call.get("chapUID"));
            if (video == null) {
                return new JSONObject().put("result", 0).put("errMsg", "视频不存在").toString();
            }
            String url = "https://videofms.studyportal.example/media/" + video.getString("file");
            return new JSONObject().put("result", 1).put("chapVideoSafeUrl", url).put("downloadUrl", url).toString();
        });
        // The video files: bytes of the stored length, an MP4 "ftyp" box first.
        for (Iterator<String> ids = videos.keys(); ids.hasNext(); ) {
            JSONObject video = videos.getJSONObject(ids.next());
            server.route("/media/" + video.getString("file"), null, call -> {
                byte[] bytes = new byte[video.getInt("bytes")];
                byte[] head = "\0\0\0\u0018ftypmp42".getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(head, 0, bytes, 0, head.length);
                for (int i = head.length; i < bytes.length; i++) {
                    bytes[i] = (byte) i;
                }
                call.file = bytes;
                return "";
            });
        }
        // ApiConstants.liveCourseUrl (GET): BookId is the question bank, PlatNum the room; a
        // bank with no live class answers Result 0.
        JSONObject live = data.getJSONObject("live");
        server.route("/App/CourseService.ashx", null, call -> {
            JSONObject room = live.optJSONObject(call.get("BookId"));
            if (room == null || !room.getString("room").equals(call.get("PlatNum"))) {
                return new JSONObject().put("Result", 0).toString();
            }
            String url = "https://zhibo.studyportal.example/live/room.html?room=" + room.getString("room")
                    + "&userid=" + call.get("userid");
            return new JSONObject().put("Result", 1).put("Data",
                    new JSONObject().put("CourseUrl", url).put("Status", room.getInt("status"))).toString();
        });
    }
}
