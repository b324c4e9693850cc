/*
 * Presents search results as a locally built paper. onActionSelected stores a fresh PaperRecord
 * named by searchAll and calls loadPaper instead of the parent's server request. onReady clears
 * answer states first and then empties the question list.
 */
package app.exam.paper;

import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;

import android.app.Activity;

/**
 * 搜索试卷
 */
public class SearchPaper extends OnlinePracticePaper {

	public boolean searchAll;

	public SearchPaper(final Activity activity, final String paperId,
					   final String paperType, final boolean searchAll) {
		super(activity, paperId, paperType);
		this.searchAll = searchAll;
	}

	@Override
	public void onActionSelected(final PaperCallback.ResultCallback callback) {
		try {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * Gives the last question's zero-based order, or its sub-question order if it is compound;
	 * composeListOrder 2 gives 2. A null or empty list gives 0.
	 */
	public int getLastNumber() {
		int n = 0;
		try {
			if (questions == null) return 0;
			int lastPosition = questions.size() - 1;
            if (lastPosition >= 0) {
                final PaperNode question = questions.get(lastPosition);
                n = question.isCompose ? question.composeListOrder : question.listOrder;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	@Override
	public void onReady() {
		clearAnswerStates(paper);
		questions.clear();
	}

	/**
	 * Every position gets the string "true".
	 */
	@Override
	public String getTitleAt(int position) {
		return "true";
	}

	@Override
	public void setCurrentIndex(int position) {
	}

}
