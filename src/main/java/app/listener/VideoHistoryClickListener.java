/*
 * Opens the video watch history web page for the current book after a register check and a network
 * check.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.ApiConstants;

import com.example.stk.BookWebActivity;
import com.example.stk.QTBookActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class VideoHistoryClickListener implements View.OnClickListener {
  public final QTBookActivity activity;

  public VideoHistoryClickListener(QTBookActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // When this helper reports that it sent the user to register, the click stops here.
    if (ToolsUtil.navigateToRegisterIfNeeded(QTBookActivity.getActivity(activity), null, 0)) {
      return;
    }
    // Offline users get a message instead of a page.
    if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(activity))) {
      DialogHelper.showMessage(QTBookActivity.getActivity(activity), QTBookActivity.getActivity(activity).getResources().getString(R.string.net_need));
    }
    else
    {
      Intent intent = new Intent(QTBookActivity.getActivity(activity), BookWebActivity.class);
      // The URL is the web host plus the history path, with the book id as the id query parameter.
      intent.putExtra("url", ApiConstants.wxHost + "/studyrecord/videostudyrecord.html?id=" + QTBookActivity.getBookBean(activity).getId());
      intent.putExtra("title", "观看历史");
      // Sharing is turned off in the web screen for this page.
      intent.putExtra("forbidShare", true);
      QTBookActivity.getActivity(activity).startActivity(intent);
    }
  }
}
