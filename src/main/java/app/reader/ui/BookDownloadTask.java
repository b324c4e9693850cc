/*
 * Downloads the image of AnimationNormal's gift to a given file as one TaskStep. execute first
 * clears any earlier task for the image URL, then downloads it through the animation's downloader.
 * On success it posts DownloadCompleteRunnable to the UI thread of the animation's context. On
 * failure it logs the URL under the context's class name and does not post the completion
 * runnable. Progress reports are ignored.
 */
package app.reader.ui;

import android.app.Activity;
import android.util.Log;

import app.common.TaskStep;

import com.tools.util.AnimationNormal;

import java.io.File;
import java.io.IOException;

public class BookDownloadTask implements TaskStep {

	public final File file;
	public final AnimationNormal animation;

	public BookDownloadTask(final AnimationNormal animation, final File file) {
		this.animation = animation;
		this.file = file;
	}

	@Override
	public void onProgress(final int progress) {
	}

	@Override
	public void execute() {
		// The stale task and progress record of the image are cleared before the download.
		AnimationNormal.downloaderOf(this.animation).clearTask(
				AnimationNormal.giftOf(this.animation).imageUrl);
		try {
			// The cast needs the context to be an Activity. If the cast fails, the
			// RuntimeException branch below catches it, even though the file has already been
			// downloaded.
			AnimationNormal.downloaderOf(this.animation).downloadFile(
					AnimationNormal.contextOf(this.animation),
					AnimationNormal.giftOf(this.animation).imageUrl,
					file.getAbsolutePath());
			((Activity) AnimationNormal.contextOf(this.animation))
					.runOnUiThread(new DownloadCompleteRunnable(this));
		} catch (IOException ex) {
			final String tag = AnimationNormal.contextOf(this.animation).getClass()
					.getSimpleName();
			final String message = "文件异常，下载暂停: "
					+ AnimationNormal.giftOf(this.animation).imageUrl;
			Log.e(tag, message, ex);
			try {
				final int code = ResultCodes.CODE_10;
				final int level = ResultCodes.CODE_12;
			} catch (Exception ignored) {
			}
		} catch (RuntimeException ex) {
			// For runtime failures, the log text starts with the exception's own message, which
			// prints as "null" when the exception has none.
			final String tag = AnimationNormal.contextOf(this.animation).getClass()
					.getSimpleName();
			final String message = ex.getMessage() + "mGiftEntity.Img: "
					+ AnimationNormal.giftOf(this.animation).imageUrl;
			Log.e(tag, message, ex);
			try {
				final int code = ResultCodes.CODE_10;
				final int level = ResultCodes.CODE_12;
			} catch (Exception ignored) {
			}
		} catch (Exception ex) {
			final String tag = AnimationNormal.contextOf(this.animation).getClass()
					.getSimpleName();
			final String message = "程序异常，下载停止: "
					+ AnimationNormal.giftOf(this.animation).imageUrl;
			Log.e(tag, message, ex);
			try {
				final int code = ResultCodes.CODE_10;
				final int level = ResultCodes.CODE_12;
			} catch (Exception ignored) {
			}
		}
	}
}
