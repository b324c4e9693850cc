/*
 * Cancels pending search requests when the search dialog is cancelled.
 */
package app.listener;

import android.content.DialogInterface;

import com.example.stk.QuestionSearchActivity;
import com.example.stk.SCApplication;

/**
 * SearchCancelListener
 *
 * 当用户取消搜索对话框时，取消 RequestQueue 中与当前搜索
 * 相关的网络请求。
 */
public class SearchCancelListener implements DialogInterface.OnCancelListener {
	public final QuestionSearchActivity activity;
	public SearchCancelListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onCancel(DialogInterface dialogInterface) {
        // Volley cancels every queued request whose tag equals the current search text, so only
        // requests tagged with that same string are dropped.
        SCApplication.requestQueue.cancelAll(QuestionSearchActivity.getSearchText(activity));
	}
}
