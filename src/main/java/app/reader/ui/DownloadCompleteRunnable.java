package app.reader.ui;

import com.tools.util.AnimationNormal;

/**
 * Shows the downloaded gift image and plays the animation, as AnimationNormal.loadImage does for
 * a cached image.
 */
public class DownloadCompleteRunnable implements Runnable {

	public final BookDownloadTask task;

	public DownloadCompleteRunnable(final BookDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.animation.setImageBitmap(ScreenshotUtil.decodeBitmap(this.task.file.getAbsolutePath()));
		this.task.animation.playAnimation(AnimationNormal.screenSizeOf(this.task.animation),
				AnimationNormal.giftOf(this.task.animation));
	}
}
