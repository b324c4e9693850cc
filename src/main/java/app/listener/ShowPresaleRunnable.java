/*
 * Runnable that makes the rl_yushou view in the owner task's activity visible.
 */
package app.listener;

import android.view.View;

import com.shengcai.kqyx.R;

public class ShowPresaleRunnable implements Runnable {
	public final BookInfoLoadTask owner;
	public ShowPresaleRunnable(BookInfoLoadTask owner){
		this.owner = owner;
		
	}
	@Override
	public void run() {
		owner.activity.findViewById(R.id.rl_yushou).setVisibility(
                View.VISIBLE);
	}
}
