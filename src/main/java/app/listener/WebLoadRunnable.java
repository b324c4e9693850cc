/*
 * Loads the URL from the book's getDir into the contents web view, then shows the contents tab.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoActivity;

public class WebLoadRunnable implements Runnable
{
	public final BookInfoLoadTask holder;

	public WebLoadRunnable(BookInfoLoadTask holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		holder.activity.contentsWebView.loadUrl(BookInfoActivity.getBook(holder.activity).getDir());
		holder.activity.contentTab.setVisibility(View.VISIBLE);
	}
}
