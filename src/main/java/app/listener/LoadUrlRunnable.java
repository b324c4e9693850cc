/*
 * Posted by TikuInfoTask to run later. It loads the introduction web view with the introduction
 * URL plus the print type and a fixed isPackage value, then shows the introduction tab.
 */
package app.listener;

import android.view.View;

import com.example.stk.TKDetailActivity;

public class LoadUrlRunnable implements Runnable {
	public final TikuInfoTask task;
	public LoadUrlRunnable(TikuInfoTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.introductionWebView.loadUrl(TKDetailActivity.getIntroductionUrl(task.activity) + "&isPrint=" + task.activity.printBean.printType +"&isPackage=9");
		task.activity.introductionTab.setVisibility(View.VISIBLE);
	}
	
}
