/*
 * BankPaper variant for search results. onActionSelected runs on the calling thread instead of the
 * executor: it builds a fresh PaperRecord for the current paper id and type in mode 0, names it by
 * searchAll, and calls loadPaper with the callback. The ExamDatabase is opened only to check that
 * the bank can be opened, and a failure sends a fixed message to onLoadFailed.
 */
package app.exam.paper;

import android.content.Context;

import app.download.ExamDatabase;
import app.exam.model.PaperRecord;

public class SearchPaper2 extends BankPaper {
    /**
     * Chooses which of the two fixed paper names the new record gets.
     */
    public boolean searchAll;

    public SearchPaper2(Context context, String paperId, String paperType, boolean searchAll) {
        super(context, paperId, paperType);
        this.searchAll = searchAll;
    }

    @Override
    public void onActionSelected(PaperCallback.ResultCallback callback) {
        ExamDatabase db = null;
        try {
            db = new ExamDatabase(context, paperId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            paper = new PaperRecord();
            paper.paperId = paperId;
            paper.paperType = paperType;
            paper.setMode(0);
            if (searchAll) {
                paper.paperName = "全部搜索试题";
            } else {
                paper.paperName = "试题详情";
            }
            loadPaper(callback);
        } else {
            if (callback != null) {
                callback.onLoadFailed("搜索结果异常，请重试！！");
            }
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
    }

    /**
     * Clears answer states on the paper and empties the question list; page selection does nothing
     * in this class.
     */
    @Override
    public void onReady() {
        clearAnswerStates(paper);
        questions.clear();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public String getTitleAt(int position) {
        return "true";
    }
}
