/*
 * Part of the stand-in for the app's servers (see StubServer): a bank's papers online
 * (QuePlanPractice GetQustionsForClient / GetQuestionDetailForClient, answered in the shapes
 * JsonParser.parsePaperRecord and QuestionDetailListener read) and question error reports.
 * Papers come from paper.json: banks.<tkId>.papers.<paperId>.sections[].questions[]; exam sheets
 * handed in are kept there under "exams", error reports under "feedback". The user's practice
 * records, favourites and wrong questions go to bank.json's lists (BankApi serves them back).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaperApi {
    private PaperApi() {
    }

    static void register(StubServer server) {
        String practice = "/TK/QuePlanPractice.ashx";
        server.route(practice, "GetQustionsForClient", call -> {
            JSONObject paper = paper(server, call.get("tkId"), call.get("paperId"));
            if (paper == null) {
                return new JSONObject().put("result", 0).put("errMsg", "试卷不存在").toString();
            }
            JSONArray nodes = new JSONArray();
            JSONArray sections = paper.getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                JSONArray list = new JSONArray();
                JSONArray questions = section.getJSONArray("questions");
                for (int j = 0; j < questions.length(); j++) {
                    JSONObject q = questions.getJSONObject(j);
                    list.put(new JSONObject().put("questionId", q.getString("id")).put("groupListObj", new JSONArray())
                            .put("QuestionScore", q.getString("score")).put("QBaseType", q.getString("type")));
                }
                nodes.put(new JSONObject().put("name", section.getString("name")).put("desc", section.optString("desc"))
                        .put("questionLists", list));
            }
            return new JSONObject().put("result", 1).put("data", new JSONObject().put("name", paper.getString("name"))
                    .put("desc", "").put("testsSort", 0).put("nodeList", nodes)).toString();
        });
        // A question of the bank by its id (papers made up on the device, such as intensive
        // training, send their own paper id), numbered within its paper.
        server.route(practice, "GetQuestionDetailForClient", call -> {
            JSONObject bank = server.store.data("paper").getJSONObject("banks").optJSONObject(call.get("tkId"));
            java.util.Iterator<String> ids = bank == null ? java.util.Collections.<String>emptyIterator() : bank.getJSONObject("papers").keys();
            while (ids.hasNext()) {
                JSONArray sections = bank.getJSONObject("papers").getJSONObject(ids.next()).getJSONArray("sections");
                int no = 0;
                for (int i = 0; i < sections.length(); i++) {
                    JSONArray questions = sections.getJSONObject(i).getJSONArray("questions");
                    for (int j = 0; j < questions.length(); j++) {
                        JSONObject q = questions.getJSONObject(j);
                        no++;
                        if (q.getString("id").equals(call.get("questionId"))) {
                            return new JSONObject().put("result", 1).put("errMsg", "").put("data", new JSONObject()
                                    .put("qNO", String.valueOf(no)).put("selectAnswer", q.getString("select"))
                                    .put("answer", q.getString("answer")).put("QuestionContent", q.getString("content"))
                                    .put("QuestionAnalysis", q.getString("analysis")).put("videoURL", "")
                                    .put("QuestionScore", q.getString("score")).put("typeName", q.getString("typeName"))).toString();
                        }
                    }
                }
            }
            return new JSONObject().put("result", 0).put("errMsg", "试题不存在").toString();
        });
        // ApiConstants.zuoTiRightUrl GetRight: how many questions of a bank an unbought user may
        // answer (PaperAnserNum) and how many videos watch, as PaperCountListener reads them.
        server.route("/TK/ZuoTiRight.ashx", "GetRight", call -> {
            JSONObject bank = server.store.data("paper").getJSONObject("banks").optJSONObject(call.get("id"));
            if (bank == null) {
                return new JSONObject().put("status", "0").toString();
            }
            return new JSONObject().put("status", "1").put("data", new JSONArray().put(new JSONObject()
                    .put("PaperAnserNum", String.valueOf(bank.getInt("freeAnswers")))
                    .put("AllowVideoNum", String.valueOf(bank.getInt("freeVideos"))))).toString();
        });
        Store store = server.store;
        // ApiConstants.allQuestionsUrl: the bank's questions holding a keyword, a page at a time,
        // in the shape JsonParser.parseQuestionList reads.
        server.route(practice, "GetAllQuestinByKeyPlan", call -> {
            JSONObject bank = store.data("paper").getJSONObject("banks").optJSONObject(call.get("questionPlanID"));
            JSONArray found = new JSONArray();
            String key = call.get("keyWord");
            if (bank != null && !key.isEmpty()) {
                for (java.util.Iterator<String> ids = bank.getJSONObject("papers").keys(); ids.hasNext(); ) {
                    String paperId = ids.next();
                    JSONArray sections = bank.getJSONObject("papers").getJSONObject(paperId).getJSONArray("sections");
                    for (int i = 0; i < sections.length(); i++) {
                        JSONArray questions = sections.getJSONObject(i).getJSONArray("questions");
                        for (int j = 0; j < questions.length(); j++) {
                            JSONObject q = questions.getJSONObject(j);
                            if ((q.getString("content") + q.getString("select") + q.getString("answer") + q.getString("analysis")).contains(key)) {
                                found.put(new JSONObject().put("_QuestionID", q.getString("id")).put("_PID", "0")
                                        .put("_QuestionBaseTypeCode", q.getString("type")).put("_QuestionTypeName", q.getString("typeName"))
                                        .put("_PaperID", paperId).put("_QuestionContent", q.getString("content"))
                                        .put("_SelectAnswer", q.getString("select")).put("_StandardAnswer", q.getString("answer"))
                                        .put("_QuestionAnalysis", q.getString("analysis")));
                            }
                        }
                    }
                }
            }
            int size = Integer.parseInt(call.get("pageSize")), page = Integer.parseInt(call.get("pageIndex"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(found.length(), page * size); i++) {
                list.put(found.get(i));
            }
            return new JSONObject().put("result", 1).put("data", new JSONObject()
                    .put("totalPage", (found.length() + size - 1) / size).put("qList", list)).toString();
        });
        // ApiConstants.tkLearnRecordUrl Add (ExamHelper.submitPracticeRecord): a paper's practice
        // record; the same ugID replaces it. Answers "data" = the record's id (its version).
        server.route("/TK/TKLearnRecordNewHandler.ashx", "Add", call -> {
            synchronized (store) {
                JSONArray answers = new JSONArray();
                for (int i = 0; call.params.containsKey("questionID-" + i); i++) {
                    answers.put(new JSONObject().put("questionID", call.get("questionID-" + i)).put("answer", call.get("answer-" + i))
                            .put("isRight", "1".equals(call.get("isRight-" + i))).put("isMark", "1".equals(call.get("isMark-" + i)))
                            .put("score", call.get("score-" + i)));
                }
                JSONObject record = find(store, "records", "id", call.get("ugID"));
                if (record == null) {
                    record = add(store, "records", new JSONObject());
                }
                record.put("userID", Integer.parseInt(call.get("userID"))).put("bankID", call.get("questionPlanID"))
                        .put("paperID", call.get("paperID")).put("addDate", now())
                        .put("doQuestionTime", Long.parseLong(call.get("doQuestionTime")))
                        .put("consumeTime", Long.parseLong(call.get("consumeTime")))
                        .put("latestQuestionID", call.get("latestQuestionID")).put("answers", answers);
                return new JSONObject().put("result", "1").put("data", String.valueOf(record.getInt("id"))).toString();
            }
        });
        // TongJi: how often a question was answered and missed, by everyone and by this user, and
        // the wrong answer given most, from the practice records.
        server.route("/TK/TKQuestionsHandle.ashx", "TongJi20190725", call -> {
            int total = 0, errors = 0, totalSelf = 0, errorsSelf = 0;
            java.util.Map<String, Integer> wrong = new java.util.HashMap<>();
            synchronized (store) {
                JSONArray records = store.data("bank").getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    JSONObject r = records.getJSONObject(i);
                    boolean self = String.valueOf(r.get("userID")).equals(call.get("userId"));
                    JSONArray answers = r.getJSONArray("answers");
                    for (int j = 0; j < answers.length(); j++) {
                        JSONObject a = answers.getJSONObject(j);
                        if (!a.getString("questionID").equals(call.get("id")) || a.getString("answer").isEmpty()) {
                            continue;
                        }
                        total++;
                        totalSelf += self ? 1 : 0;
                        if (!a.getBoolean("isRight")) {
                            errors++;
                            errorsSelf += self ? 1 : 0;
                            wrong.merge(a.getString("answer"), 1, Integer::sum);
                        }
                    }
                }
            }
            String most = "";
            for (java.util.Map.Entry<String, Integer> e : wrong.entrySet()) {
                if (most.isEmpty() || e.getValue() > wrong.get(most)) {
                    most = e.getKey();
                }
            }
            return new JSONObject().put("status", 1).put("errorMost", most).put("totalCount", total)
                    .put("totalCountSelf", totalSelf).put("errorCount", errors).put("errorCountSelf", errorsSelf).toString();
        });
        // ApiConstants.questionErrorUrl: a wrong question added ("outId" its id), deleted by id, or
        // all of a paper's deleted.
        String wrongUrl = "/TK/QuestionError.ashx";
        server.route(wrongUrl, "Add", call -> {
            synchronized (store) {
                JSONObject w = null;
                for (JSONObject each : list(store, "wrong")) {
                    if (String.valueOf(each.get("userID")).equals(call.get("userID")) && each.getString("questionID").equals(call.get("questionID"))
                            && each.getString("bankID").equals(call.get("questionPlanID"))) {
                        w = each;
                    }
                }
                if (w == null) {
                    w = add(store, "wrong", new JSONObject().put("userID", Integer.parseInt(call.get("userID")))
                            .put("bankID", call.get("questionPlanID")).put("paperID", call.get("paperID")).put("questionID", call.get("questionID")));
                }
                w.put("addTime", now());
                return new JSONObject().put("result", 1).put("outId", w.getInt("id")).toString();
            }
        });
        server.route(wrongUrl, "Delete", call -> {
            int removed = 0;
            synchronized (store) {
                for (JSONObject w : list(store, "wrong")) {
                    boolean match = String.valueOf(w.get("userID")).equals(call.get("userId")) && (call.params.containsKey("id")
                            ? String.valueOf(w.get("id")).equals(call.get("id"))
                            : w.getString("bankID").equals(call.get("questionPlanID")) && w.getString("paperID").equals(call.get("paperID")));
                    if (match) {
                        removed += remove(store, "wrong", w);
                    }
                }
            }
            return new JSONObject().put("result", removed > 0 ? 1 : 0).toString();
        });
        // ApiConstants.tkFavouritesUrl: is a question a favourite ("data" its id, 0 if not), add
        // one ("data" the new id), delete one by id, or all of a paper's.
        String favUrl = "/TK/TKFavouritesNewHandle.ashx";
        server.route(favUrl, "Exists", call -> {
            JSONObject f = favourite(store, call);
            return new JSONObject().put("result", 1).put("data", f == null ? 0 : f.getInt("id")).toString();
        });
        server.route(favUrl, "Add", call -> {
            synchronized (store) {
                JSONObject f = favourite(store, call);
                if (f == null) {
                    f = add(store, "favourites", new JSONObject().put("userID", Integer.parseInt(call.get("userId")))
                            .put("bankID", call.get("questionPlanId")).put("paperID", call.get("paperId"))
                            .put("questionID", call.get("questionId")).put("addDate", now()));
                }
                return new JSONObject().put("result", 1).put("data", f.getInt("id")).toString();
            }
        });
        server.route(favUrl, "Delete", call -> {
            int removed = 0;
            synchronized (store) {
                for (JSONObject f : list(store, "favourites")) {
                    if (String.valueOf(f.get("userID")).equals(call.get("userId")) && String.valueOf(f.get("id")).equals(call.get("favouritesID"))) {
                        removed += remove(store, "favourites", f);
                    }
                }
            }
            return new JSONObject().put("result", removed > 0 ? 1 : 0).put("data", removed).toString();
        });
        server.route(favUrl, "DeleteByPaperId", call -> {
            int removed = 0;
            synchronized (store) {
                for (JSONObject f : list(store, "favourites")) {
                    if (String.valueOf(f.get("userID")).equals(call.get("userId")) && f.getString("bankID").equals(call.get("questionPlanID"))
                            && f.getString("paperID").equals(call.get("paperID"))) {
                        removed += remove(store, "favourites", f);
                    }
                }
            }
            return new JSONObject().put("result", removed > 0 ? 1 : 0).put("data", removed).toString();
        });
        // ApiConstants.examDetailUrl: an exam sheet handed in (Add20190424), read back by id (Get,
        // ExamReportResponseListener) for the report.
        String examUrl = "/TK/ExamDetail.ashx";
        server.route(examUrl, "Add20190424", call -> {
            if (call.get("userId").isEmpty()) {
                return new JSONObject().put("result", 0).toString();
            }
            synchronized (store) {
                JSONArray exams = store.data("paper").getJSONArray("exams");
                JSONObject exam = new JSONObject(call.params).put("id", exams.length() + 1);
                exam.remove("token");
                exam.remove("method");
                exams.put(exam);
                return new JSONObject().put("result", 1).put("data", exam.getInt("id")).toString();
            }
        });
        server.route(examUrl, "Get", call -> {
            synchronized (store) {
                JSONArray exams = store.data("paper").getJSONArray("exams");
                for (int i = 0; i < exams.length(); i++) {
                    JSONObject e = exams.getJSONObject(i);
                    if (String.valueOf(e.getInt("id")).equals(call.get("id"))) {
                        return new JSONObject().put("result", 1).put("model", new JSONObject().put("_ID", e.getInt("id"))
                                .put("_PaperID", e.getString("PaperID")).put("_PaperName", e.getString("paperName"))
                                .put("_Score", e.getString("score")).put("_TotalScore", e.getString("totalScore"))
                                .put("_UseTime", e.getString("useTime")).put("_Json", e.getString("json"))).toString();
                    }
                }
            }
            return new JSONObject().put("result", 0).toString();
        });
        // The user's sheets of one bank, a page at a time, newest first (NewHistoryActivity's exam tab).
        server.route(examUrl, "List", call -> {
            JSONArray mine = new JSONArray();
            synchronized (store) {
                JSONArray exams = store.data("paper").getJSONArray("exams");
                for (int i = exams.length() - 1; i >= 0; i--) {
                    JSONObject e = exams.getJSONObject(i);
                    if (e.getString("userId").equals(call.get("userId")) && e.getString("questionPlanID").equals(call.get("questionPlanID"))) {
                        mine.put(e);
                    }
                }
            }
            int size = Integer.parseInt(call.get("pageSize")), index = Integer.parseInt(call.get("pageIndex"));
            JSONArray list = new JSONArray();
            for (int i = (index - 1) * size; i < Math.min(mine.length(), index * size); i++) {
                JSONObject e = mine.getJSONObject(i);
                list.put(new JSONObject().put("", e.getInt("id")).put("_OsType", e.getString("osType"))
                        .put("_RightRate", e.getString("rightRate")).put("_Score", e.getString("score"))
                        .put("_QuestionPlanID", e.getString("questionPlanID")).put("_PaperID", e.getString("PaperID"))
                        .put("_PaperName", e.getString("paperName")).put("_UseTime", e.getString("useTime"))
                        .put("_AddTime", "/Date(" + e.getString("addTime") + ")/"));
            }
            return new JSONObject().put("result", 1).put("pageCount", (mine.length() + size - 1) / size).put("list", list).toString();
        });
        // ApiConstants.feedbackSaveUrl: a question error report, kept with the question it names.
        server.route("/Topper/Ajax/AppFeedback.ashx", "SaveTKFeedBack", call -> {
            if (call.get("feedContent").trim().isEmpty() || call.get("questionID").isEmpty()) {
                return new JSONObject().put("Result", 0).toString();
            }
            synchronized (server.store) {
                server.store.data("paper").getJSONArray("feedback").put(new JSONObject(call.params));
            }
            return new JSONObject().put("Result", 1).toString();
        });
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
    }

    /** The entries of one of bank.json's lists of user work. */
    private static java.util.List<JSONObject> list(Store store, String name) throws Exception {
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        JSONArray array = store.data("bank").getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            all.add(array.getJSONObject(i));
        }
        return all;
    }

    private static JSONObject find(Store store, String name, String key, String value) throws Exception {
        for (JSONObject each : list(store, name)) {
            if (String.valueOf(each.opt(key)).equals(value)) {
                return each;
            }
        }
        return null;
    }

    /** Adds an entry with the next id of the list. */
    private static JSONObject add(Store store, String name, JSONObject entry) throws Exception {
        int id = 0;
        for (JSONObject each : list(store, name)) {
            id = Math.max(id, each.getInt("id"));
        }
        store.data("bank").getJSONArray(name).put(entry.put("id", id + 1));
        return entry;
    }

    private static int remove(Store store, String name, JSONObject entry) throws Exception {
        JSONArray array = store.data("bank").getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) == entry) {
                array.remove(i);
                return 1;
            }
        }
        return 0;
    }

    private static synchronized JSONObject favourite(Store store, StubServer.Call call) throws Exception {
        for (JSONObject f : list(store, "favourites")) {
            if (String.valueOf(f.get("userID")).equals(call.get("userId")) && f.getString("bankID").equals(call.get("questionPlanId"))
                    && f.getString("questionID").equals(call.get("questionId"))) {
                return f;
            }
        }
        return null;
    }

    /** Test-only: the exam sheets handed in, oldest first. */
    public static synchronized JSONArray exams() throws Exception {
        return StubServer.start().store.data("paper").getJSONArray("exams");
    }

    static JSONObject paper(StubServer server, String tkId, String paperId) throws Exception {
        JSONObject bank = server.store.data("paper").getJSONObject("banks").optJSONObject(tkId);
        return bank == null ? null : bank.getJSONObject("papers").optJSONObject(paperId);
    }

    /** Test-only: the question error reports the server has received, oldest first. */
    public static synchronized JSONArray feedbacks() throws Exception {
        return StubServer.start().store.data("paper").getJSONArray("feedback");
    }
}
