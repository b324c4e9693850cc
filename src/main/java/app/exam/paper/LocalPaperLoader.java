/*
 * BankPaper that loads from local storage: onActionSelected queues a LocalLoadTask on the
 * DisplayUtil executor, getTitleAt returns "true" for any index, and setCurrentIndex and onReady
 * do nothing.
 */
package app.exam.paper;

import app.common.DisplayUtil;

import android.content.Context;

public class LocalPaperLoader extends BankPaper
{
	public LocalPaperLoader(Context context, String paperId, String paperType)
	{
		super(context, paperId, paperType);
	}

	@Override
	public void onActionSelected(PaperCallback.ResultCallback callback)
	{
		DisplayUtil.getExecutor().execute(new LocalLoadTask(this, callback));
	}

	@Override
	public void setCurrentIndex(int index)
	{
	}

	@Override
	public String getTitleAt(int index)
	{
		return "true";
	}
	
	@Override
	public void onReady()
	{
	}
}
