/*
 * Part of the stand-in for the app's servers (see StubServer): what the app asks for as it starts.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

public final class StartApi {
    private StartApi() {
    }

    static void register(StubServer server) throws Exception {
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
            // _Appraise: the app's switch for asking users to rate it (seed "appraise").
            return new JSONObject().put("app", new JSONObject().put("_CourseList", list)
                    .put("_Appraise", server.store.seed.getJSONObject("app").optInt("appraise"))).toString();
        });
        // ApiConstants.appDownloadLogUrl: counts installs (downloadType 1) and upgrades (2).
        server.route("/ajax/AppDownloadLog.ashx", null, call -> {
            int count = server.store.logDownload(call.get("machineId"), call.get("downloadType"), call.get("appVersion"));
            return new JSONObject().put("result", 1).put("count", count).toString();
        });
        // ApiConstants.updateApkUrl: the newest version, the lowest one still allowed, and the
        // package's md5 ("path"), as UpdateResponseListener and GpsVersionListener read them.
        server.route("/Topper/ajax/UpdateApk.ashx", null, call -> {
            JSONObject app = server.store.seed.getJSONObject("app");
            String version = app.getString("version");
            return new JSONObject().put("Status", "1").put("path", md5(apk(app)))
                    .put("Data", new JSONObject()
                            .put("Version", version)
                            .put("LowestVersion", app.getString("lowestVersion"))
                            .put("ApkUrl", "https://www.studyportal.example/apk/stk.apk")
                            .put("Memo", app.getString("memo"))).toString();
        });
        // ApiConstants.ebook/video/tkStudyRecordUrl (Method=Add): the study history GPSService
        // hands in later (HistoryUploadTask); kept in start.json's studyRecords with its kind.
        for (String kind : new String[] {"Ebook", "Video", "TK"}) {
            server.route("/StudyHistory/" + kind + "StudyRecord.ashx", null, call -> {
                if (server.store.userById(call.get("userId")) == null) {
                    return new JSONObject().put("result", 0).toString();
                }
                JSONObject record = new JSONObject(call.params).put("kind", kind);
                server.store.data("start").getJSONArray("studyRecords").put(record);
                return new JSONObject().put("result", 1).toString();
            });
        }
        // ApiConstants.twoDCodeUrl: the QR code of the link in "url", as the picture itself
        // (QRCodeACtivity hands this address straight to the image loader).
        server.route("/app/BookService.ashx", "Get2DUrl", call -> {
            call.file = qrPng(call.get("url"));
            return "";
        });
        // The package itself, under the name the app builds from the version (stk_kqyx_vNN.apk).
        server.route("/apk/stk_kqyx_v" + server.store.seed.getJSONObject("app").getString("version").replace(".", "") + ".apk", null, call -> {
            call.file = apk(server.store.seed.getJSONObject("app"));
            return "";
        });
    }

    /** A PNG of the QR code that holds the text (4 modules of quiet zone, 200x200 as the app asks). */
    static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Test-only: the study records handed in so far, oldest first. */
    public static JSONArray studyRecords() throws Exception {
        return StubServer.start().store.data("start").getJSONArray("studyRecords");
    }

    /** The seed's update package: its text stands for the file's bytes. */
    private static byte[] apk(JSONObject app) throws Exception {
        return app.getString("apk").getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
