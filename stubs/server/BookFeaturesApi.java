/*
 * Part of the stand-in for the app's servers (see StubServer): what readers do around the books.
 *  - the user's purchases list by tab (buy20210517Url): the books and packages books.json says the
 *    user has, then the other products of book_features.json "purchases" (user id -> items);
 *  - a full-set package's products (quanTaoBooksUrl): book_features.json "packages" (package id ->
 *    groups; an ebook child names a book of books.json, a course child the videos of video.json
 *    that are its chapters);
 *  - notes (addNotesUrl, updateEbookNoteUrl, talkSimpleUrl, talkQueryUrl, deleteTalkUrl), comments
 *    and questions (AddComment, AddTalk, replies, talkListUrl), kept as talks in memory; content
 *    error reports (ebookFeedbackUrl); uploaded pictures (ImageUpload.ashx);
 *  - book gifts: the shop ("giftCategories", "gifts"), what each book received ("received"), gift
 *    orders. An order stays unpaid until the user's balance (seed.json user "balance") pays it by
 *    yuEPayUrl, or a test pays it by the test-only payGiftOrder; a priced gift is sent only on a
 *    paid order.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BookFeaturesApi {
    private BookFeaturesApi() {
    }

    /** Notes, comments and talks, by talkID. */
    private static final Map<Integer, JSONObject> talks = new LinkedHashMap<>();
    private static final List<JSONObject> feedback = new ArrayList<>();
    private static final Map<String, JSONObject> giftOrders = new LinkedHashMap<>();
    private static final List<byte[]> uploads = new ArrayList<>();
    private static int lastTalkId = 700;

    static void register(StubServer server) throws Exception {
        Store store = server.store;
        registerGifts(server);
        String buy = "/ajax/Buy20210517.ashx";
        // buy20210517Url: the tab counts and the lists of what the user bought, by tab.
        server.route(buy, "GetOrderCount", call -> {
            JSONArray bought = purchases(store, call.get("userId"));
            int[] counts = new int[3];
            for (int i = 0; i < bought.length(); i++) {
                counts[tab(bought.getJSONObject(i))]++;
            }
            return new JSONObject().put("result", 1).put("model", new JSONObject().put("ebookTkCount", counts[0])
                    .put("quantaoCount", counts[1]).put("courseCount", counts[2]).put("bookCount", 0)).toString();
        });
        String[] lists = {"List_EbookAndTk", "List_QuantaoAndGift", "List_VideoAndLive"};
        for (int t = 0; t < lists.length; t++) {
            final int tab = t;
            server.route(buy, lists[t], call -> {
                JSONArray bought = purchases(store, call.get("userId"));
                JSONArray list = new JSONArray();
                for (int i = 0; i < bought.length(); i++) {
                    if (tab(bought.getJSONObject(i)) == tab) {
                        list.put(bought.getJSONObject(i));
                    }
                }
                return new JSONObject().put("result", 1).put("list", list).put("recordCount", list.length())
                        .put("pageCount", 1).toString();
            });
        }
        // quanTaoBooksUrl: the products of a full-set or gift package, in groups, as
        // JsonParser.parseProductDetailHashed reads them; an ebook child is described from books.json.
        server.route("/app/GetQuanTaoBooks.ashx", null, call -> {
            JSONArray groups = store.data("book_features").getJSONObject("packages").optJSONArray(call.get("book_id"));
            if (groups == null) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONObject books = store.data("books");
            JSONArray answer = new JSONArray();
            for (int g = 0; g < groups.length(); g++) {
                JSONObject group = groups.getJSONObject(g);
                JSONArray children = new JSONArray();
                for (int c = 0; c < group.getJSONArray("children").length(); c++) {
                    JSONObject child = group.getJSONArray("children").getJSONObject(c);
                    children.put(child.has("book") ? ebookChild(books, child.getString("book"))
                            : child.has("videos") ? courseChild(store.data("video"), child) : child);
                }
                answer.put(new JSONObject().put("type_title", group.getString("type_title"))
                        .put("type_description", group.getString("type_description")).put("books", children));
            }
            return new JSONObject().put("result", 1).put("books", answer).toString();
        });
        // addNotesUrl / updateEbookNoteUrl: a reader's note, kept as a talk of the book's page.
        String notes = "/app/TalkHandler/TalkEBookPage.ashx";
        server.route(notes, "AddNotes", call -> {
            JSONObject talk = addTalk(call, "note");
            return new JSONObject().put("result", 1).put("talk", talk).toString();
        });
        server.route(notes, "UpdateEbookNote2", call -> {
            JSONObject talk = talk(call.get("talkID"));
            if (talk == null || !talk.getString("userID").equals(call.get("userID"))) {
                return new JSONObject().put("result", -1).put("errMsg", "笔记已经不存在了").toString();
            }
            synchronized (BookFeaturesApi.class) {
                for (Map.Entry<String, String> e : call.params.entrySet()) {
                    if (!e.getKey().equals("method") && !e.getKey().equals("token") && !e.getKey().equals("talkID")) {
                        talk.put(e.getKey(), e.getValue());
                    }
                }
            }
            return new JSONObject().put("result", 1).put("talk", talk).toString();
        });
        // talkSimpleUrl (type 3): the user's notes of a book, a page at a time, as parseNotes reads them.
        server.route("/App/TalkHandler/TalkQuery.ashx", "GetSimple", call -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject talk : talks("note")) {
                if (talk.getString("userID").equals(call.get("userID")) && talk.getString("eBookID").equals(call.get("productID"))) {
                    mine.add(talk);
                }
            }
            int size = Math.max(1, Integer.parseInt(call.get("pageSize").isEmpty() ? "10" : call.get("pageSize")));
            int index = call.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(call.get("pageIndex"));
            JSONArray page = new JSONArray();
            for (int i = index * size; i < mine.size() && i < (index + 1) * size; i++) {
                page.put(noteAnswer(mine.get(i)));
            }
            return new JSONObject().put("result", 1).put("talks", page).put("page", new JSONObject()
                    .put("PageCount", (mine.size() + size - 1) / size).put("PageSize", size).put("RecordCount", mine.size())).toString();
        });
        // talkListUrl (GetAllByParam2): a product's comments, newest first, a page at a time, as
        // JsonParser.parseSpeaks reads them, each with its replies.
        server.route("/app/TalkHandler/TalkQuery.ashx", "GetAllByParam2", call -> {
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject talk : talks("comment")) {
                if (talk.optString("productID").equals(call.get("productID"))) {
                    comments.add(0, talk);
                }
            }
            int size = Math.max(1, Integer.parseInt(call.get("pageSize").isEmpty() ? "10" : call.get("pageSize")));
            int index = call.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(call.get("pageIndex"));
            JSONArray page = new JSONArray();
            for (int i = index * size; i < comments.size() && i < (index + 1) * size; i++) {
                page.put(commentAnswer(store, comments.get(i)));
            }
            return new JSONObject().put("result", 1).put("talks", page).put("page", new JSONObject()
                    .put("PageCount", (comments.size() + size - 1) / size).put("PageSize", size).put("RecordCount", comments.size())).toString();
        });
        // talkQueryUrl: one talk by its id (the reader restores a note whose place moved).
        server.route("/handle/usertalk/TalkQuery.ashx", "GetAllByParam4", call -> {
            JSONObject talk = talk(call.get("talkID"));
            JSONArray list = new JSONArray();
            if (talk != null) {
                list.put(noteAnswer(talk));
            }
            return new JSONObject().put("result", 1).put("talks", list).toString();
        });
        // deleteTalkUrl: the user deletes one of their notes.
        server.route("/App/TalkHandler/TalkReply.ashx", "DeleteTalk", call -> {
            synchronized (BookFeaturesApi.class) {
                JSONObject talk = talk(call.get("talkId"));
                if (talk == null || !talk.getString("userID").equals(call.get("userId"))) {
                    return new JSONObject().put("result", 0).put("errMsg", "记录不存在").toString();
                }
                talks.remove(talk.getInt("talkID"));
            }
            return new JSONObject().put("result", 1).toString();
        });
        // ExamHelper.uploadImage: a picture (a note's or a report's screenshot, a comment's photo),
        // answered with the URL it is served back at.
        server.route("/App/ImageUpload.ashx", "Upload", call -> {
            if (call.files.isEmpty()) {
                return new JSONObject().put("result", 0).put("errMsg", "上传失败").toString();
            }
            int id;
            synchronized (BookFeaturesApi.class) {
                uploads.add(call.files.values().iterator().next());
                id = uploads.size();
            }
            String url = "https://app.studyportal.example/App/ImageUpload.ashx?method=Image&id=" + id;
            return new JSONObject().put("result", 1).put("imageUrl", url).put("smallImageUrl", url).toString();
        });
        server.route("/App/ImageUpload.ashx", "Image", call -> {
            synchronized (BookFeaturesApi.class) {
                int id = Integer.parseInt(call.get("id"));
                call.file = id >= 1 && id <= uploads.size() ? uploads.get(id - 1) : new byte[0];
            }
            return "";
        });
        // ebookFeedbackUrl: an error reported in a book's content.
        server.route("/Topper/Ajax/AppFeedback.ashx", "SaveEBookFeedBack", call -> {
            if (call.get("feedContent").isEmpty()) {
                return new JSONObject().put("Result", -1).put("errMsg", "反馈内容不能为空").toString();
            }
            synchronized (BookFeaturesApi.class) {
                feedback.add(new JSONObject(call.params));
            }
            return new JSONObject().put("Result", 1).toString();
        });
        // A comment on a product (BookInfoSpeak, the gift view's chat), answered as parseSpeak
        // reads it, and a talk (question) of the user.
        server.route("/app/TalkHandler/TalkProduct.ashx", "AddComment", call -> {
            JSONObject talk = addTalk(call, "comment");
            return new JSONObject().put("result", 1).put("talk", commentAnswer(store, talk)).toString();
        });
        server.route("/app/TalkHandler/TalkReply.ashx", "AddTalk", call -> {
            JSONObject talk = addTalk(call, "talk");
            return new JSONObject().put("result", 1).put("talk", talk).toString();
        });
    }

    private static void registerGifts(StubServer server) throws Exception {
        Store store = server.store;
        JSONObject data = store.data("book_features");
        String gifts = "/BookGift/Gift.ashx";
        // giftCategoryUrl, giftsUrl: the gift shop, as JsonParser.parseGiftClasses / parseGifts read it.
        server.route(gifts, "GetGiftCategory", call -> new JSONObject().put("list", data.getJSONArray("giftCategories")).toString());
        server.route(gifts, "GetGifts", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < data.getJSONArray("gifts").length(); i++) {
                JSONObject gift = data.getJSONArray("gifts").getJSONObject(i);
                if (String.valueOf(gift.getInt("CategoryId")).equals(call.get("categoryId"))) {
                    list.put(gift);
                }
            }
            return new JSONObject().put("gifts", list).toString();
        });
        // ebookGiftsUrl: the gifts the book's readers sent, newest first, with each sender.
        server.route(gifts, "GetEbookGifts", call -> {
            synchronized (BookFeaturesApi.class) {
                JSONArray sent = data.getJSONObject("received").optJSONArray(call.get("ebookId"));
                JSONArray list = new JSONArray();
                for (int i = sent == null ? -1 : sent.length() - 1; i >= 0; i--) {
                    list.put(sent.getJSONObject(i));
                }
                return new JSONObject().put("gifts", list).toString();
            }
        });
        // createOrderUrl / yuEPayUrl ("action" selects): an order for a gift, unpaid until the
        // user's balance pays it (or a test pays it by payGiftOrder).
        server.route("/handle/PresentService.ashx", null, call -> {
            synchronized (BookFeaturesApi.class) {
                if (call.get("action").equals("createOrder")) {
                    JSONObject gift = gift(data, call.get("giftId"));
                    if (gift == null || store.userById(call.get("userId")) == null) {
                        return new JSONObject().put("result", 0).put("msg", "礼物不存在").toString();
                    }
                    String orderNo = "G" + (giftOrders.size() + 1001);
                    giftOrders.put(orderNo, new JSONObject().put("orderNo", orderNo).put("userId", call.get("userId"))
                            .put("bookId", call.get("bookId")).put("giftId", gift.getInt("")).put("price", gift.getDouble("Price"))
                            .put("paid", false).put("sent", false));
                    return new JSONObject().put("result", 1).put("orderNo", orderNo).put("businessCode", "gift").put("token", "").toString();
                }
                if (call.get("action").equals("yuEPay")) {
                    JSONObject order = giftOrders.get(call.get("orderNo"));
                    if (order == null) {
                        return new JSONObject().put("result", 0).put("errMsg", "订单不存在").toString();
                    }
                    synchronized (store) {
                        JSONObject user = store.userById(order.getString("userId"));
                        double balance = user.optDouble("balance", 0);
                        if (!order.getBoolean("paid")) {
                            if (balance + 1e-9 < order.getDouble("price")) {
                                return new JSONObject().put("result", 0).put("errMsg", "余额不足").toString();
                            }
                            user.put("balance", Math.round((balance - order.getDouble("price")) * 100) / 100.0);
                            order.put("paid", true);
                        }
                    }
                    return new JSONObject().put("result", 1).toString();
                }
                return new JSONObject().put("result", 0).put("errMsg", "未知操作").toString();
            }
        });
        // sendGiftUrl: the gift goes to the book; a priced gift needs a paid order of that user,
        // book and gift not sent yet.
        server.route(gifts, "SendGift", call -> {
            synchronized (BookFeaturesApi.class) {
                JSONObject gift = gift(data, call.get("giftId"));
                JSONObject user = store.userById(call.get("sendUserId"));
                if (gift == null || user == null) {
                    return new JSONObject().put("result", 0).put("errMsg", "礼物不存在").toString();
                }
                if (gift.getDouble("Price") > 0) {
                    JSONObject paid = null;
                    for (JSONObject order : giftOrders.values()) {
                        if (order.getBoolean("paid") && !order.getBoolean("sent") && order.getString("userId").equals(call.get("sendUserId"))
                                && order.getString("bookId").equals(call.get("ebookId")) && order.getInt("giftId") == gift.getInt("")) {
                            paid = order;
                            break;
                        }
                    }
                    if (paid == null) {
                        return new JSONObject().put("result", 0).put("errMsg", "礼物未支付").toString();
                    }
                    paid.put("sent", true);
                }
                JSONObject received = data.getJSONObject("received");
                if (!received.has(call.get("ebookId"))) {
                    received.put(call.get("ebookId"), new JSONArray());
                }
                received.getJSONArray(call.get("ebookId")).put(new JSONObject(gift.toString())
                        .put("NickName", user.getString("nickName")).put("UserHead", user.optString("headPic")));
                return new JSONObject().put("result", 1).toString();
            }
        });
        // addTalkReplyUrl / addReplyReplyUrl: a reply to a book's comment (talkID) or to one of its
        // replies (replyID), answered as JsonParser.parseReply reads it.
        server.route("/app/TalkHandler/TalkReply.ashx", "AddTalkReply", call -> {
            if (talk(call.get("talkID")) == null) {
                return new JSONObject().put("result", 0).put("errMsg", "评论不存在").toString();
            }
            call.params.put("targetTalkID", call.get("talkID"));
            return new JSONObject().put("result", 1).put("reply", replyAnswer(store, addTalk(call, "reply"))).toString();
        });
        server.route("/app/TalkHandler/TalkReply.ashx", "AddReplyReply", call -> {
            JSONObject parent = talk(call.get("replyID"));
            if (parent == null || !parent.optString("kind").equals("reply")) {
                return new JSONObject().put("result", 0).put("errMsg", "回复不存在").toString();
            }
            call.params.put("targetTalkID", parent.getString("targetTalkID"));
            return new JSONObject().put("result", 1).put("reply", replyAnswer(store, addTalk(call, "reply"))).toString();
        });
    }

    private static JSONObject gift(JSONObject data, String id) throws Exception {
        JSONArray list = data.getJSONArray("gifts");
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).getInt("")).equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Test-only: pays the gift order, as the pay service would once the user paid (PayDialog). */
    public static synchronized void payGiftOrder(String orderNo) throws Exception {
        giftOrders.get(orderNo).put("paid", true);
    }

    /** Test-only: the gift orders, oldest first, as stored. */
    public static synchronized List<JSONObject> giftOrders() {
        return new ArrayList<>(giftOrders.values());
    }

    /** An ebook of books.json as a package's child (its id under the blanked key ""). */
    /** A course as parseProductDetailHashed reads it: its chapters (chapList) are the videos it names. */
    private static JSONObject courseChild(JSONObject video, JSONObject child) throws Exception {
        JSONArray chapters = new JSONArray();
        for (int i = 0; i < child.getJSONArray("videos").length(); i++) {
            String id = child.getJSONArray("videos").getString(i);
            JSONObject v = video.getJSONObject("videos").getJSONObject(id);
            chapters.put(new JSONObject().put("ChapUID", id).put("Name", v.getString("name"))
                    .put("Interval", v.getString("interval")).put("Size", v.getInt("bytes")).put("ChapFileName", v.getString("file")));
        }
        JSONObject course = new JSONObject(child.toString());
        course.remove("videos");
        return course.put("chapList", chapters);
    }

    private static JSONObject ebookChild(JSONObject books, String id) throws Exception {
        JSONArray list = books.getJSONArray("books");
        for (int i = 0; i < list.length(); i++) {
            JSONObject book = list.getJSONObject(i);
            if (book.getString("id").equals(id)) {
                String dir = books.getString("host") + "/books/" + id + "/";
                return new JSONObject().put("platnum", "1").put("", id).put("name", book.getString("name"))
                        .put("small_pic", dir + "cover.jpg").put("size", "4096").put("downNum", "0")
                        .put("price", String.valueOf(book.getDouble("price"))).put("version", "1")
                        .put("book_file", dir + id + ".epub").put("abstract", book.getString("abstract")).put("dir", dir);
            }
        }
        throw new IllegalStateException("no book " + id);
    }

    /** A stored reply as parseSpeaks / parseReply read it (its own id under the blanked key ""). */
    private static JSONObject replyAnswer(Store store, JSONObject reply) throws Exception {
        JSONObject from = store.userById(reply.optString("userID"));
        JSONObject parent = talk(reply.optString("replyID"));
        JSONObject to = store.userById((parent != null ? parent : talk(reply.optString("targetTalkID"))).optString("userID"));
        return new JSONObject().put("", String.valueOf(reply.getInt("talkID"))).put("Images", new JSONArray())
                .put("ReplyType", parent == null ? 0 : 1).put("TalkID", reply.optString("targetTalkID"))
                .put("ParentID", parent == null ? "0" : reply.optString("replyID"))
                .put("ReplyContent", reply.optString("content")).put("ReplyTimeString", reply.optString("talkTime1"))
                .put("ReplyUserType", "0").put("UserID", reply.optString("userID"))
                .put("NickName", from == null ? "" : from.optString("nickName")).put("UserHead", from == null ? "" : from.optString("headPic"))
                .put("ToNickName", to == null ? "" : to.optString("nickName"));
    }

    /** A stored comment in the shape parseSpeaks reads (the bad count under the blanked key ""). */
    private static JSONObject commentAnswer(Store store, JSONObject talk) throws Exception {
        JSONObject user = store.userById(talk.optString("userID"));
        JSONArray images = new JSONArray();
        for (String image : talk.optString("images").split(";")) {
            if (image.contains(",")) {
                images.put(new JSONObject().put("ImageUrl", image.split(",")[0]).put("SmallImageUrl", image.split(",")[1]));
            }
        }
        JSONArray replies = new JSONArray();
        for (JSONObject reply : talks("reply")) {
            if (reply.optString("targetTalkID").equals(String.valueOf(talk.getInt("talkID")))) {
                replies.put(replyAnswer(store, reply));
            }
        }
        return new JSONObject().put("talkID", talk.getInt("talkID")).put("talkTarget", 0).put("talkType", "1")
                .put("talkTime", talk.optString("talkTime1")).put("talkTime1", talk.optString("talkTime1"))
                .put("device", talk.optString("device")).put("content", talk.optString("content")).put("images", images)
                .put("replies", replies).put("userCount", 0).put("userAddGood", false).put("good", 0).put("", 0)
                .put("userID", Integer.parseInt(talk.optString("userID", "0")))
                .put("nickName", user == null ? "" : user.optString("nickName")).put("userHead", user == null ? "" : user.optString("headPic"))
                .put("productPlat", Integer.parseInt(talk.optString("productPlat", "1"))).put("productID", Integer.parseInt(talk.optString("productID")))
                .put("productName", "").put("page", 0).put("Address", talk.optString("strAddress"))
                .put("paperID", "").put("questionID", "").put("mediaUrl", "");
    }

    /** A stored note in the shape JsonParser.parseNotes reads (the user id under the blanked key ""). */
    private static JSONObject noteAnswer(JSONObject note) throws Exception {
        JSONObject answer = new JSONObject().put("talkID", note.getInt("talkID")).put("", note.optString("userID"))
                .put("content", note.optString("content")).put("cutOut", note.optString("cutOut"))
                .put("colorNo", Integer.parseInt(note.optString("eBookNoteColorNo", "0")))
                .put("talkTime1", note.optString("talkTime1"));
        for (String key : new String[] {"chapterStartPos", "paragraphStartPos", "wordStartPos", "chapterEndPos", "paragraphEndPos", "wordEndPos"}) {
            answer.put(key, Integer.parseInt(note.optString(key, "0")));
        }
        String url = note.optString("eBookPageUrl");
        return answer.put("chapName", url.substring(url.lastIndexOf('/') + 1));
    }

    /** 0 ebooks and question banks, 1 full sets and gift packages, 2 videos and live classes. */
    private static int tab(JSONObject item) {
        switch (item.optInt("isPackage")) {
            case 1: case 3: case 4: case 6:
                return 1;
            case 2: case 5:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * What the user bought: the books and packages books.json says the user has (BookApi keeps
     * that), then the other products of book_features.json "purchases".
     */
    private static JSONArray purchases(Store store, String userId) throws Exception {
        JSONArray bought = new JSONArray();
        JSONObject books = store.data("books");
        synchronized (books) {
            JSONArray owned = books.getJSONObject("owned").optJSONArray(userId);
            JSONArray list = books.getJSONArray("books");
            for (int i = 0; owned != null && i < owned.length(); i++) {
                for (int b = 0; b < list.length(); b++) {
                    JSONObject book = list.getJSONObject(b);
                    if (book.getString("id").equals(owned.getString(i))) {
                        bought.put(new JSONObject().put("ProductId", book.getString("id")).put("ProductName", book.getString("name"))
                                .put("PlatNum", 1).put("isPackage", book.getInt("packageType"))
                                .put("coverPic", books.getString("host") + "/books/" + book.getString("id") + "/cover.jpg"));
                    }
                }
            }
        }
        JSONArray others = store.data("book_features").getJSONObject("purchases").optJSONArray(userId);
        for (int i = 0; others != null && i < others.length(); i++) {
            bought.put(others.getJSONObject(i));
        }
        return bought;
    }

    private static synchronized JSONObject addTalk(StubServer.Call call, String kind) throws Exception {
        JSONObject talk = new JSONObject(call.params);
        talk.remove("method");
        talk.remove("token");
        talk.put("kind", kind).put("talkID", ++lastTalkId)
                .put("talkTime1", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        talks.put(lastTalkId, talk);
        return talk;
    }

    /** Test-only: the talk (note, comment, question) with that id as stored, or null. */
    public static synchronized JSONObject talk(int id) {
        return talks.get(id);
    }

    private static synchronized JSONObject talk(String id) {
        try {
            return talks.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Test-only: the talks (notes, comments, questions) of that kind, oldest first, as stored. */
    public static synchronized List<JSONObject> talks(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject talk : talks.values()) {
            if (talk.optString("kind").equals(kind)) {
                list.add(talk);
            }
        }
        return list;
    }

    /** Test-only: the content error reports received, oldest first. */
    public static synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }
}
