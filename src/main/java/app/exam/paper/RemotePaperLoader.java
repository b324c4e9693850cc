/*
 * BankPaper whose onActionSelected queues a LocalRefreshTask on the DisplayUtil executor;
 * getTitleAt returns "true" for any index, and setCurrentIndex and onPageSelected do nothing.
 */
package app.exam.paper;

import app.common.DisplayUtil;

import android.content.Context;

public class RemotePaperLoader extends  app.exam.paper.BankPaper
{

	public RemotePaperLoader(Context context, String paperId, String paperType)
	{
		super(context, paperId, paperType);
	}

	@Override
	public void onActionSelected(PaperCallback.ResultCallback callback)
	{
			DisplayUtil.getExecutor().execute(new LocalRefreshTask(this,callback));
	}

	@Override
	public void setCurrentIndex(int index)
	{
	}

	@Override
	public void onPageSelected(int position)
	{


	}

	@Override
	public void onReady()
	{
		// Clears the paper's answer states first, then empties the question list.
		clearAnswerStates(paper);
		questions.clear();
	}

	@Override
	public String getTitleAt(int index)
	{
		return "true";
	}
	
}
