/*
 * Receives history data, strips its BOM and hands saving to a background executor task.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.NewHistoryActivity;

import app.common.DisplayUtil;
import app.net.JsonParser;

public class HistoryResponseListener implements Response.Listener {
  public final NewHistoryActivity activity;
  public final String content;

  public HistoryResponseListener(NewHistoryActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void onResponse(Object response)
  {
    String historyData = JsonParser.removeBom((String)response);
    // The task gets this listener, and through it the activity and content.
    DisplayUtil.getExecutor().execute(new NewHistorySaveTask(this, historyData));
  }
}
