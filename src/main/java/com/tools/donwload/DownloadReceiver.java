package com.tools.donwload;

import app.download.DownloadActions;
import app.reader.ui.PrefsStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 题库下载广播：开始下载（com.lm.begin）与开始更新（com.lm.update.begin）交给 DownLoadService；
 * 下载完成（com.lm.download.ok）时记下本地题库的更新时间，服务器发布更新的时间晚于它才会再次更新。
 */
public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String questionID = intent.getStringExtra("questionID");
		if (DownloadActions.actionBegin.equals(action) || DownloadActions.actionUpdateBegin.equals(action)) {
			Intent service = new Intent(context, DownLoadService.class);
			service.setAction(action);
			service.putExtra("questionID", questionID);
			context.startService(service);
		} else if (DownloadActions.actionDownloadOk.equals(action)) {
			PrefsStore.saveTikuUpdateTime(context, questionID, System.currentTimeMillis());
		}
	}
}
