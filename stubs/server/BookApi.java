/*
 * Part of the stand-in for the app's servers (see StubServer): the ebooks (detail, reader files,
 * keys, the end page with the book's comments), the free gift package and the user's track
 * (reading history).
 *
 * Data: books.json beside seed.json.
 *  - "host": where the book files are served; a book's netDir is <host>/books/<id>/ (the detail's
 *    catalogUrl, whose "Catalog.html" the app cuts off).
 *  - "books": each book with id, name, author, publisher, price, packageType (IsPackage: 0 ebook,
 *    2 video course, 3 gift package), makeTool, viewRight ("" , "free" or "password"), password (plain; the detail
 *    answers MD5(password) upper-case as viewPassword), date, abstract, catalogVersion, and for an
 *    ebook: token (the <encrypt> text of its toc.ncx), aesKey/aesIv (16 characters each: the
 *    book's AES/CBC key that aesKeyUrl answers for that token) and chapters (title, free, body).
 *    Seed: 9001 a priced book of 3 chapters, chapter 1 free to try (the toc marks the last
 *    free chapter with isFreePoint="true": the reader's trial ends after it); 9002 a free book behind the password 246810;
 *    9003 a free gift package (IsPackage 3); 9007 a priced video course (IsPackage 2), whose
 *    course and chapters book_features.json "packages" and video.json give.
 *  - "owned": user id (the app's friend_id) -> ids of the books that user has (bought/claimed).
 *  - "tracks": user id -> the products the user opened (RecordTrack), newest last.
 * Files: <host>/books/<id>/toc.ncx (plain) and chapterN.html, the chapter's HTML encrypted with
 * AES/CBC/PKCS5 (= PKCS7) under the book's aesKey/aesIv, raw bytes, as the app decrypts them;
 * <id>.epub, the book_file: a zip of OEBPS/toc.ncx and the chapters in plain HTML (the app's
 * background refresh unpacks it and encrypts each chapter with its own local key).
 *  - a book's "print" (9006 has one): its print version's type (isPrint), fee, buyUrl, and elements, the
 *    printed items a buyer may choose (bookId, bookName, platNum, isPrint, pages, price).
 * Test-only accessors: markPaid (an order paid), publishUpdate (the publisher edits a chapter),
 * reset (back to books.json).
 * A book's "abstract" is the address of its intro page (the detail page loads it with &isPrint=...).
 * A user is found by the userId the detail request sends (the client key, userkey_flag).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BookApi {
    private BookApi() {
    }

    private static JSONObject books;
    /** books.json as loaded, for reset. */
    private static String seed;

    /** Test-only: puts the book data back as books.json has it (each test starts from the seed). */
    public static void reset() throws Exception {
        synchronized (books) {
            JSONObject fresh = new JSONObject(seed);
            books.put("owned", fresh.get("owned"));
            books.put("tracks", fresh.get("tracks"));
            JSONArray list = books.getJSONArray("books");
            for (int i = 0; i < list.length(); i++) {
                JSONObject book = fresh.getJSONArray("books").getJSONObject(i);
                for (java.util.Iterator<String> keys = book.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    list.getJSONObject(i).put(key, book.get(key));
                }
            }
        }
    }

    /**
     * Test-only: marks the user's order for the book paid, as the payment service would once the
     * user paid (the stand-in never takes a payment by itself).
     */
    public static void markPaid(String userId, String bookId) throws Exception {
        grant(userId, bookId);
    }

    /**
     * Test-only: the publisher replaces a chapter's body (0-based) and raises the book's catalog
     * version, as an edit made on the publishing side would.
     */
    public static void publishUpdate(String bookId, int chapter, String body) throws Exception {
        synchronized (books) {
            JSONObject book = book(books, bookId);
            book.getJSONArray("chapters").getJSONObject(chapter).put("body", body);
            book.put("catalogVersion", book.getInt("catalogVersion") + 1);
        }
    }

    /** The user has the book from now on. */
    static void grant(String userId, String bookId) throws Exception {
        synchronized (books) {
            JSONObject owned = books.getJSONObject("owned");
            if (!owned.has(userId)) {
                owned.put(userId, new JSONArray());
            }
            if (!owns(books, userId, bookId)) {
                owned.getJSONArray(userId).put(bookId);
            }
        }
    }

    static void register(StubServer server) throws Exception {
        Store store = server.store;
        JSONObject data = store.data("books");
        books = data;
        seed = data.toString();
        // ApiConstants.bookDetailUrl (EncryptedJsonRequest): read by JsonParser.parseBookInfoDetailed.
        // The id sits under the key "" that parser reads it by; "user" is "" when the user has it.
        server.route("/app/GetBookDetail_Rsa_Include_LimitTime.ashx", null, call -> {
            JSONObject book = book(data, call.get("book_id"));
            JSONObject reply = new JSONObject().put("query", new JSONObject().put("run_number", book == null ? 0 : 1));
            if (book == null) {
                return reply.toString();
            }
            JSONObject user = store.userByKey(call.get("userId"));
            boolean owned = user != null && owns(data, String.valueOf(user.getInt("userID")), book.getString("id"));
            String dir = data.getString("host") + "/books/" + book.getString("id") + "/";
            String password = book.getString("password");
            JSONObject print = book.optJSONObject("print");
            return reply.put("book", new JSONObject()
                    .put("", book.getString("id"))
                    .put("name", book.getString("name"))
                    .put("small_pic", dir + "cover.jpg")
                    .put("author", book.getString("author"))
                    .put("size", 4096)
                    .put("dir", dir)
                    .put("abstract", book.getString("abstract"))
                    .put("downum", "0")
                    .put("price", book.getDouble("price"))
                    .put("date", book.getString("date"))
                    .put("book_file", dir + book.getString("id") + ".epub")
                    .put("class_id", 1)
                    .put("class_name", "考研")
                    .put("version", 1)
                    .put("pages", book.getJSONArray("chapters").length())
                    .put("FreePageNums", free(book))
                    .put("IsPackageCount", "")
                    .put("IsPackage", book.getInt("packageType"))
                    .put("userId", "")
                    .put("publisher", book.getString("publisher"))
                    .put("bookNumber", "")
                    .put("publishtime", book.getString("date"))
                    .put("book_file_back", "")
                    .put("readnum", tracked(data, book.getString("id")))
                    .put("viewRight", book.getString("viewRight"))
                    .put("makeTool", book.getString("makeTool"))
                    .put("viewPassword", password.isEmpty() ? "" : StartApi.md5(password.getBytes(StandardCharsets.UTF_8)).toUpperCase())
                    .put("commentUrl", "")
                    .put("musicUrl", "")
                    .put("catalogVersion", book.getInt("catalogVersion"))
                    .put("catalogUrl", dir + "Catalog.html")
                    .put("shareDescription", book.getString("share"))
                    .put("isHaveBanquan", 0)
                    .put("xiajia", 0)
                    .put("isMoneyOpen", 0)
                    .put("isExpired", owned ? 0 : -1)
                    .put("endTime", "")
                    .put("useYear", 0)
                    .put("isLimitTime", 0)
                    .put("user", owned ? "" : "0")
                    // The print version of a book with print data.
                    .put("isPrint", print == null ? 0 : print.getInt("type"))
                    .put("printFee", print == null ? 0 : print.getDouble("fee"))
                    .put("printBuyUrl", print == null ? "" : print.getString("buyUrl"))
                    .put("isBuyPrint", 0)).toString();
        });
        // ApiConstants.readEndUrl: the page after the last chapter (EpubReaderEnd) in the reader's
        // theme (bgColorType 0-3 the day themes, 4 night): the book's end and its readers'
        // comments, newest first. Once it is loaded the reader calls loadCommentList(bookId), which
        // reads the list again; RD.setThemeMode and RD.setFlipType follow the reader's settings.
        server.route("/app/ReadEnd.html", null, call -> {
            JSONObject book = book(data, call.get("bookId"));
            StringBuilder comments = new StringBuilder();
            for (JSONObject talk : BookFeaturesApi.talks("comment")) {
                if (book != null && talk.optString("productID").equals(book.getString("id"))) {
                    JSONObject user = store.userById(talk.optString("userID"));
                    comments.insert(0, "<li>" + escape(user == null ? "" : user.optString("nickName")) + "：" + escape(talk.optString("content")) + "</li>");
                }
            }
            call.file = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
                    + "<style>body{margin:0;padding:32px 16px;text-align:center}ul{padding:0;list-style:none;text-align:left}li{padding:8px 0}</style></head>"
                    + "<body data-flip=\"" + escape(call.get("flipType")) + "\"><h2>全书完</h2>"
                    + (book == null ? "" : "<p>《" + escape(book.getString("name")) + "》 " + escape(book.getString("author")) + "</p>")
                    + "<h3>读者评论</h3><ul id=\"comments\">" + (comments.length() == 0 ? "<li>暂无评论</li>" : comments) + "</ul><script>"
                    + "var THEMES = [['#f2f2f2', '#333333'], ['#faf5ed', '#333333'], ['#ceebce', '#333333'], ['#d4daee', '#333333'], ['#1d1d1f', '#9b9b9b']];"
                    + "function theme(t) { var c = THEMES[t] || THEMES[0]; document.body.style.backgroundColor = c[0]; document.body.style.color = c[1]; }"
                    + "var RD = { setThemeMode: function (mode, night) { theme(night == 'true' ? 4 : +mode); },"
                    + " setFlipType: function (type) { document.body.setAttribute('data-flip', type); } };"
                    + "function loadCommentList(bookId) { var x = new XMLHttpRequest(); x.onload = function () {"
                    + " var page = new DOMParser().parseFromString(x.responseText, 'text/html');"
                    + " document.getElementById('comments').innerHTML = page.getElementById('comments').innerHTML; };"
                    + " x.open('GET', location.href); x.send(); }"
                    + "theme(" + (call.get("bgColorType").matches("[0-4]") ? call.get("bgColorType") : "0") + ");</script></body></html>").getBytes(StandardCharsets.UTF_8);
            return "";
        });
        // ApiConstants.aesKeyUrl (HttpUtil.postJson): the key of the book whose toc carries that token.
        server.route("/EbookAes/Handler.ashx", "GetKey", call -> {
            JSONObject book = book(data, call.get("ebookId"));
            if (book == null || !book.optString("token").equals(call.get("token"))) {
                return new JSONObject().put("errMsg", "密钥获取失败").toString();
            }
            return new JSONObject().put("key", book.getString("aesKey")).put("iv", book.getString("aesIv")).toString();
        });
        // ApiConstants.securityDomainUrl: the hosts whose links the reader keeps (anti-hotlink list).
        server.route("/GlobalConfig.ashx", "GetEbookReaderSecurityDomain", call ->
                new JSONObject().put("securityDomains", new JSONArray().put(data.getString("host").replaceAll("^https?://", ""))).toString());
        // Each ebook's catalog and chapter files.
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            JSONArray chapters = book.getJSONArray("chapters");
            String path = "/books/" + book.getString("id") + "/";
            server.route(path + "toc.ncx", null, call -> {
                call.file = toc(book).getBytes(StandardCharsets.UTF_8);
                return "";
            });
            for (int c = 0; c < chapters.length(); c++) {
                int index = c;
                server.route(path + "chapter" + (c + 1) + ".html", null, call -> {
                    call.file = encrypt(book, html(book.getJSONArray("chapters").getJSONObject(index)));
                    return "";
                });
            }
            // The whole book (book_file) for the offline copy: OEBPS/ holds the toc and the
            // chapters in plain HTML, as an EPUB does.
            server.route(path + book.getString("id") + ".epub", null, call -> {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("OEBPS/toc.ncx"));
                    zip.write(toc(book).getBytes(StandardCharsets.UTF_8));
                    for (int c = 0; c < chapters.length(); c++) {
                        zip.putNextEntry(new java.util.zip.ZipEntry("OEBPS/chapter" + (c + 1) + ".html"));
                        zip.write(html(book.getJSONArray("chapters").getJSONObject(c)).getBytes(StandardCharsets.UTF_8));
                    }
                }
                call.file = bytes.toByteArray();
                return "";
            });
        }
        // ApiConstants.exchangePackageUrl: claims a free gift package for the user (AlluserID).
        server.route("/app/AppPackageHandle.ashx", "ExchangePackage", call -> {
            String userId = call.get("AlluserID");
            String productId = call.get("productID");
            String token = StartApi.md5(("ExchangePackage_" + userId + "__" + productId + "_" + call.get("platID") + "__YOUR_TOKEN_SALT")
                    .getBytes(StandardCharsets.UTF_8));
            JSONObject book = book(data, productId);
            if (store.userById(userId) == null || !token.equals(call.get("token"))) {
                return new JSONObject().put("result", -1).put("errMsg", "请先登录").toString();
            }
            if (book == null || book.getInt("packageType") != 3 || book.getDouble("price") > 0) {
                return new JSONObject().put("result", -1).put("errMsg", "该产品不能免费领取").toString();
            }
            grant(userId, productId);
            return new JSONObject().put("result", 1).put("msg", "领取成功").toString();
        });
        String active = "/app/UserHandler/UserActive.ashx";
        // ExamHelper.recordTrack: a product the user looked at (trackType 0) or opened (1).
        server.route(active, "RecordTrack", call -> {
            String userId = call.get("userID");
            String token = StartApi.md5(("RecordTrack_" + userId + "_" + call.get("productPlat") + "_" + call.get("productID") + "_scxuexi")
                    .getBytes(StandardCharsets.UTF_8));
            if (store.userById(userId) == null || !token.equals(call.get("token"))) {
                return new JSONObject().put("result", 0).put("errMsg", "参数错误").toString();
            }
            synchronized (data) {
                JSONObject tracks = data.getJSONObject("tracks");
                if (!tracks.has(userId)) {
                    tracks.put(userId, new JSONArray());
                }
                tracks.getJSONArray(userId).put(new JSONObject()
                        .put("ProductID", call.get("productID"))
                        .put("ProductPlat", Integer.parseInt(call.get("productPlat")))
                        .put("TrackType", call.get("trackType"))
                        .put("TrackTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date())));
            }
            return new JSONObject().put("result", 1).toString();
        });
        // ApiConstants.userTrackUrl: the user's tracks of one platform (trackType 1 books), newest
        // first, one per product when distinct is 1, a page at a time; read by JsonParser.parseTracks.
        server.route(active, "GetUserTrack", call -> {
            JSONArray all;
            synchronized (data) {
                all = data.getJSONObject("tracks").optJSONArray(call.get("UserId"));
            }
            Map<String, JSONObject> list = new LinkedHashMap<>();
            for (int i = all == null ? -1 : all.length() - 1; i >= 0; i--) {
                JSONObject track = all.getJSONObject(i);
                String key = track.getString("ProductID") + (call.get("distinct").equals("1") ? "" : "#" + i);
                if (String.valueOf(track.getInt("ProductPlat")).equals(call.get("trackType")) && !list.containsKey(key)) {
                    list.put(key, track);
                }
            }
            int size = Math.max(1, Integer.parseInt(call.get("pageSize").isEmpty() ? "20" : call.get("pageSize")));
            int index = call.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(call.get("pageIndex"));
            JSONArray page = new JSONArray();
            int n = 0;
            for (JSONObject track : list.values()) {
                if (n++ / size != index) {
                    continue;
                }
                JSONObject book = book(data, track.getString("ProductID"));
                JSONObject item = new JSONObject(track.toString());
                if (book != null) {
                    item.put("product", new JSONObject()
                            .put("Name", book.getString("name"))
                            .put("Type", PRODUCT_TYPES[book.getInt("packageType")])
                            .put("SmallCoverUrl", data.getString("host") + "/books/" + book.getString("id") + "/cover.jpg")
                            .put("MakeTool", book.getString("makeTool"))
                            .put("baseInfo", new JSONObject().put("author", book.getString("author")).put("imageUrls", "")));
                }
                page.put(item);
            }
            return new JSONObject().put("track", page)
                    .put("page", new JSONObject().put("PageCount", (list.size() + size - 1) / size)).toString();
        });
    }

    /** The product type a track answers for each IsPackage value: 0 ebook 2, 1 full set 3, 2 video 4, 3 gift package 7. */
    private static final int[] PRODUCT_TYPES = {2, 3, 4, 7};

    static JSONObject book(JSONObject data, String id) throws Exception {
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            if (books.getJSONObject(i).getString("id").equals(id)) {
                return books.getJSONObject(i);
            }
        }
        return null;
    }

    /** Whether the user (friend id) has the book. */
    static boolean owns(JSONObject data, String userId, String bookId) throws Exception {
        synchronized (data) {
            JSONArray owned = data.getJSONObject("owned").optJSONArray(userId);
            for (int i = 0; owned != null && i < owned.length(); i++) {
                if (owned.getString(i).equals(bookId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int tracked(JSONObject data, String bookId) throws Exception {
        int count = 0;
        synchronized (data) {
            JSONObject tracks = data.getJSONObject("tracks");
            for (java.util.Iterator<String> users = tracks.keys(); users.hasNext(); ) {
                JSONArray list = tracks.getJSONArray(users.next());
                for (int i = 0; i < list.length(); i++) {
                    count += list.getJSONObject(i).getString("ProductID").equals(bookId) ? 1 : 0;
                }
            }
        }
        return count;
    }

    private static int free(JSONObject book) throws Exception {
        JSONArray chapters = book.getJSONArray("chapters");
        int free = 0;
        while (free < chapters.length() && chapters.getJSONObject(free).getBoolean("free")) {
            free++;
        }
        return free;
    }

    /** The book's toc.ncx: its token, and one navPoint per chapter; the last free one is the isFreePoint. */
    static String toc(JSONObject book) throws Exception {
        StringBuilder toc = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx><encrypt>")
                .append(book.getString("token")).append("</encrypt><navMap>");
        JSONArray chapters = book.getJSONArray("chapters");
        int free = free(book);
        for (int c = 0; c < chapters.length(); c++) {
            toc.append("<navPoint id=\"np").append(c + 1).append("\" level=\"1\"><navLabel><text>")
                    .append(chapters.getJSONObject(c).getString("title")).append("</text></navLabel><content src=\"chapter")
                    .append(c + 1).append(".html\"").append(c == free - 1 && free < chapters.length() ? " isFreePoint=\"true\"" : "").append("></content></navPoint>");
        }
        return toc.append("</navMap></ncx>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(JSONObject chapter) throws Exception {
        synchronized (books) {
            return "<html><head><title>" + chapter.getString("title") + "</title></head><body>" + chapter.getString("body") + "</body></html>";
        }
    }

    static byte[] encrypt(JSONObject book, String html) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(book.getString("aesKey").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(book.getString("aesIv").getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(html.getBytes(StandardCharsets.UTF_8));
    }
}
