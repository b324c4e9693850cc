/*
 * Part of the stand-in for the app's servers (see StubServer): user feedback (UserFeedbackActivity),
 * its history with the replies (ProblemFeedBackActivity), replying and deleting a reply, the log
 * upload. Data: feedback.json beside seed.json: "talks" (each a feedback thread: talkID, userID,
 * content, contact, images, talkTime, replies with ID, UserID, NickName, ReplyUserType (1 the
 * service desk), ParentID, ReplyContent, ReplyTimeString, Images), "logs" (uploaded logs).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(StubServer server) throws Exception {
        Store store = server.store;
        JSONObject data = store.data("feedback");
        String talkReply = "/app/TalkHandler/TalkReply.ashx";
        // ApiConstants.addUserFeedbackUrl (a form, or multipart with the images img<N>.jpeg and the
        // log errorLog<id>.txt): a new thread for allUserId; content and contact are required.
        server.route(talkReply, "AddUserFeedBack", call -> {
            if (call.get("feedbackContent").isEmpty() || call.get("userContactWay").isEmpty()) {
                return new JSONObject().put("result", 0).put("errMsg", "反馈内容和联系方式不能为空").toString();
            }
            synchronized (data) {
                JSONArray talks = data.getJSONArray("talks");
                JSONArray images = new JSONArray();
                for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                    if (file.getKey().startsWith("img")) {
                        images.put(new JSONObject().put("name", file.getKey()).put("size", file.getValue().length));
                    } else {
                        data.getJSONArray("logs").put(new JSONObject().put("userId", call.get("allUserId"))
                                .put("text", new String(file.getValue(), StandardCharsets.UTF_8)));
                    }
                }
                talks.put(new JSONObject().put("talkID", nextId(data)).put("userID", Integer.parseInt(call.get("allUserId")))
                        .put("content", call.get("feedbackContent")).put("contact", call.get("userContactWay"))
                        .put("phoneType", call.get("phoneType")).put("images", images).put("talkTime", now())
                        .put("replies", new JSONArray()));
            }
            return new JSONObject().put("result", 1).toString();
        });
        // ExamHelper.uploadLog (multipart): the crash log of UserId.
        server.route("/app/userhandler/UserEdit.ashx", "UploadLog", call -> {
            synchronized (data) {
                for (byte[] log : call.files.values()) {
                    data.getJSONArray("logs").put(new JSONObject().put("userId", call.get("UserId"))
                            .put("text", new String(log, StandardCharsets.UTF_8)));
                }
            }
            return new JSONObject().put("result", call.files.isEmpty() ? 0 : 1).toString();
        });
        // ApiConstants.queryUserFeedbackUrl: the threads of allUserId, newest first, as
        // JsonParser.parseSpeaks reads them (the replies' ids under the key "").
        server.route("/app/TalkHandler/TalkQuery.ashx", "QueryUserFeedback", call -> {
            JSONArray list = new JSONArray();
            synchronized (data) {
                JSONArray talks = data.getJSONArray("talks");
                for (int i = talks.length() - 1; i >= 0; i--) {
                    JSONObject t = talks.getJSONObject(i);
                    if (String.valueOf(t.getInt("userID")).equals(call.get("allUserId")) && list.length() < pageSize(call)) {
                        list.put(talk(store, t));
                    }
                }
            }
            return new JSONObject().put("result", 1).put("page", new JSONObject().put("RecordCount", list.length())
                    .put("PageCount", 1)).put("talks", list).toString();
        });
        // ApiConstants.addTalkReplyUrl (to a thread, talkID) and addReplyReplyUrl (to a reply,
        // replyID): the new reply, as JsonParser.parseReply reads it.
        // A reply to anything else (a book's comments, BookFeaturesApi) goes to the route it had.
        for (String method : new String[] {"AddTalkReply", "AddReplyReply"}) {
            StubServer.Handler other = server.routed(talkReply, method);
            server.route(talkReply, method, call -> {
                synchronized (data) {
                    JSONObject talk = null;
                    JSONObject parent = null;
                    JSONArray talks = data.getJSONArray("talks");
                    for (int i = 0; i < talks.length() && talk == null; i++) {
                        JSONObject t = talks.getJSONObject(i);
                        if (method.equals("AddTalkReply")) {
                            talk = String.valueOf(t.getInt("talkID")).equals(call.get("talkID")) ? t : null;
                        } else {
                            JSONArray replies = t.getJSONArray("replies");
                            for (int j = 0; j < replies.length(); j++) {
                                if (String.valueOf(replies.getJSONObject(j).getInt("ID")).equals(call.get("replyID"))) {
                                    talk = t;
                                    parent = replies.getJSONObject(j);
                                }
                            }
                        }
                    }
                    if (talk == null && other != null) {
                        return other.handle(call);
                    }
                    if (talk == null || call.get("content").isEmpty()) {
                        return new JSONObject().put("result", 0).put("errMsg", "反馈不存在").toString();
                    }
                    JSONObject user = store.userById(call.get("userID"));
                    JSONArray images = new JSONArray();
                    for (String pic : call.get("images").split(";")) {
                        if (!pic.isEmpty()) {
                            String[] urls = pic.split(",");
                            images.put(new JSONObject().put("ImageUrl", urls[0]).put("SmallImageUrl", urls.length > 1 ? urls[1] : urls[0]));
                        }
                    }
                    JSONObject reply = new JSONObject().put("ID", nextId(data)).put("UserID", Integer.parseInt(call.get("userID")))
                            .put("NickName", user == null ? "" : user.getString("nickName")).put("ReplyUserType", "0")
                            .put("ParentID", parent == null ? "0" : String.valueOf(parent.getInt("ID")))
                            .put("ToNickName", parent == null ? "" : parent.getString("NickName"))
                            .put("ReplyContent", call.get("content")).put("ReplyTimeString", now()).put("Images", images);
                    talk.getJSONArray("replies").put(reply);
                    return new JSONObject().put("result", 1).put("reply", reply(talk, reply)).toString();
                }
            });
        }
        // ApiConstants.deleteReplyUrl: the user's own reply goes.
        server.route(talkReply, "DeleteReply", call -> {
            synchronized (data) {
                JSONArray talks = data.getJSONArray("talks");
                for (int i = 0; i < talks.length(); i++) {
                    JSONArray replies = talks.getJSONObject(i).getJSONArray("replies");
                    for (int j = 0; j < replies.length(); j++) {
                        JSONObject r = replies.getJSONObject(j);
                        if (String.valueOf(r.getInt("ID")).equals(call.get("replyID"))
                                && String.valueOf(r.getInt("UserID")).equals(call.get("userID"))) {
                            replies.remove(j);
                            return new JSONObject().put("result", 1).toString();
                        }
                    }
                }
            }
            return new JSONObject().put("result", 0).put("errMsg", "回复不存在").toString();
        });
    }

    private static int pageSize(StubServer.Call call) {
        try {
            return Integer.parseInt(call.get("PageSize"));
        } catch (NumberFormatException e) {
            return 20;
        }
    }

    private static int nextId(JSONObject data) throws Exception {
        int id = data.optInt("lastId", 8000) + 1;
        data.put("lastId", id);
        return id;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JSONObject reply(JSONObject talk, JSONObject r) throws Exception {
        return new JSONObject().put("", String.valueOf(r.getInt("ID"))).put("TalkID", String.valueOf(talk.getInt("talkID")))
                .put("ParentID", r.getString("ParentID")).put("ReplyType", 0).put("ReplyContent", r.getString("ReplyContent"))
                .put("ReplyTimeString", r.getString("ReplyTimeString")).put("ReplyUserType", r.getString("ReplyUserType"))
                .put("UserID", String.valueOf(r.getInt("UserID"))).put("NickName", r.getString("NickName"))
                .put("UserHead", "").put("ToNickName", r.optString("ToNickName")).put("Images", r.getJSONArray("Images"));
    }

    /** A thread as parseSpeaks reads it. */
    private static JSONObject talk(Store store, JSONObject t) throws Exception {
        JSONObject user = store.userById(String.valueOf(t.getInt("userID")));
        JSONArray replies = new JSONArray();
        for (int i = 0; i < t.getJSONArray("replies").length(); i++) {
            replies.put(reply(t, t.getJSONArray("replies").getJSONObject(i)));
        }
        JSONArray images = new JSONArray();
        for (int i = 0; i < t.getJSONArray("images").length(); i++) {
            String url = "https://app.studyportal.example/feedback/" + t.getInt("talkID") + "/" + t.getJSONArray("images").getJSONObject(i).getString("name");
            images.put(new JSONObject().put("ImageUrl", url).put("SmallImageUrl", url));
        }
        return new JSONObject().put("talkID", t.getInt("talkID")).put("talkTarget", 0).put("talkType", "feedback")
                .put("talkTime", t.getString("talkTime")).put("talkTime1", t.getString("talkTime")).put("device", "android")
                .put("content", t.getString("content")).put("images", images).put("replies", replies)
                .put("userCount", 0).put("userAddGood", false).put("good", 0).put("", 0)
                .put("userID", t.getInt("userID")).put("nickName", user == null ? "" : user.getString("nickName"))
                .put("userHead", "").put("productPlat", 0).put("productID", 0).put("productName", "")
                .put("page", 0).put("Address", "").put("paperID", "").put("questionID", "").put("mediaUrl", "");
    }
}
