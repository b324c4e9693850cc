package app.reader.ui;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import app.download.FileDownloader;
import app.net.HttpUtil;

import com.shengcai.kqyx.R;

/**
 * Pause/continue button of the download dialog. The "down" tag marks a running download: a click
 * pauses it; otherwise a click starts or resumes it when there is a network.
 */
public final class DownloadClickListener implements OnClickListener {
    public final Activity activity;
    public final TextView tipText;
    public final Button button;
    public final String url;
    public final DownloadState state;

    public DownloadClickListener(Activity activity, TextView tipText, Button button, String url, DownloadState state) {
        this.activity = activity;
        this.tipText = tipText;
        this.button = button;
        this.url = url;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if ("down".equals(button.getTag())) {
            FileDownloader.getInstance(activity).pause(url);
            button.setTag(null);
            button.setText("继续下载");
            return;
        }
        if (!HttpUtil.isNetworkAvailable(activity)) {
            tipText.setText("提示：" + activity.getResources().getString(R.string.net_enable));
            tipText.setVisibility(View.VISIBLE);
            return;
        }
        button.setTag("down");
        button.setText("暂停");
        DialogHelper.startDownload(activity, url, state);
    }
}
