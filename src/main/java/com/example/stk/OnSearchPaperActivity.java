/*
 * Shows online search results as a paper with paging. refreshCards reads isAll, pageIndex,
 * pageCount and keyWord from the launch bundle and registers a SearchPaper source under a
 * ReviewPaper presenter. While isAll is set and pageIndex lies strictly between 0 and pageCount,
 * loadMoreTask is posted: 3 seconds after initSearchMode, or at once when the last question is
 * reached. The static accessors expose the paging state to outside code, and onDestroy removes any
 * pending post of the task.
 */
package com.example.stk;

import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.ReviewPaper;
import app.exam.paper.SearchPaper;
import app.listener.SearchPageRunnable;
import app.reader.ui.LoadingDialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * 在线搜索试题
 */
public class OnSearchPaperActivity extends PaperActivity {

	public boolean isAll = false;
	public int pageIndex = 0;
	public int pageCount = 0;
	public String keyWord;
	public LoadingDialog loadingDialog;
	public Handler handler = new Handler();

	public static String getKeyWord(OnSearchPaperActivity activity) {
		return activity.keyWord;
	}

	public static int getPageIndex(OnSearchPaperActivity activity) {
		return activity.pageIndex;
	}

	/**
	 * 返回当前页码后将页码加一
	 */
	public static int getAndIncrementPageIndex(OnSearchPaperActivity activity) {
		// This is a post-increment: with pageIndex 2 it returns 2 and leaves 3.
		return activity.pageIndex++;
	}

	public static Runnable getLoadMoreTask(OnSearchPaperActivity activity) {
		return activity.loadMoreTask;
	}

	public static LoadingDialog getLoadingDialog(OnSearchPaperActivity activity) {
		return activity.loadingDialog;
	}
	
	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void refreshCards() {
		isAll = bundle.getBoolean("isAll", false);
		pageIndex = bundle.getInt("pageIndex", 0);
		pageCount = bundle.getInt("pageCount", 0);
		keyWord = bundle.getString("keyWord");

		presenter = new ReviewPaper(this, this, questionId, paperId);
		presenter.register(new SearchPaper(this, questionId, paperId, isAll));
	}

	/**
	 * The field initializer runs when the activity object is constructed, before onCreate, so the
	 * runnable is bound to this instance from the start.
	 */
	public Runnable loadMoreTask = new SearchPageRunnable(this);
	
	/**
	 * 显示传入的题目位置，还有下一页时延时加载更多
	 */
	@Override
	public void initSearchMode(){
		try {
			selectPage(bundle.getInt("index", 0));
			// For example, pageIndex 1 with pageCount 3 schedules the task, while pageIndex 3 with
			// pageCount 3, or pageIndex 0, does not.
			if(isAll && pageIndex > 0 && pageIndex < pageCount){
				handler.postDelayed(loadMoreTask, 3000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showFirstQuestionDialog() {
	}
	
	/**
	 * 已到最后一题时，如果还有下一页则立即请求下一页
	 */
	@Override
	public void showLastQuestionDialog() {
		if(isAll && pageIndex > 0 && pageIndex < pageCount){
			// Queued requests tagged with handler are cancelled and any delayed post is removed,
			// so the task runs now instead of again later.
			SCApplication.requestQueue.cancelAll(handler);
			handler.removeCallbacks(loadMoreTask);
			handler.post(loadMoreTask);
			// loadingDialog is created in onCreate. It is shown only when not already showing, and
			// the field takes the dialog that create returns.
			if(loadingDialog != null && !loadingDialog.isShowing()){
				loadingDialog = loadingDialog.create(this, "正在加载更多试题...", true, null);
				loadingDialog.setCanceledOnTouchOutside(false);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
	}
	
	@Override
	public void onDestroy() {
		try {
			// This removes a still-pending delayed post so that it cannot run after the activity
			// is destroyed.
			handler.removeCallbacks(loadMoreTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((BasePaperPresenter2) presenter).finishPaper();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Returns the value it stores.
	 */
	public static int setPageIndex(OnSearchPaperActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}
}
