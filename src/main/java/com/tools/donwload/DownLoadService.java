package com.tools.donwload;

import app.download.DownloadActions;
import app.download.StoppableThread;
import app.download.TikuUpdateTask;
import app.exam.model.OffLineTikuBean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 题库下载服务：addTask 把题库放入下载队列，DownloadReceiver 收到开始/更新广播后启动本服务，
 * 由本服务为该题库开启下载线程 TikuUpdateTask（0 首次下载，1 补丁更新）。
 * 下载完成、暂停或删除时，队列与线程表中的记录一并移除。
 */
public class DownLoadService extends Service {

	/** 题库id -> 正在运行的下载线程 */
	public static Map<String, StoppableThread> downloadThreads = new ConcurrentHashMap<String, StoppableThread>();

	/** 题库id -> 已加入下载的题库，按加入次序 */
	public static Map<String, OffLineTikuBean> downloadQueue = Collections.synchronizedMap(new LinkedHashMap<String, OffLineTikuBean>());

	public static void addTask(String questionID, OffLineTikuBean bean) {
		downloadQueue.put(questionID, bean);
	}

	/** 题库在下载队列中的位置，不在队列中时为 -1 */
	public static int getStatus(String questionID) {
		synchronized (downloadQueue) {
			int index = 0;
			for (String key : downloadQueue.keySet()) {
				if (key.equals(questionID)) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String questionID = intent.getStringExtra("questionID");
			OffLineTikuBean bean = questionID == null ? null : downloadQueue.get(questionID);
			StoppableThread running = questionID == null ? null : downloadThreads.get(questionID);
			if (bean != null && (running == null || !running.isAlive())) {
				int taskType = DownloadActions.actionUpdateBegin.equals(intent.getAction()) ? 1 : 0;
				TikuUpdateTask task = new TikuUpdateTask(this, bean, taskType);
				downloadThreads.put(questionID, task);
				task.start();
			}
		}
		return START_NOT_STICKY;
	}
}
