/*
 * Row click handler for FunctionMoreAdapter that passes only the bound record's paperId to the
 * adapter listener's onMessage.
 */
package app.exam.paper;

import android.view.View;

import app.exam.model.PaperRecord;

public class ItemClickListener2 implements android.view.View.OnClickListener
{
	public final PaperRecord item;
	public final FunctionMoreAdapter owner;

	public ItemClickListener2(FunctionMoreAdapter view, PaperRecord record)
	{
		owner = view;
		item = record;

	}

	@Override
	public void onClick(View v)
	{

		owner.listener.onMessage(item.paperId);

	}

}
