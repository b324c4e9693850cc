package app.listener;

import android.view.View;

import app.download.VideoCache;
import app.net.HttpUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;

import com.example.stk.QTBookActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class QTBookDownloadListener implements View.OnClickListener {

    public final QTBookActivity activity;

    public QTBookDownloadListener(QTBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QTBookActivity.VideoListAdapter adapter = QTBookActivity.getVideoAdapter(activity);
        if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(adapter.activity))) {
            DialogHelper.showMessage(QTBookActivity.getActivity(adapter.activity), QTBookActivity.getActivity(adapter.activity).getResources().getString(R.string.net_enable));
        } else if (!HttpUtil.isWifi(QTBookActivity.getActivity(adapter.activity))) {
            // On mobile data the user confirms the download first
            QTBookActivity.setShownDialog(adapter.activity, DialogHelper.showAlertWithListeners(QTBookActivity.getActivity(adapter.activity), "温馨提示", TextUtils2.newBuilderFrom("您正在使用移动网络，下载将消耗").append(ToolsUtil.formatFileSize(adapter.totalSize)).append("流量，是否继续下载？").toString(), "仍要下载", "暂不下载", new DownloadConfirmListener(adapter), new QTBookDismissListener2(adapter)));
        } else {
            QTBookActivity.getActivity(adapter.activity);
            VideoCache.getInstance().setUserKey(QTBookActivity.getBookBean(adapter.activity).getId());
            QTBookActivity.getActivity(adapter.activity);
            VideoCache.getInstance().queueVideos(QTBookActivity.getActivity(adapter.activity), adapter.videos);
            adapter.notifyDataSetChanged();
            DialogHelper.showMessage(QTBookActivity.getActivity(adapter.activity), "所有视频已加入缓存列表");
        }
    }
}
