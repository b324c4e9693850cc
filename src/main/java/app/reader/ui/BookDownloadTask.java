package app.reader.ui;

import android.app.Activity;

import app.common.TaskStep;

import com.tools.util.AnimationNormal;

import java.io.File;
import java.io.IOException;

/**
 * Download step for the gift image of an AnimationNormal, saved to the given file. The context of
 * the animation must be an Activity, because completion is posted with runOnUiThread.
 */
public class BookDownloadTask implements TaskStep {

	public final File file;
	public final AnimationNormal animation;

	public BookDownloadTask(final AnimationNormal animation, final File file) {
		this.animation = animation;
		this.file = file;
	}

	/**
	 * Progress is ignored; only completion is reported.
	 */
	@Override
	public void onProgress(final int progress) {
	}

	@Override
	public void execute() {
		// Prepare is called before the download, with the same image reference.
		AnimationNormal.getDownloader(this.animation).prepare(
				AnimationNormal.getGift(this.animation).img);
		try {
			AnimationNormal.getDownloader(this.animation).download(
					AnimationNormal.getContext(this.animation),
					AnimationNormal.getGift(this.animation).img,
					file.getAbsolutePath());
			((Activity) AnimationNormal.getContext(this.animation))
					.runOnUiThread(new DownloadCompleteRunnable(this));
		} catch (IOException ex) {
			AnimationNormal.getContext(this.animation).getClass()
					.getSimpleName();
			final String message = "文件异常，下载暂停: "
					+ AnimationNormal.getGift(this.animation).img;
			try {
				final int code = ResultCodes.CODE_10;
				final int level = ResultCodes.CODE_12;
			} catch (Exception ignored) {
			}
		} catch (RuntimeException ex) {
			AnimationNormal.getContext(this.animation).getClass()
					.getSimpleName();
			final String message = ex.getMessage() + "mGiftEntity.Img: "
					+ AnimationNormal.getGift(this.animation).img;
			try {
				final int code = ResultCodes.CODE_10;
				final int level = ResultCodes.CODE_12;
			} catch (Exception ignored) {
			}
		} catch (Exception ex) {
			AnimationNormal.getContext(this.animation).getClass()
					.getSimpleName();
			final String message = "程序异常，下载停止: "
					+ AnimationNormal.getGift(this.animation).img;
			try {
				final int code = ResultCodes.CODE_10;
				final int level = ResultCodes.CODE_12;
			} catch (Exception ignored) {
			}
		}
	}
}
