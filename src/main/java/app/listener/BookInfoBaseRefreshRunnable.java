/*
 * Puts the activity's livingResults into its living list adapter and resizes the list, then shows
 * or hides livingTab according to the static livingState flag.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

public class BookInfoBaseRefreshRunnable implements Runnable{
	
	public final BookInfoBaseActivity activity;
	
	public BookInfoBaseRefreshRunnable(BookInfoBaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// Null or empty results leave the list and tab untouched.
		if(activity.livingResults!=null&&activity.livingResults.size()>0){
			activity.livingAdapter.items = activity.livingResults;
			activity.livingList.setAdapter(activity.livingAdapter);
			activity.livingTitle.getPaint().setFakeBoldText(false);
			BookInfoBaseActivity.setListViewHeight(activity.livingList, null);
			// A livingState of -1 hides the tab even though the adapter was just filled.
			if(BookInfoBaseActivity.livingState==-1){
				activity.livingTab.setVisibility(View.GONE);
			}else{
				activity.livingAdapter.notifyDataSetChanged();
				activity.livingTab.setVisibility(View.VISIBLE);
			}
		}				
	}
	
}
