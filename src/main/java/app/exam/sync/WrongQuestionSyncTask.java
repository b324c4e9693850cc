/*
 * Parses the wrong-question records returned by the cloud and saves them to the user's offline
 * question-bank database. Parsing builds one PaperRecord per entry of data.paperList, each with a
 * single section holding one PaperNode per question. The save loop then shows progress for each
 * record and writes its nodes. The owning DecodedResponseListener supplies url, used as the tiku
 * id, and name, used as the user. Its owner fragment receives message 7 whether or not parsing or
 * saving fails.
 */
package app.exam.sync;

import app.common.TaskStep;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.paper.OfflineTikuDb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中文注释：解析云端返回的错题记录，批量写入本地数据库
 */
public class WrongQuestionSyncTask implements TaskStep {
    public final DecodedResponseListener owner;
    public final String json;

    public WrongQuestionSyncTask(DecodedResponseListener parent, String json2) {
        this.owner = parent;
        this.json = json2;
    }

    @Override
    public void execute() {
        try {
            ArrayList<PaperRecord> errorPapers = new ArrayList<>();
            JSONObject root = new JSONObject(this.json);
            // Missing data or paperList leaves the list empty, so nothing is saved, though the
            // database is still opened and closed.
            if (root.has("data")) {
                JSONObject data = root.getJSONObject("data");
                if (data != null && data.has("paperList")) {
                    JSONArray paperArray = data.getJSONArray("paperList");
                    for (int i = 0; i < paperArray.length(); i++) {
                        JSONObject paperObj = paperArray.getJSONObject(i);
                        PaperRecord record = new PaperRecord();
                        record.url = this.owner.url;
                        // paperId and paperName default to empty strings for the nodes. The
                        // record's own fields are set only when the keys are present.
                        String paperId = "";
                        if (paperObj.has("paperId")) {
                            paperId = paperObj.getString("paperId");
                            record.paperId = paperId;
                        }
                        String paperName = "";
                        if (paperObj.has("paperName")) {
                            paperName = paperObj.getString("paperName");
                            record.paperName = paperName;
                        }
                        // A paper without questionList gets no sections and is skipped in the save
                        // loop.
                        if (paperObj.has("questionList")) {
                            JSONArray questionArray = paperObj.getJSONArray("questionList");
                            record.sections = new ArrayList();
                            PaperSection section = new PaperSection();
                            record.sections.add(section);
                            section.nodes = new ArrayList();
                            for (int j = 0; j < questionArray.length(); j++) {
                                JSONObject questionObj = questionArray.getJSONObject(j);
                                PaperNode node = new PaperNode();
                                node.paperId = paperId;
                                node.paperName = paperName;
                                node.tikuId = this.owner.url;
                                // Every node is stored with markFlag "1".
                                node.markFlag = "1";
                                // Each question field is optional, and a missing questionID, id or
                                // addTime leaves that node field unset.
                                if (questionObj.has("questionID")) {
                                    node.questionId = questionObj.getString("questionID");
                                }
                                if (questionObj.has("id")) {
                                    node.ugId = questionObj.getString("id");
                                }
                                if (questionObj.has("addTime")) {
                                    node.setPaperDate(questionObj.getString("addTime"));
                                }
                                section.nodes.add(node);
                            }
                        }
                        errorPapers.add(record);
                    }
                }
            }
            int total = errorPapers.size();
            OfflineTikuDb db = OfflineTikuDb.createForUser(PracticeFragment.getHostActivity(this.owner.owner), this.owner.url, this.owner.name);
            // Progress counts every record, including skipped ones, so the second of five shows
            // "(2/5)".
            for (int index = 0; index < total; index++) {
                try {
                    PaperRecord record = errorPapers.get(index);
                    PracticeFragment.runShowSyncMessage(this.owner.owner, "正在从云端获取错题记录(" + (index + 1) + "/" + total + ")");
                    // A record with no sections has nothing to save and is skipped.
                    if (record.sections == null || record.sections.isEmpty()) {
                        continue;
                    }
                    List<PaperNode> nodes = record.sections.get(0).nodes;
                    // Only the first section is read, which is the single section built during
                    // parsing.
                    for (int k = 0; k < nodes.size(); k++) {
                        db.saveErrorRecord(nodes.get(k), this.owner.name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 出错后停止写入剩余记录
                    break;
                } catch (Throwable th) {
                    // An Error is not caught above, so the database is closed before the Error is
                    // rethrown; the finally block still sends message 7.
                    db.close();
                    throw th;
                }
            }
            // A break after an exception also lands here, so the database is closed before the
            // handler is signalled.
            db.close();
        } catch (Exception e2) {
            // A JSON error during parsing skips the save loop entirely, so no database is opened.
            e2.printStackTrace();
        } finally {
            PracticeFragment.getHandler(this.owner.owner).sendEmptyMessage(7);
        }
    }

    @Override
    public void onProgress(int percent) {
    }
}
