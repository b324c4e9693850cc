/*
 * A Runnable that loads the activity's content URL into its contents web view and then makes the
 * content tab visible.
 */
package app.listener;

import android.view.View;

import com.example.stk.TKDetailActivity;

public class TKDetailLoadRunnable implements Runnable {
    public final TikuInfoTask parent;

    public TKDetailLoadRunnable(TikuInfoTask tikuInfoTask) {
        this.parent = tikuInfoTask;
    }

    @Override
    public void run() {
        parent.activity.contentsWebView.loadUrl(TKDetailActivity.getContentUrl(parent.activity));
        parent.activity.contentTab
                .setVisibility(View.VISIBLE);
    }
}
