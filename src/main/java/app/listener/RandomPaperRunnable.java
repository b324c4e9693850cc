/*
 * Opens the offline random paper once its questions are ready. It closes the loading dialog,
 * caches the question list in preferences, starts the paper screen with the launching intent's
 * extras, and finishes the current activity.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;

import app.reader.ui.PrefsStore;
import com.example.stk.OffRandomPaperActivity;
import com.example.stk.RandomTKActivity;

import java.util.ArrayList;
import java.util.List;

public class RandomPaperRunnable implements Runnable
{
	public final RandomTKTask outer;
	public final ArrayList list;

	public RandomPaperRunnable(RandomTKTask outer, ArrayList list)
	{
		this.outer = outer;
		this.list = list;
	}

	@Override
	public void run()
	{
		if (RandomTKActivity.getLoadingDialog(outer.activity) != null && RandomTKActivity.getLoadingDialog(outer.activity).isShowing())
		{
			RandomTKActivity.getLoadingDialog(outer.activity).dismiss();
		}
		Intent intent = new Intent();
		// getExtras must return a bundle here, because it is written to without a null check.
		Bundle bundle = outer.activity.getIntent().getExtras();
		intent.setClass(outer.activity.activity, OffRandomPaperActivity.class);
		PrefsStore.saveQuestionCache(outer.activity.activity, (List) list);
		// The current time in milliseconds serves as the id for each generated paper.
		String random = System.currentTimeMillis() + "";
		bundle.putString("paperID", random);
		intent.putExtra("bundle", bundle);
		outer.activity.activity.startActivity(intent);
		outer.activity.activity.finish();
	}
}
