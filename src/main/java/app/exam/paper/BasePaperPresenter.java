/*
 * Holds the state of one paper being worked through and keeps it in step with local prefs, a
 * per-user offline database and remote services. A record arrives as sections of nodes, and
 * collectQuestions flattens them into the shared questions list. The index-based methods
 * (toggleMark, setCurrentIndex, onPageSelected and others) read that list, so it must be built
 * before they run. Node state strings act as flags: "1" and "3" count as answered, and "2" and "3"
 * count as marked. The stored mode ("exam", "remember" or any other) decides whether a change goes
 * to prefs or to the database, and nodes with changed set to "1" are later sent by
 * reportPaperStats.
 */
package app.exam.paper;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.util.ExamHelper;
import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.example.stk.SCApplication;
import com.tools.bean.HistoryEntity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Nearly every method catches and prints its own exceptions, so a failure part way through leaves
 * the record partly updated and the caller is never told.
 */
public abstract class BasePaperPresenter implements PaperCallback {

    public Context context;
    public String paperId;
    public String paperType;
    public PaperRecord paper;
    public List<PaperNode> questions;
    public String extra;
    public HistoryEntity history;
    /**
     * Compared with the index in getTitleAt: with the default 5, indexes 0 to 4 are open when the
     * paper is not bought.
     */
    public int freeLimit = 5;
    public int sampleLimit = 5;
    /**
     * Starts at 5, can be replaced by a stored number in collectQuestions, and is cut to 1 there
     * for short unbought papers.
     */
    public int freeCount = 5;
    public String modeLabel = "";
    public String subjectName = "";
    public String menuButtonId = "";
    public String typeCode = "";
    public String groupId = "";
    public String groupName = "";
    public String ownerId = "";
    public String questionName;
    public String pic;
    public String questionCount;
    public String questionCharge;
    public String chapterName;
    public int currentIndex;
    /**
     * Holds the stored value, not the key, read once in the constructor; only the exact value "1"
     * unlocks all questions.
     */
    public final String buyFlagKey;

    public BasePaperPresenter(Context context, String paperId, String paperType) {
        this.context = context;
        this.paperId = paperId;
        this.paperType = paperType;
        // The key combines the paper id with the current user id, so the purchase flag is per user
        // and per paper.
        this.buyFlagKey = PrefsStore.getLocalJson(this.context,
                "isTkBuy_" + paperId + "_" + PrefsStore.getFriendId(this.context));
    }

    /**
     * Gives every item without a user answer the default "answerActivity". filterQuestions drops
     * items with no user answer, so items filled here survive that check. A null sections list throws, is
     * caught and is ignored.
     */
    public void fillEmptySource(PaperRecord pr) {
        try {
            for (PaperSection pg : pr.sections) {
                if (pg != null && pg.nodes != null && pg.nodes.size() > 0) {
                    for (PaperNode pi : pg.nodes) {
                        if (pi != null && TextUtils.isEmpty(pi.userAnswer)) {
                            pi.userAnswer = "answerActivity";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PaperNode> collectQuestions(PaperRecord pr) {
        // The field is replaced before any check, so even when this returns null the shared list
        // is an empty one, not the previous list.
        this.questions = new ArrayList<>();
        try {
            if (pr == null || pr.sections == null || pr.sections.size() <= 0)
                return null;
            for (int i = 0; i < pr.sections.size(); i++) {
                PaperSection pg = pr.sections.get(i);
                if (pg != null && pg.nodes != null && pg.nodes.size() > 0) {
                    // Flattens in section order, so a question's index in the list is its position
                    // across all sections.
                    if (pg.nodes != null && pg.nodes.size() > 0) {
                        this.questions.addAll(pg.nodes);
                    }
                }
            }
            // The stored count is keyed by paper id and menu button id; when nothing is stored,
            // the current freeCount stays.
            String num = PrefsStore.getLocalJson(this.context, PrefsStore.paperAllowNumKey + this.paperId + "_" + this.menuButtonId);
            if (!TextUtils.isEmpty(num)) {
                // A stored value that is not a number throws here; the catch keeps the default,
                // and the filled list is still returned.
                this.freeCount = Integer.parseInt(num);
            }
            if (!"1".equals(this.buyFlagKey)) {
                // Example: an unbought paper with 4 questions and a stored count of 10 ends with
                // freeCount 1; with 6 questions it keeps 10.
                if (this.questions.size() <= 5 && this.freeCount > 1) {
                    this.freeCount = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.questions;
    }

    public void saveAnswers(PaperRecord pr) {
        String uid = PrefsStore.getFriendId(this.context);
        // The database is opened before the null check, so the finally block closes it on every
        // path, including an early return.
        OfflineTikuDb db = OfflineTikuDb.createForUser(this.context, this.paperId, uid);
        try {
            if (pr == null) return;
            for (PaperSection pg : pr.sections) {
                if (pg != null && pg.nodes != null && pg.nodes.size() > 0) {
                    for (PaperNode item : pg.nodes) {
                        if (item == null) continue;
                        // The stored card state is loaded for each non-null node; a null sections
                        // list throws, is caught, and no node is loaded.
                        db.loadCardState(item, uid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Wipes answers but keeps marks. The user answer and result are cleared so no earlier answer survives.
     */
    public void resetAnswerStates(PaperRecord pr) {
        try {
            for (PaperSection pg : pr.sections) {
                if (pg == null || pg.nodes == null || pg.nodes.size() <= 0) continue;
                for (PaperNode item : pg.nodes) {
                    if (item == null) continue;
                    String v = item.state;
                    // keep only the mark: marked states become "2", all others "0"
                    if (!TextUtils.isEmpty(v) && (v.equals("3") || v.equals("2"))) {
                        item.state = "2";
                    } else {
                        item.state = "0";
                    }
                    item.userAnswer = null;
                    item.result = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full reset: state, user answer and result are cleared. changed is set to "0" so reportPaperStats
     * no longer submits these items.
     */
    public void clearAnswerStates(PaperRecord pr) {
        try {
            // A null record or sections list throws at once and is caught, so nothing is cleared.
            for (PaperSection pg : pr.sections) {
                if (pg == null || pg.nodes == null || pg.nodes.size() <= 0) continue;
                for (PaperNode item : pg.nodes) {
                    if (item == null) continue;
                    item.state = "0";
                    item.userAnswer = null;
                    item.result = null;
                    item.changed = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only items whose favourite flag is "1". Null items are dropped, and sections with a
     * null or empty list are left as they are.
     */
    public void keepSelectedQuestions(PaperRecord pr) {
        try {
            for (PaperSection pg : pr.sections) {
                if (pg == null || pg.nodes == null || pg.nodes.size() <= 0) continue;
                ArrayList<PaperNode> kept = new ArrayList<>();
                for (PaperNode item : pg.nodes) {
                    if (item == null) continue;
                    String v = item.collectFlag;
                    if (!TextUtils.isEmpty(v) && "1".equals(v)) {
                        kept.add(item);
                    }
                }
                // A section in which nothing is flagged ends up with an empty list, not null, so
                // later loops skip it by its size check.
                pg.nodes = kept;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int findSavedIndex() {
        int pos = 0;
        try {
            String savedId = PrefsStore.getBlankPrefFor(this.context, this.paperId, this.paperType);
            if (!TextUtils.isEmpty(savedId)) {
                // Every item is checked with no break, so when an id repeats the last match wins;
                // a null item or id throws and returns the position found so far.
                for (PaperNode item : questions) {
                    if (item.questionId.equals(savedId)) {
                        pos = questions.indexOf(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to 0, the first question, when nothing is saved, nothing matches or the
        // lookup fails.
        return pos;
    }

    public void savePaper() {
        try {
            if (this.paper == null) return;
            OfflineTikuDb db = OfflineTikuDb.createForUser(this.context, this.paperId,
                    PrefsStore.getFriendId(this.context));
            // The whole current record is written to the per-user offline database; a null paper
            // means nothing is written.
            db.savePaper(this.paper);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initHistory() {
        try {
            // Runs once: a history that already exists is kept, so later calls do not reset its
            // start time.
            if (this.history == null) {
                // The start time is taken now; a null paper throws on its name, and the history
                // stays null.
                this.history = new HistoryEntity(this.paperId, 3, this.paperType,
                        this.paper.paperName, PrefsStore.getFriendId(this.context), System.currentTimeMillis());
                String mode = PrefsStore.getModeValue(this.context, this.paperId, this.paperType);
                // A null mode throws after the history is assigned, leaving a history with no mode
                // label; any mode other than "remember" or "exam" gets the default label.
                switch (mode) {
                    case "remember":
                        this.history.mode = "背题模式";
                        break;
                    case "exam":
                        this.history.mode = "考试模式";
                        break;
                    default:
                        this.history.mode = "练习模式";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyMetaTo(PaperRecord pr) {
        try {
            pr.groupId = this.groupId;
            pr.ownerId = this.ownerId;
            pr.typeCode = this.typeCode;
            pr.groupName = this.groupName;
            pr.extra = this.extra;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restoreAnswerStates(PaperRecord pr, boolean fromLocal) {
        try {
            // The local key is built from the record's own paper type, while the presenter's id
            // and user id fill the rest.
            String cached = PrefsStore.getLocalJson(this.context, PrefsStore.examRecordPrefix
                    + PrefsStore.getFriendId(this.context) + "_" + this.paperId + "_" + pr.paperType);
            if (!fromLocal) {
                // When not restoring from local storage, the local value read above is discarded
                // and a single shared online key is used instead.
                cached = PrefsStore.getLocalJson(this.context, PrefsStore.examOnlineJsonKey);
            }
            if (!TextUtils.isEmpty(cached)) {
                ArrayList<PaperNode> saved = JsonParser.parseAnswers(cached);
                for (PaperSection pg : pr.sections) {
                    if (pg == null || pg.nodes == null || pg.nodes.size() <= 0) continue;
                    for (PaperNode item : pg.nodes) {
                        if (item == null) continue;
                        // Saved answers are matched by question id and the first match wins; nodes
                        // with no match keep their current state, answer and result.
                        for (PaperNode prev : saved) {
                            if (prev.questionId.equals(item.questionId)) {
                                item.state = prev.state;
                                item.userAnswer = prev.userAnswer;
                                item.result = prev.result;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateHistoryStats() {
        try {
            if (this.history == null) return;
            this.history.total = questions.size();
            int done = 0;
            String mode = PrefsStore.getModeValue(this.context, this.paperId, this.paperType);
            if ("remember".equals(mode)) {
                int idx = PrefsStore.getRecordIndex(this.context, this.paperId, this.paperType, mode);
                // In "remember" mode progress comes from the stored position, not from answers: a
                // saved index of 4 gives a progress of 5.
                done = idx + 1;
            } else {
                for (PaperNode item : questions) {
                    if ("1".equals(item.state) || "3".equals(item.state)) {
                        done++;
                    }
                }
            }
            this.history.progress = done;
            // Double division: with an empty list in the other modes this is 0.0/0.0, which gives
            // NaN rather than throwing.
            this.history.percent = (double) this.history.progress / (double) this.history.total;
            this.history.endTime = System.currentTimeMillis();
            // Progress, percent and end time are all filled before the upload, so the uploaded
            // history reflects this call.
            ToolsUtil.uploadStudyHistory(this.context, this.history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleMark(int index) {
        // Negative indexes are ignored; an index past the end throws inside the try and is caught.
        if (index < 0) return;
        try {
            PaperNode item = this.questions.get(index);
            String cur = item.state;
            // flips the mark while keeping the answered part of the state
            if ("1".equals(cur)) {
                item.state = "3";
            } else if ("0".equals(cur)) {
                item.state = "2";
            } else if ("3".equals(cur)) {
                item.state = "1";
            } else if ("2".equals(cur)) {
                item.state = "0";
            }
            // The state is flipped before the mode is read, so in "exam" mode the whole list is
            // saved to prefs with the new mark, and in other modes only this card goes to the
            // database.
            String mode = PrefsStore.getModeValue(this.context, this.paperId, this.paperType);
            switch (mode) {
                case "exam":
                    PrefsStore.saveExamRecordList(this.context, this.paper, this.questions);
                    break;
                default:
                    // Setting changed to "1" queues the card for reportPaperStats.
                    item.changed = "1";
                    OfflineTikuDb db = OfflineTikuDb.createForUser(this.context, this.paperId,
                            PrefsStore.getFriendId(this.context));
                    db.saveCardState(item);
                    db.close();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        // Assigned before the try, so the field moves even if saving the index or reading the
        // question id fails.
        this.currentIndex = index;
        try {
            String mode = PrefsStore.getModeValue(this.context, this.paperId, this.paperType);
            PrefsStore.saveRecordIndex(this.context, this.paperId, this.paperType, index, mode);
            // An index out of range throws here, after the index has already been stored.
            this.paper.currentId = this.questions.get(index).questionId;
            if ("remember".equals(PrefsStore.getModeValue(this.context, this.paperId, this.paperType))) {
                // Stores a one-based count: index 0 records 1, so in "remember" mode the count
                // equals the number of questions reached.
                PrefsStore.savePaperUserIndex(this.context, this.paperId, this.paperType, index + 1, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportPaperStats() {
        try {
            ArrayList<PaperNode> answered = new ArrayList<>();
            for (PaperNode item : this.questions) {
                if (item != null && !TextUtils.isEmpty(item.changed) && "1".equals(item.changed)) {
                    answered.add(item);
                }
            }
            // With nothing changed, neither the practice record nor the sync task is sent.
            if (answered.size() <= 0) return;
            String id = this.paper.currentId;
            // Elapsed time is measured from the paper's start time, which must parse in this
            // pattern.
            long started = DisplayUtil.parseTime(this.paper.startTime, "yyyy/MM/dd HH:mm:ss");
            long elapsed = System.currentTimeMillis() - started;
            String uid = PrefsStore.getFriendId(this.context);
            ExamHelper.submitPracticeRecord(this.context, uid, answered, id, elapsed, started, null);
            // The sync runs on the shared executor after the submit call returns, not on the
            // calling thread.
            DisplayUtil.getExecutor().execute(new SyncRecordsTask(this.context, this.paperId, uid, this.paper.paperType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPaper(ResultCallback callback) {
        // Loading runs on the shared executor; the result reaches the caller only through the
        // callback, so callers must not read paper or questions straight after this returns.
        DisplayUtil.getExecutor().execute(new PaperInitTask(this, callback));
    }

    @Override
    public String getTitleAt(int index) {
        // Returns the strings "true" or "false", not a title. Example: unbought with freeLimit 5
        // gives "true" for index 4 and "false" for index 5; a bought paper gives "true"
        // everywhere.
        return "1".equals(this.buyFlagKey) || index < this.freeLimit ? "true" : "false";
    }

    public void recordQuestion(int index) {
        if (index < 0) return;
        try {
            ExamHelper.cancelFavorite(this.context, this.questions.get(index),
                    PrefsStore.getFriendId(this.context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkAnswerPermission() {
        // No request is sent without a menu button id.
        if (TextUtils.isEmpty(this.menuButtonId)) return;
        HashMap<String, String> param = new HashMap<>();
        param.put("method", "GetRight");
        param.put("id", this.paperId);
        if (TextUtils.isEmpty(this.menuButtonId)) {
            this.menuButtonId = "";
        }
        param.put("MenuManageButtonID", this.menuButtonId);
        // The token is the MD5 hex of the method name, paper id and button id joined by
        // underscores with a fixed suffix, so it must change whenever any of these params change.
        String sign = Md5Utils.md5Hex("GetRight_" + this.paperId + "_" + this.menuButtonId + "_sign_salt");
        param.put("token", sign);
        FormStringRequest.logParams("接口", ApiConstants.zuoTiRightUrl, param, "请求做题权限");
        SCApplication.requestQueue.add(new FormStringRequest(param, 1,
                ApiConstants.zuoTiRightUrl, new PaperCountListener(this), new SilentErrorListener(this)));
    }

    public void onQuestionSelected(PaperNode node) {
        // Skipped entirely when the "tk_remove_setting" pref holds any value.
        if (!TextUtils.isEmpty(PrefsStore.getLocalJson(this.context, "tk_remove_setting")))
            return;
        // Casts the context to Activity; the intent flag isExam equal to 1 also skips the update.
        if (((Activity) this.context).getIntent().getIntExtra("isExam", 0) == 1)
            return;
        String uid = PrefsStore.getFriendId(this.context);
        OfflineTikuDb db = OfflineTikuDb.createForUser(this.context, this.paperId, uid);
        try {
            String type = node.type;
            // Single-answer types clear the error flag and delete the wrong question only when the
            // result is "1"; the two branches below apply only to multi types.
            if (!"multi".equals(type) && !"eva_multi".equals(type)) {
                if (ExamHelper.isNotBlank(type) && "1".equals(node.result)) {
                    db.updateErrorFlag(uid, this.paperId, this.paperType, node.questionId, "0");
                    ExamHelper.deleteWrongQuestion(this.context, uid, node);
                }
            } else if ("-1".equals(node.result)) {
                PaperNode prev = db.findErrorRecord(uid, this.paperId, this.paperType, node.questionId);
                // For multi types a wrong result sets the flag to "1" only when an earlier record
                // exists with flag "0"; any other result clears it.
                if (prev != null && "0".equals(prev.markFlag)) {
                    db.updateErrorFlag(uid, this.paperId, this.paperType, node.questionId, "1");
                }
            } else {
                db.updateErrorFlag(uid, this.paperId, this.paperType, node.questionId, "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void markQuestionDone(int index) {
        if (index < 0) return;
        try {
            ExamHelper.addFavorite(this.context, this.questions.get(index),
                    PrefsStore.getFriendId(this.context));
            this.questions.get(index).changed = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int index) {
        if (index < 0) return;
        String uid = PrefsStore.getFriendId(this.context);
        OfflineTikuDb db = OfflineTikuDb.createForUser(this.context, this.paperId, uid);
        try {
            // Returns inside the try, so the finally block still closes the database opened above.
            if (paper == null) return;
            String mode = PrefsStore.getModeValue(this.context, this.paperId, this.paperType);
            switch (mode) {
                case "exam":
                    PrefsStore.saveExamRecordList(this.context, this.paper, this.questions);
                    break;
                default:
                    PaperNode item = this.questions.get(index);
                    item.changed = "1";
                    // The card takes the paper's start time and an empty remark before being
                    // written, along with changed set to "1" for reportPaperStats.
                    item.startTime = paper.startTime;
                    item.remark = "";
                    db.updateCardRecord(item, true);
                    String qt = item.type;
                    if ("multi".equals(qt) || "eva_multi".equals(qt)) {
                        if ("-1".equals(item.result)) {
                            // Multi-type wrong answers are kept under a "temp_" id with flag "-1",
                            // and a later non-wrong result deletes that same entry.
                            db.saveErrorEntry(uid, this.paperId, this.paperType, this.paper.paperName,
                                    "temp_" + item.questionId, "", "-1",
                                    DisplayUtil.formatTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"), false);
                        } else {
                            db.deleteErrorByQuestion(uid, this.paperId, this.paperType, "temp_" + item.questionId);
                        }
                    } else if (ExamHelper.isNotBlank(qt) && "-1".equals(item.result)) {
                        // Other non-blank types store a wrong answer under the plain question id
                        // with flag "1" and also add it to the wrong-question list.
                        db.saveErrorEntry(uid, this.paperId, this.paperType, this.paper.paperName,
                                item.questionId, "", "1",
                                DisplayUtil.formatTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"), false);
                        ExamHelper.addWrongQuestion(this.context, uid, this.questions.get(index));
                    }
                    break;
            }
            if (!"remember".equals(mode)) {
                int donePos = 0;
                for (PaperNode item2 : this.questions) {
                    if ("3".equals(item2.state) || "1".equals(item2.state)) {
                        donePos++;
                    }
                }
                // Stores the count of answered items, not the page index. Example: states 1, 0, 3,
                // 2 store 2. "remember" mode keeps the value set by setCurrentIndex instead.
                PrefsStore.savePaperUserIndex(this.context, this.paperId, this.paperType, donePos, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    @Override
    public void onReady() {
        try {
            String mode = PrefsStore.getModeValue(this.context, this.paperId, this.paperType);
            if ("exam".equals(mode)) {
                PrefsStore.clearExamRecordCache(this.context, this.paperId, this.paperType);
            } else {
                // Non-exam modes reset through the helper, which requires the context to be an
                // Activity.
                ExamHelper.resetPaper((Activity) this.context, this.paperId, this.paperType);
            }
            PrefsStore.savePaperUserIndex(this.context, this.paperId, this.paperType, 0, mode);
            clearAnswerStates(this.paper);
            // Empties the shared list after the states are cleared, so index-based methods find
            // nothing until collectQuestions runs again.
            this.questions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showQuestionDetail(int index, boolean isLast) {
        if (index < 0) return;
        try {
            ExamHelper.queryFavorite(this.context, this.questions.get(index), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modes 1 and 2 keep wrong answers ("-1"). Any other mode keeps items flagged "1" in the db,
     * looked up with the record's own paper type. Items with an empty user answer are always dropped.
     */
    public void filterQuestions(PaperRecord pr, int mode) {
        String uid = PrefsStore.getFriendId(this.context);
        OfflineTikuDb db = OfflineTikuDb.createForUser(this.context, this.paperId, uid);
        try {
            for (PaperSection pg : pr.sections) {
                // Sections that are null or empty keep their list untouched; every other section
                // gets a newly built list.
                if (pg == null || pg.nodes == null || pg.nodes.size() <= 0) continue;
                ArrayList<PaperNode> kept = new ArrayList<>();
                for (PaperNode item : pg.nodes) {
                    if (item == null || ExamHelper.isBlank(item.userAnswer)) {
                        continue;
                    }
                    switch (mode) {
                        case 1:
                        case 2:
                            String v = item.result;
                            if (!TextUtils.isEmpty(v) && "-1".equals(v)) {
                                kept.add(item);
                            }
                            break;
                        default:
                            // The lookup uses the presenter's paperType field together with the
                            // presenter's paper id.
                            PaperNode prev = db.findErrorRecord(uid, this.paperId, this.paperType, item.questionId);
                            if (prev != null && "1".equals(prev.markFlag)) {
                                kept.add(item);
                            }
                            break;
                    }
                }
                // A section with no kept items ends up with an empty list, so a record can be left
                // with no questions at all.
                pg.nodes = kept;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
