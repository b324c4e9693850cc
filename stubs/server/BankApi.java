/*
 * Part of the stand-in for the app's servers (see StubServer): a question bank as a product and
 * its catalog, and the cloud copy of a user's work in it.
 *
 * Data: bank.json beside this file, with paper.json (PaperApi) holding the papers themselves.
 *   banks.<tkId>: name, price, size, version (and versionTime, when it was published), loadCount, image, imageMax, addTime, info, and
 *     modules[]: {moduleID, name, flag, allowViewQuestionNum, papers: [paperId of paper.json]}.
 *     Seed: bank 9001 "口腔医学题库" (price 30), chapter 11 -> paper p1 (q1, q2 single choice,
 *     q3 short answer), chapter 12 -> paper p2 (q4 multiple choice, q5 true/false).
 *   buyers: "<userID>_<tkId>" of the users who bought a bank (the test-only markBought adds one).
 *   records / favourites / wrong: user 5001's work in bank 9001 done on "another device": a
 *     practice record of p1 (q1 right, q2 wrong and marked), q3 favourite, q2 a wrong question.
 *   The print items a book's buyer may choose (SelectList) are the book's print.elements in books.json.
 *
 * Served: tikuDetailsUrl (encrypted; the product page and the practice page read it), the
 * chapter tree (ApiConstants.getPaperAnswerSheetNewUrl, encrypted, JsonParser.parseModuleTree),
 * TKLearnRecord GetFlag/GetLatestAll, TKFavourites GetAllbyQuePlanId, QuestionError List,
 * ExamDetail DistinctList, TKDownload GetVersions, the print choice (PrintElement List, ChoosePrice, Choose), and the bank download
 * (TikuUpdateTask) on mobileTkHost: /<tkId>/update.xml._.zip (a zip of update.xml listing one file,
 * /sctk_update.db) and /<tkId>/sctk_update.db._.zip (a zip of the bank database that ExamDatabase
 * opens). The database is plain SQLite (the SQLCipher stand-in opens plain files) with the tables
 * and columns ExamDatabase reads for the catalog and the questions, filled from bank.json and
 * paper.json. No SQLite library is on the class path, so it is written with android.database.sqlite:
 * the server runs inside the Robolectric JVM of the tests (StubServer.start), where that works.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BankApi {
    private BankApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        try {
            registerDownloads(server);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // ApiConstants.tikuDetailsUrl: {id, userId} -> the bank, in the shape TKDetailActivity.parseTikuBean,
        // TKDetailLoadListener and JsonParser.parseTiku read.
        server.route("/app/GetTikuDetails_Rsa_IncludeTimeLimit.ashx", null, call -> {
            String id = call.get("id");
            JSONObject bank = bank(store, id);
            if (bank == null) {
                return new JSONObject().put("status", 0).put("info", "题库不存在").toString();
            }
            boolean bought = bought(store, call.get("userId"), id);
            int count = 0;
            JSONArray menus = new JSONArray();
            JSONArray modules = bank.getJSONArray("modules");
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                menus.put(new JSONObject().put("MenuManageButtonID", module.getString("moduleID")).put("flag", module.getString("flag"))
                        .put("name", module.getString("name")).put("imgURL", "").put("ModuleName", module.getString("name")));
                JSONArray papers = module.getJSONArray("papers");
                for (int j = 0; j < papers.length(); j++) {
                    count += questionCount(server, id, papers.getString(j));
                }
            }
            JSONObject data = new JSONObject()
                    .put("isComputer", false).put("questionID", Integer.parseInt(id)).put("questionName", bank.getString("name"))
                    .put("questionCount", String.valueOf(count)).put("version", bank.getString("version"))
                    .put("shareDescription", bank.getString("info")).put("questionSize", bank.getDouble("size"))
                    .put("questionLoadCount", bank.getInt("loadCount")).put("questionCharge", bank.getDouble("price"))
                    .put("questionImage", bank.getString("image")).put("questionImagemax", bank.getString("imageMax"))
                    .put("questionList", "").put("questionInfo", "").put("dir", "").put("abstract", bank.getString("info"))
                    .put("isBuy", bought ? "1" : "0").put("isExpired", 0).put("endTime", "").put("isLimitTime", 0).put("useYear", 1)
                    .put("QuemMenu", menus).put("AddTime", new JSONObject().put("data", bank.getString("addTime")))
                    .put("bigCoverImageUrl", "").put("smallCoverImageUrl", "").put("commentUrl", "")
                    .put("isBuyPrint", 0).put("isPrint", 0).put("pages", 0).put("printFee", 0).put("printBuyUrl", "")
                    .put("coverTipDesc", "");
            return new JSONObject().put("status", 1).put("info", "").put("data", data).toString();
        });
        // The bank's chapter tree: {tkId, userId} -> modules with their papers (parseModuleTree).
        server.route("/TK/QuePlanPractice.ashx", "GetPaperAnswerSheetNew_v2", call -> {
            JSONObject bank = bank(store, call.get("tkId"));
            if (bank == null) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONArray data = new JSONArray();
            JSONArray modules = bank.getJSONArray("modules");
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                JSONArray papers = new JSONArray();
                for (int j = 0; j < module.getJSONArray("papers").length(); j++) {
                    String paperId = module.getJSONArray("papers").getString(j);
                    papers.put(new JSONObject().put("paperID", paperId).put("paperType", "1")
                            .put("paperName", PaperApi.paper(server, call.get("tkId"), paperId).getString("name"))
                            .put("pCount", String.valueOf(questionCount(server, call.get("tkId"), paperId))));
                }
                data.put(new JSONObject().put("moduleID", module.getString("moduleID")).put("moduleFlag", module.getString("flag"))
                        .put("name", module.getString("name"))
                        .put("allowItem", new JSONObject().put("allowViewQuestionNum", module.getInt("allowViewQuestionNum")))
                        .put("paperList", papers));
            }
            return new JSONObject().put("result", 1).put("doRight", 1).put("data", data).toString();
        });
        String learn = "/TK/TKLearnRecordNewHandler.ashx";
        // The newest record of the user in the bank (its id as Grid), for the "records on another
        // device" prompt.
        server.route(learn, "GetFlag", call -> {
            JSONArray data = new JSONArray();
            JSONObject latest = null;
            for (JSONObject r : mine(store, "records", call.get("userID"), call.get("questionPlanID"))) {
                if (latest == null || r.getInt("id") > latest.getInt("id")) {
                    latest = r;
                }
            }
            if (latest != null) {
                data.put(new JSONObject().put("Grid", String.valueOf(latest.getInt("id"))).put("addDate", latest.getString("addDate")));
            }
            return new JSONObject().put("result", 1).put("data", data).toString();
        });
        // The user's records in the bank (parsePaperList); the record's id is its version ("" key).
        server.route(learn, "GetLatestAll", call -> {
            JSONArray papers = new JSONArray();
            for (JSONObject r : mine(store, "records", call.get("userID"), call.get("questionPlanID"))) {
                JSONArray questions = new JSONArray();
                JSONArray answers = r.getJSONArray("answers");
                for (int i = 0; i < answers.length(); i++) {
                    JSONObject a = answers.getJSONObject(i);
                    questions.put(new JSONObject(a.toString()).put("paperNodeName", ""));
                }
                papers.put(new JSONObject().put("", String.valueOf(r.getInt("id"))).put("paperID", r.getString("paperID"))
                        .put("PaperName", paperName(server, r)).put("doQuestionTime", r.getLong("doQuestionTime"))
                        .put("consumeTime", r.getLong("consumeTime")).put("latestQuestionID", r.getString("latestQuestionID"))
                        .put("questionList", questions));
            }
            return new JSONObject().put("result", "1").put("data", new JSONObject().put("paperList", papers)).toString();
        });
        // ApiConstants.tkFavouritesUrl GetAllbyQuePlanId: the favourites by paper (parseFavourites);
        // a favourite's id goes under the "" key.
        server.route("/TK/TKFavouritesNewHandle.ashx", "GetAllbyQuePlanId", call -> {
            JSONArray papers = byPaper(server, mine(store, "favourites", call.get("userID"), call.get("questionPlanID")),
                    (f, q) -> q.put("questionId", f.getString("questionID")).put("", String.valueOf(f.getInt("id")))
                            .put("addDate", millis(f.getString("addDate"))), "paperId");
            return new JSONObject().put("result", "1").put("data", new JSONObject().put("favouritesList", papers)).toString();
        });
        // ApiConstants.questionErrorUrl List: the wrong questions by paper (WrongQuestionSyncTask).
        server.route("/TK/QuestionError.ashx", "List", call -> {
            JSONArray papers = byPaper(server, mine(store, "wrong", call.get("userID"), call.get("questionPlanID")),
                    (w, q) -> q.put("questionID", w.getString("questionID")).put("id", String.valueOf(w.getInt("id")))
                            .put("addTime", millis(w.getString("addTime"))), "paperId");
            return new JSONObject().put("result", 1).put("data", new JSONObject().put("paperList", papers)).toString();
        });
        // ApiConstants.examDetailUrl DistinctList: the latest record of each paper (parseStudyRecords).
        server.route("/TK/ExamDetail.ashx", "DistinctList", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : mine(store, "records", call.get("userId"), call.get("questionPlanID"))) {
                list.put(new JSONObject().put("", r.getInt("id")).put("_OsType", "android").put("_RightRate", r.optDouble("rightRate", 0))
                        .put("_Score", r.optDouble("score", 0)).put("_QuestionPlanID", Integer.parseInt(r.getString("bankID")))
                        .put("_PaperID", r.getString("paperID")).put("_PaperName", paperName(server, r))
                        .put("_UseTime", r.getLong("consumeTime")).put("_AddTime", "/Date(" + r.getLong("doQuestionTime") * 1000 + ")/"));
            }
            return new JSONObject().put("result", 1).put("list", list).toString();
        });
        // ApiConstants.tkVersionsUrl GetVersions: the version of each bank in QuePlans (ids joined
        // by ",") and when it was published, as VersionCheckListener and QTBookDetailResponseListener read them.
        server.route("/TK/TKDownload.ashx", "GetVersions", call -> {
            JSONArray data = new JSONArray();
            for (String id : call.get("QuePlans").split(",")) {
                JSONObject bank = bank(store, id);
                if (bank != null) {
                    data.put(new JSONObject().put("QuePlanID", Integer.parseInt(id)).put("Version", Integer.parseInt(bank.getString("version")))
                            .put("tkTime", new JSONObject().put("status", "1").put("time", bank.getString("versionTime"))));
                }
            }
            return new JSONObject().put("result", 1).put("data", data).toString();
        });
        // ApiConstants.printElementListUrl: a book's print items, as BookInfoLoadTask reads them.
        server.route("/DaYin/PrintElement.ashx", "List", call -> {
            JSONArray elements = printElements(store, call.get("ebookId"));
            if (elements.length() == 0) {
                return new JSONObject().put("result", 0).toString();
            }
            int pages = 0;
            for (int i = 0; i < elements.length(); i++) {
                pages += elements.getJSONObject(i).getInt("pages");
            }
            return new JSONObject().put("result", 1).put("totalPages", pages).put("totalPrintElementCount", elements.length())
                    .put("list", elements).toString();
        });
        // ApiConstants.choosePriceUrl: the price of the chosen print items ("id_type_code,...").
        server.route("/DaYin/DaYinOrderQuery.ashx", "ChoosePrice", call ->
                new JSONObject().put("result", 1).put("chooseFee", printPrice(store, call.get("ebookId"), call.get("chooseBooks"))).toString());
        // Urls.packageChooseUrl Choose: keeps the user's choice for the book's order.
        server.route("/DaYin/PackageChooseSkipTushu.ashx", "Choose", call -> {
            if (store.userById(call.get("userId")) == null || printPrice(store, call.get("ebookId"), call.get("chooseBooks")) <= 0) {
                return new JSONObject().put("result", 0).toString();
            }
            synchronized (store) {
                store.data("bank").getJSONArray("printOrders").put(new JSONObject().put("userId", call.get("userId"))
                        .put("ebookId", call.get("ebookId")).put("chooseBooks", call.get("chooseBooks")));
            }
            return new JSONObject().put("result", 1).toString();
        });
    }

    /** The bank download's two files for each bank. */
    static void registerDownloads(StubServer server) throws Exception {
        java.util.Iterator<String> ids = server.store.data("bank").getJSONObject("banks").keys();
        while (ids.hasNext()) {
            String id = ids.next();
            server.route("/" + id + "/update.xml._.zip", null, call -> {
                String version = bank(server.store, id).getString("version");
                call.file = zip("update.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><update ver=\"" + version + "\">"
                        + "<file ver=\"" + version + "\" path=\"/sctk_update.db\"/></update>").getBytes("UTF-8"));
                return "";
            });
            server.route("/" + id + "/sctk_update.db._.zip", null, call -> {
                call.file = zip("sctk_update.db", bankDatabase(server, id));
                return "";
            });
        }
    }

    private static byte[] zip(String name, byte[] content) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            out.putNextEntry(new java.util.zip.ZipEntry(name));
            out.write(content);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The bank's database file: its menus (chapters), papers, sections and questions. */
    private static synchronized byte[] bankDatabase(StubServer server, String id) throws Exception {
        java.io.File file = java.io.File.createTempFile("bank" + id, ".db");
        file.delete();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("create table tb_E_Config(Key text, KeyValue integer)");
            db.execSQL("create table tb_L_QueMenu(Flag text, ModuleName text, ImageUrl text, Name text, QuePlanID text, `Order` integer)");
            db.execSQL("create table tb_E_Authority(Flag text, NoPayCheckStandardAnswer integer, NoPayCheckVideoNum integer)");
            db.execSQL("create table Tb_E_ChapterClassTypeID(Flag text, ParentId text, Deep integer, OrdetList integer, Name text, ClassTypeid text, ChildState integer)");
            db.execSQL("create table tb_l_DownPaperQuePlan(Flag text, PaperID text, ClassTypeid text, `Order` integer)");
            db.execSQL("create table tb_E_ExamPaper(ExamPaperID text, PaperName text, Description text, TestsSort integer)");
            db.execSQL("create table tb_E_ExamPaperNode(PaperNodeID text, PaperID text, PaperNodeName text, PaperNodeDesc text, ListOrder integer)");
            db.execSQL("create table tb_E_ExamPaperNodeQuestion(PaperNodeID text, PaperID text, QuestionID text, ListOrder integer)");
            db.execSQL("create table tb_Dic_QuestionType(QuestionTypeID text, QuestionTypeName text)");
            db.execSQL("create table tb_E_Question(QuestionID text, PID text, QuestionTypeID text, QuestionBaseTypeCode text, QuestionCode text,"
                    + " QuestionContent text, SelectAnswer text, StandardAnswer text, QuestionAnalysis text, QuestionScore text, AnswerNum integer,"
                    + " A_KnowledgeClassName text, VideoPath text, VideoTitle text, VideoImagePath text, ListOrder integer)");
            db.execSQL("insert into tb_E_Config values('tksubtype', 0)");
            JSONObject bank = bank(server.store, id);
            JSONArray modules = bank.getJSONArray("modules");
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                String flag = module.getString("flag");
                db.execSQL("insert into tb_L_QueMenu values(?,?,?,?,?,?)", new Object[] {flag, module.getString("name"), "", module.getString("name"), id, i});
                JSONArray papers = module.getJSONArray("papers");
                for (int j = 0; j < papers.length(); j++) {
                    String paperId = papers.getString(j);
                    JSONObject paper = PaperApi.paper(server, id, paperId);
                    db.execSQL("insert into tb_l_DownPaperQuePlan values(?,?,?,?)", new Object[] {flag, paperId, "", j});
                    db.execSQL("insert into tb_E_ExamPaper values(?,?,?,?)", new Object[] {paperId, paper.getString("name"), "", 0});
                    JSONArray sections = paper.getJSONArray("sections");
                    for (int k = 0; k < sections.length(); k++) {
                        JSONObject section = sections.getJSONObject(k);
                        String nodeId = paperId + "-" + k;
                        db.execSQL("insert into tb_E_ExamPaperNode values(?,?,?,?,?)", new Object[] {nodeId, paperId, section.getString("name"), section.optString("desc"), k});
                        JSONArray questions = section.getJSONArray("questions");
                        for (int n = 0; n < questions.length(); n++) {
                            JSONObject q = questions.getJSONObject(n);
                            db.execSQL("insert into tb_E_ExamPaperNodeQuestion values(?,?,?,?)", new Object[] {nodeId, paperId, q.getString("id"), n});
                            db.execSQL("insert into tb_Dic_QuestionType values(?,?)", new Object[] {q.getString("type"), q.getString("typeName")});
                            db.execSQL("insert into tb_E_Question values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {q.getString("id"), "0",
                                    q.getString("type"), q.getString("type"), q.getString("id"), q.getString("content"), q.getString("select"),
                                    q.getString("answer"), q.getString("analysis"), q.getString("score"), 0, "", "", "", "", n});
                        }
                    }
                }
            }
        } finally {
            db.close();
        }
        byte[] content = java.nio.file.Files.readAllBytes(file.toPath());
        file.delete();
        return content;
    }

    /** Test-only: the user buys the bank, as a paid order would record it. */
    public static synchronized void markBought(String userId, String tkId) throws Exception {
        JSONArray buyers = StubServer.start().store.data("bank").getJSONArray("buyers");
        buyers.put(userId + "_" + tkId);
    }

    /** Test-only: the publisher puts out the bank's next version now, as an edit on the publishing side would. */
    public static synchronized void publishVersion(String tkId) throws Exception {
        JSONObject bank = bank(StubServer.start().store, tkId);
        bank.put("version", String.valueOf(Integer.parseInt(bank.getString("version")) + 1))
                .put("versionTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
    }

    /** Test-only: the print choices the server has kept, oldest first. */
    public static synchronized JSONArray printOrders() throws Exception {
        return StubServer.start().store.data("bank").getJSONArray("printOrders");
    }

    static JSONObject bank(Store store, String id) throws Exception {
        return store.data("bank").getJSONObject("banks").optJSONObject(id);
    }

    static synchronized boolean bought(Store store, String userId, String tkId) throws Exception {
        JSONArray buyers = store.data("bank").getJSONArray("buyers");
        for (int i = 0; i < buyers.length(); i++) {
            if (buyers.getString(i).equals(userId + "_" + tkId)) {
                return true;
            }
        }
        return false;
    }

    static int questionCount(StubServer server, String tkId, String paperId) throws Exception {
        int count = 0;
        JSONArray sections = PaperApi.paper(server, tkId, paperId).getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            count += sections.getJSONObject(i).getJSONArray("questions").length();
        }
        return count;
    }

    private static String paperName(StubServer server, JSONObject row) throws Exception {
        return PaperApi.paper(server, row.getString("bankID"), row.getString("paperID")).getString("name");
    }

    /** The rows of one list of bank.json that belong to the user and bank. */
    private static java.util.List<JSONObject> mine(Store store, String list, String userId, String tkId) throws Exception {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        JSONArray all = store.data("bank").getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (String.valueOf(row.getInt("userID")).equals(userId) && row.getString("bankID").equals(tkId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private interface QuestionShape {
        JSONObject fill(JSONObject row, JSONObject question) throws Exception;
    }

    /** Rows grouped by paper: [{paperId, paperName, questionList: [...]}]. */
    private static JSONArray byPaper(StubServer server, java.util.List<JSONObject> rows, QuestionShape shape, String idKey) throws Exception {
        java.util.Map<String, JSONObject> papers = new java.util.LinkedHashMap<>();
        for (JSONObject row : rows) {
            JSONObject paper = papers.get(row.getString("paperID"));
            if (paper == null) {
                paper = new JSONObject().put(idKey, row.getString("paperID")).put("paperName", paperName(server, row))
                        .put("questionList", new JSONArray());
                papers.put(row.getString("paperID"), paper);
            }
            paper.getJSONArray("questionList").put(shape.fill(row, new JSONObject()));
        }
        return new JSONArray(papers.values());
    }

    /** A stored time (yyyy/MM/dd HH:mm:ss) as the milliseconds the sync replies carry. */
    private static String millis(String time) throws Exception {
        return String.valueOf(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(time).getTime());
    }

    /** The print items of the book (its print.elements in books.json), none for a book without. */
    private static JSONArray printElements(Store store, String ebookId) throws Exception {
        JSONObject book = BookApi.book(store.data("books"), ebookId);
        return book == null || !book.has("print") ? new JSONArray() : book.getJSONObject("print").getJSONArray("elements");
    }

    private static double printPrice(Store store, String ebookId, String chooseBooks) throws Exception {
        JSONArray elements = printElements(store, ebookId);
        double price = 0;
        for (String item : chooseBooks.split(",")) {
            JSONObject element = null;
            for (int i = 0; i < elements.length(); i++) {
                if (elements.getJSONObject(i).getString("bookId").equals(item.split("_")[0])) {
                    element = elements.getJSONObject(i);
                }
            }
            if (element == null) {
                return 0;
            }
            price += element.getDouble("price");
        }
        return price;
    }
}
