/*
 * Click handler for a list row's right-hand icon. It hands the position captured at bind time and
 * that row's record to the adapter listener's onItemClick.
 */
package app.exam.paper;

import android.view.View;

import app.exam.model.PaperRecord;

public class OptionClickListener implements View.OnClickListener {
   
    
    public final int position;
    public final FunctionMoreAdapter owner;
    public final PaperRecord data;

    public OptionClickListener(FunctionMoreAdapter view, int pos, PaperRecord record) {
        position = pos;
        this.owner = view;
        data = record;
    }

	@Override
	public void onClick(View view) 
	{ owner.listener.onItemClick(position,data);
		
	}
}
