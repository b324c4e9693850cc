/*
 * Background step that fills one PaperNode with its full detail from the local ExamDatabase and
 * hands it to the question callback. Plain fields are copied from the loaded row. HTML fields pass
 * through BankPaper.fixImagePaths, so image sources point at the local cache. Remark, image path
 * and explanation overwrite the node only when non-empty. If anything throws part way, the node
 * still goes to the callback with whatever was copied before the exception.
 */
package app.exam.paper;

import android.text.TextUtils;

import app.common.TaskStep;
import app.download.ExamDatabase;
import app.exam.model.PaperNode;
import app.reader.ui.ApiConstants;
import app.reader.ui.AppCodes;

import com.tools.util.ToolsUtil;


public class FetchDetailTask implements TaskStep {
    public final BankPaper bankPaper;
    public final PaperNode node;
    public final PaperCallback.QuestionCallback marker;

    public FetchDetailTask(BankPaper presenter, PaperNode node, PaperCallback.QuestionCallback marker) {
        this.bankPaper = presenter;
        this.node = node;
        this.marker = marker;
    }

    @Override
    public void execute() {
        ExamDatabase db = null;
        try {
            db = new ExamDatabase(bankPaper.context, bankPaper.paperId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            try {
                // A null result throws at the first field access, so the catch below passes the
                // node on unchanged.
                PaperNode val = db.loadQuestion(node.questionId);
                node.parentId = val.parentId;
                node.pid = val.pid;
                node.answerCount = val.answerCount;
                node.correctCount = val.correctCount;
                node.errorCount = val.errorCount;
                node.doneCount = val.doneCount;
                node.content = BankPaper.fixImagePaths(bankPaper.context, bankPaper.paperId, val.content);
                node.rightAnswer = BankPaper.fixImagePaths(bankPaper.context, bankPaper.paperId, val.rightAnswer);
                node.selectAnswer = BankPaper.fixImagePaths(bankPaper.context, bankPaper.paperId, val.selectAnswer);
                node.analysis = BankPaper.fixImagePaths(bankPaper.context, bankPaper.paperId, val.analysis);
                node.score = val.score;
                // A pid other than "0" marks a compound question, and its shared material is
                // loaded as well. A null pid is treated as a standalone question.
                if (node.pid != null && !node.pid.equals("0")) {
                    node.isCompose = true;
                    node.parentContent = BankPaper.fixImagePaths(bankPaper.context, bankPaper.paperId, val.parentContent);
                }
                if (!TextUtils.isEmpty(val.remark)) {
                    node.remark = val.remark;
                }
                if (!TextUtils.isEmpty(val.imagePath)) {
                    // The stored path is reduced by ToolsUtil.getFileName and served from port
                    // 8081 of videoHost under /images/.
                    node.imagePath = ApiConstants.videoHost + ":8081/images/" + ToolsUtil.getFileName(val.imagePath);
                }
                if (!TextUtils.isEmpty(val.explain)) {
                    node.explain = val.explain;
                    // explainExtra is copied only together with a non-empty explain, even if it is
                    // empty itself.
                    node.explainExtra = val.explainExtra;
                }
                if (marker != null) {
                    marker.onItemSelected(node);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (marker != null) {
                    marker.onItemSelected(node);
                }
            }
        } else {
            // When the database could not be opened, the question callback is not invoked for this
            // node.
            try {
                int logLevel = AppCodes.LOG_LEVEL;
                int level = AppCodes.LEVEL_WARN;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onProgress(int percent) {

    }
}
