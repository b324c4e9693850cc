/*
 * BankPaper variant whose load runs LocalExamTask, so its questions are filtered by the Intent's
 * isExam extra. Selecting a page forwards the question at that position to onQuestionSelected.
 * onReady clears the paper's answer states and empties the question list.
 */
package app.exam.paper;

import android.content.Context;

import app.common.DisplayUtil;

public class LocalPaper extends BankPaper {

    public LocalPaper(Context context, String paperId, String paperType) {
        super(context, paperId, paperType);
    }

    @Override
    public void onActionSelected(PaperCallback.ResultCallback callback) {
        DisplayUtil.getExecutor().execute(new LocalExamTask(this, callback));
    }

    @Override
    public void setCurrentIndex(int currentIndex) {

    }

    @Override
    public void onReady() {
        clearAnswerStates(paper);
        questions.clear();
    }

    @Override
    public void onPageSelected(int position) {
        super.onQuestionSelected(questions.get(position));
    }

    @Override
    public String getTitleAt(int position) {
        // Every position returns the same "true" string.
        return "true";
    }
}
