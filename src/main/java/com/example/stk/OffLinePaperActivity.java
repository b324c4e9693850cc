package com.example.stk;

import core.paper.question.OfflineQuestionPager;
import core.paper.question.OfflineQuestionSource;
import core.util.common.ExamState;
import core.util.common.PaperPrefs;
import core.util.net.JsonHelper;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 离线任务试卷答题以及考试
 */
public class OffLinePaperActivity extends PaperActivity{
	
	/**
	 * 保存答题完成后的考试信息
	 */
	@Override
	public void saveExamResult(String corrects, String errors) {
		try{
			// The timestamp is stored as milliseconds in string form.
			PaperPrefs.saveResult(this, paperId, paperName, corrects, errors, String.valueOf(System.currentTimeMillis()));
			// The answer record is kept only when the global exam state belongs to this paper.
			// Otherwise the key is set to an empty string, so no record from another paper stays
			// under it.
			if(!TextUtils.isEmpty(ExamState.paperId) && ExamState.answerRecord != null && ExamState.paperId.equals(paperId)){
				PaperPrefs.putString(this, "qtInfo-3-" + paperId, JsonHelper.toJson(ExamState.answerRecord));
			}else {
				PaperPrefs.putString(this, "qtInfo-3-" + paperId, "");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void loadQuestions() {
		questionPager = new OfflineQuestionPager(this, this, paperId, paperName);
		questionPager.setSource(new OfflineQuestionSource(this, paperId, paperName));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each mode restores its own saved position. Exam mode starts the timer before showing the
		// question, practice starts it after, and remember mode uses no timer.
		switch (mode) {
		case 1://背题
			showQuestion(PaperPrefs.getPosition(this, paperId, paperName, "remember"));
			break;
		case 2://考试 
			int position = PaperPrefs.getPosition(this, paperId, paperName, "exam");
			startTimer();
			showQuestion(position);
			break;
		default://练习
			showQuestion(PaperPrefs.getPosition(this, paperId, paperName, ""));
			startTimer();
			break;
		}
	}

}
