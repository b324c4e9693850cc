/*
 * Part of the stand-in for the app's servers (see StubServer): the side sections of a book's detail
 * page and the user's collected (favourite) books.
 *
 * Data: detail.json beside seed.json.
 *  - "pages": the content pages by Code (PageContent.ashx and ElectronicIntro.ashx): remark, html,
 *    images (each _Remark and _ImageUrl).
 *  - "books": per book id, its cover pictures ("covers"), its description blocks ("desc", as
 *    ProductDesc.ashx lists them), its live classes ("living": Status, CourseName, CourseUrl),
 *    its study circles ("circles"), its exam guide ("guide") and its course videos ("videos").
 *  - "collections": user id -> the ids of the products the user collected (kept as they change).
 * The recommended books (Recommand) are the books of books.json.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailApi {
    private DetailApi() {
    }

    static void register(StubServer server) throws Exception {
        JSONObject data = server.store.data("detail");
        JSONObject books = server.store.data("books");
        // coverPicUrl: the book's cover pictures.
        server.route("/app/CoverPic.ashx", "Get", call -> {
            JSONArray list = new JSONArray();
            JSONArray covers = book(data, call.get("bookId")).optJSONArray("covers");
            for (int i = 0; covers != null && i < covers.length(); i++) {
                list.put(new JSONObject().put("_ImageUrl", covers.getString(i)));
            }
            return new JSONObject().put("list", list).toString();
        });
        // productDescUrl: the book's description blocks.
        server.route("/app/ProductDesc.ashx", "List", call -> {
            JSONArray desc = book(data, call.get("bookId")).optJSONArray("desc");
            return new JSONObject().put("list", desc == null ? new JSONArray() : desc).toString();
        });
        // electronicIntroUrl and pageContentUrl: a content page by its Code.
        StubServer.Handler page = call -> {
            JSONObject content = data.getJSONObject("pages").optJSONObject(call.get("Code"));
            if (content == null) {
                return new JSONObject().put("result", 0).toString();
            }
            return new JSONObject().put("result", 1).put("imgList", content.getJSONArray("images"))
                    .put("model", new JSONObject().put("_HtmlContent", content.getString("html")).put("_Remark", content.getString("remark"))).toString();
        };
        server.route("/app/ElectronicIntro.ashx", "Get", page);
        server.route("/app/PageContent.ashx", "Get", page);
        // bookLivingUrl: the book's live classes; "thtml" asks for the first one alone.
        server.route("/App/BookLiving.ashx", "List", call -> {
            JSONArray living = book(data, call.get("BookId")).optJSONArray("living");
            living = living == null ? new JSONArray() : living;
            if ("thtml".equals(call.get("datatype"))) {
                return living.length() == 0 ? "" : new JSONObject().put("Result", 1).put("Data", living.getJSONObject(0)).toString();
            }
            return new JSONObject().put("Data", new JSONObject().put("count1", living.length()).put("data1", living)).toString();
        });
        // alumniShareUrl: the book's study circles.
        server.route("/App/AlumniCircleShareHandler/AlumniCircleShare.ashx", "GetAlumniShare", call -> {
            JSONArray circles = book(data, call.get("productID")).optJSONArray("circles");
            return new JSONObject().put("result", 1).put("circles", circles == null ? new JSONArray() : circles).toString();
        });
        // recommandUrl: the other books, as the book list parser reads them.
        server.route("/Book/Index.ashx", "Recommand", call -> {
            JSONArray items = new JSONArray();
            JSONArray list = books.getJSONArray("books");
            for (int i = 0; i < list.length(); i++) {
                JSONObject book = list.getJSONObject(i);
                items.put(new JSONObject().put("", book.getString("id")).put("name", book.getString("name"))
                        .put("bgImg", books.getString("host") + "/books/" + book.getString("id") + "/cover.jpg")
                        .put("downum", "0").put("date", book.getString("date")).put("type", book.getInt("packageType")));
            }
            return new JSONObject().put("book", new JSONObject().put("count", items.length()).put("item", items)).toString();
        });
        // examGuideUrl (ZhiNan): the book's exam guide ("guide": baoKaoZhiNan, zhaoShengXinXi,
        // kaoShiDongTai, each a link with "name" and "url" or a "title" over a "list" of links).
        server.route("/app/ExamGuide.ashx", "ZhiNan", call -> {
            JSONObject guide = book(data, call.get("bookId")).optJSONObject("guide");
            return (guide == null ? new JSONObject() : guide).toString();
        });
        // videoUrl: the book's course videos ("videos", as JsonParser.parseVideos reads them), the
        // author of books.json as their teacher, and how often they were played ("playCount").
        server.route("/EBook/EbookVideoHandle.ashx", "video", call -> {
            JSONObject book = book(data, call.get("ebookId"));
            JSONArray list = books.getJSONArray("books");
            String teacher = "";
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(call.get("ebookId"))) {
                    teacher = list.getJSONObject(i).getString("author");
                }
            }
            JSONArray videos = book.optJSONArray("videos");
            return new JSONObject().put("teachers", teacher).put("playCount", book.optInt("playCount"))
                    .put("videos", videos == null ? new JSONArray() : videos).toString();
        });
        // isCollectionUrl, addCollectionUrl, deleteCollectionUrl: result 1 collected (or done), 0 not.
        String collection = "/App/CollectionHandler/Collection.ashx";
        server.route(collection, "IsCollection", call ->
                new JSONObject().put("result", collected(data, call.get("userID")).toString().contains("\"" + call.get("productID") + "\"") ? 1 : 0).toString());
        server.route(collection, "AddCollection", call -> {
            synchronized (data) {
                collected(data, call.get("userID")).put(call.get("productID"));
            }
            return new JSONObject().put("result", 1).toString();
        });
        server.route(collection, "DeleteCollection2", call -> {
            synchronized (data) {
                JSONArray ids = collected(data, call.get("userID"));
                for (int i = ids.length() - 1; i >= 0; i--) {
                    if (ids.getString(i).equals(call.get("productID"))) {
                        ids.remove(i);
                    }
                }
            }
            return new JSONObject().put("result", 1).toString();
        });
    }

    /** Test-only: the ids of the products the user has collected. */
    public static synchronized JSONArray collections(String userId) throws Exception {
        return new JSONArray(collected(StubServer.start().store.data("detail"), userId).toString());
    }

    private static JSONObject book(JSONObject data, String id) throws Exception {
        JSONObject book = data.getJSONObject("books").optJSONObject(id);
        return book == null ? new JSONObject() : book;
    }

    private static synchronized JSONArray collected(JSONObject data, String userId) throws Exception {
        JSONObject all = data.getJSONObject("collections");
        if (!all.has(userId)) {
            all.put(userId, new JSONArray());
        }
        return all.getJSONArray(userId);
    }
}
