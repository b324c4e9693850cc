/*
 * Online paper activity for answering and exams. refreshCards pairs a ReviewPaper presenter with
 * an OnlinePracticePaper source, and onCreate starts at the question index saved in PrefsStore for
 * the current mode. saveExamResult stores the correct and wrong answers with the current time in
 * milliseconds. It then writes the book JSON under a key built from questionId, or an empty string
 * when the global book fields are unset or belong to another id.
 */
package com.example.stk;

import app.exam.paper.OnlinePracticePaper;
import app.exam.paper.ReviewPaper;
import app.net.JsonParser;
import app.reader.ui.AppConfig;
import app.reader.ui.PrefsStore;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 在线任务试卷答题以及考试
 */
public class OnLinePaperActivity extends PaperActivity {

	/**
	 * 保存答题完成后的考试信息
	 */
	public void saveExamResult(String corrects, String errors) {
		try{
			PrefsStore.savePaperRecord(this, questionId, paperId, corrects, errors, String.valueOf(System.currentTimeMillis()));
			if(!TextUtils.isEmpty(AppConfig.qtBookId) && AppConfig.qtBookBean != null && AppConfig.qtBookId.equals(questionId)){
				PrefsStore.putLocalJson(this, "qtInfo-3-" + questionId, JsonParser.buildBookJson(AppConfig.qtBookBean));
			}else {
				PrefsStore.putLocalJson(this, "qtInfo-3-" + questionId, "");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void refreshCards() {
		presenter = new ReviewPaper(this, this, questionId, paperId);
		presenter.register(new OnlinePracticePaper(this, questionId, paperId));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Mode 2 starts the timer before selecting the page and the default case starts it after;
		// mode 1 starts no timer.
		switch (mode) {
		case 1://记忆 
			selectPage(PrefsStore.getRecordIndex(this, questionId, paperId, "remember"));
			break;
		case 2://考试 
			int position = PrefsStore.getRecordIndex(this, questionId, paperId, "exam");
			initTimer();
			selectPage(position);
			break;
		default://练习
			selectPage(PrefsStore.getRecordIndex(this, questionId, paperId, ""));
			initTimer();
			break;
		}
	}

}
