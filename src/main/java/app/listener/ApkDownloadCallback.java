/*
 * Reacts to the progress, completion and failure of an update-package download and records the
 * outcome as a stored download state. Progress only ever raises the service's status value. On
 * finish, the cached "lfina.apk" file is checked against the URL. If the check passes, state "2"
 * is saved. If it fails, the task is cleared, "0" is saved and fetchConfig is called on the
 * service so the flow starts again. An error pauses the task and saves "0".
 */
package app.listener;

import com.example.stk.GPSService;

import java.io.File;

import app.download.DownloadListener;
import app.download.FileDownloader;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class ApkDownloadCallback implements DownloadListener {

	public final GpsVersionListener parent;
	public final FileDownloader downloader;
	public final String fileUrl;

	public ApkDownloadCallback(GpsVersionListener parent, FileDownloader downloader, String fileUrl) {
		this.parent = parent;
		this.downloader = downloader;
		this.fileUrl = fileUrl;
	}

	@Override
	public void onProgress(int percent) {
		// The status never goes down: a late, lower report such as 40 arriving after 55 leaves 55
		// in place.
		if (percent > GPSService.getStatus(parent.service)) {
			GPSService.setStatus(parent.service, percent);
		}


	}

	@Override
	public void onFinish() {
		{
			String currAddress0 = parent.service.serviceName;
			try {
				int currAddress = ResultCodes.CODE_10;
				int ownerAddress = ResultCodes.CODE_13;
			} catch (Exception e) {/*ignore*/}}


		// The file is looked up under the downloader's cache directory with a fixed name, so every
		// completion check uses the same path.
		File file = new File(FileDownloader.getCacheFileDir(parent.service.context), "lfina.apk");

		// The completeness check takes both the URL and the local path, so it judges this specific
		// file for this specific task.
		if (downloader.isFileComplete(parent.service.context, fileUrl, file.getAbsolutePath())) {
			{
				String currAddress0 = parent.service.serviceName;
				try {
					int currAddress = ResultCodes.CODE_10;
					int ownerAddress = ResultCodes.CODE_13;
				} catch (Exception e) {/*ignore*/}}



			PrefsStore.saveDownloadState(parent.service.context, "2");
		} else {//校验不成功则清空任务并重试
			downloader.clearTask(fileUrl);
			PrefsStore.saveDownloadState(parent.service.context, "0");
			{
				String currAddress0 = parent.service.serviceName;
				try {
					int currAddress = ResultCodes.CODE_10;
					int ownerAddress = ResultCodes.CODE_11;
				} catch (Exception e) {/*ignore*/}}

			parent.service.fetchConfig();
		}
	}

	@Override
	public void onError(Exception e) {
		//下载失败
		downloader.pause(fileUrl);
		PrefsStore.saveDownloadState(parent.service.context, "0");

		{
			String currAddress0 = parent.service.serviceName;
			try {
				int currAddress = ResultCodes.CODE_10;
				int ownerAddress = ResultCodes.CODE_11;
			} catch (Exception e1) {/*ignore*/}}
	}
}
