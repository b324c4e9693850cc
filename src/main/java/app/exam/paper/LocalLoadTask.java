/*
 * Loads a paper from the local exam database into its LocalPaperLoader and reports the result
 * through the callback. The callback must be a PaperLoadHandler, because it is cast without a
 * check.
 */
package app.exam.paper;

import app.common.TaskStep;
import app.download.ExamDatabase;

import android.app.Activity;


public class LocalLoadTask implements TaskStep
{
	public final PaperCallback.ResultCallback callback;
	public final LocalPaperLoader loader;

	public LocalLoadTask(LocalPaperLoader presenter, PaperCallback.ResultCallback listener)
	{
		this.loader = presenter;
		this.callback = listener;
	}

	@Override
	public void execute()
	{
		ExamDatabase db = null;
		try
		{
			// A failing database constructor is only printed; db stays null and the failure
			// message is sent instead.
			db = new ExamDatabase(loader.context, loader.paperId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (db != null)
		{
			loader.paper = db.loadPaperDetail(loader.paperId, loader.paperType);
			loader.copyMetaTo(loader.paper);
			loader.saveAnswers(loader.paper);
			// The loader's context must be an Activity. With isExam 1 the answer states are reset
			// first and then restored, with isLocal defaulting to true.
			final int isExam = ((Activity) loader.context).getIntent().getIntExtra("isExam", 0);
			if (isExam == 1)
			{//考试
				loader.resetAnswerStates(loader.paper);
				final boolean isLocal = ((Activity) loader.context).getIntent().getBooleanExtra("isLocal", true);
				loader.restoreAnswerStates(loader.paper, isLocal);
			}
			loader.fillEmptySource(loader.paper);
			if (callback != null)
				((PaperLoadHandler) callback).onPaperLoaded(loader.paper);
		} else
		{
			// 本地题库异常，请重新下载！！
			if (callback != null)
				((PaperLoadHandler) callback).onLoadFailed("\u672c\u5730\u9898\u5e93\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d\uff01\uff01");
		}
	}

	@Override
	public void onProgress(int progress)
	{

	}
}
