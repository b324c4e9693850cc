/*
 * Background step that loads a paper from the local ExamDatabase into a LocalPaper, filters its
 * questions by the Intent's isExam extra and reports through the result callback. The order is
 * load, copy metadata, save answers, apply the mode branch, then reset answer states. If the
 * database cannot be opened, onLoadFailed receives a fixed message.
 */
package app.exam.paper;

import android.app.Activity;

import app.common.TaskStep;
import app.download.ExamDatabase;

public class LocalExamTask implements TaskStep {
    public final LocalPaper paper;
    public final PaperCallback.ResultCallback callback;

    public LocalExamTask(LocalPaper presenter, PaperCallback.ResultCallback callback) {
        this.paper = presenter;
        this.callback = callback;
    }

    @Override
    public void execute() {
        ExamDatabase db = null;
        try {
            db = new ExamDatabase(paper.context, paper.paperId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            paper.paper = db.loadPaperDetail(paper.paperId, paper.paperType);
            paper.copyMetaTo(paper.paper);
            paper.saveAnswers(paper.paper);
            // isExam 1 resets and restores states, with isLocal defaulting to true, then filters
            // with 1. A value of 2 filters with 2, and any other value, including a missing extra
            // read as 0, filters with 0.
            if (((Activity) paper.context).getIntent().getIntExtra("isExam", 0) == 1) {
                paper.resetAnswerStates(paper.paper);
                boolean isLocal = ((Activity) paper.context).getIntent().getBooleanExtra("isLocal", true);
                paper.restoreAnswerStates(paper.paper, isLocal);
                paper.filterQuestions(paper.paper, 1);
            } else if (((Activity) paper.context).getIntent().getIntExtra("isExam", 0) == 2) {
                paper.filterQuestions(paper.paper, 2);
            } else {
                paper.filterQuestions(paper.paper, 0);
            }
            // This runs after every branch, so resetAnswerStates is the last state step before the
            // callback sees the paper.
            paper.resetAnswerStates(paper.paper);
            if (callback != null) {
                callback.onPaperLoaded(paper.paper);
            }
        } else {
            if (callback != null) {
                callback.onLoadFailed("本地题库异常，请重新下载！！");
            }
        }
    }

    @Override
    public void onProgress(int percent) {

    }
}
