/*
 * Computes the on-disk cache size of one reading item on a worker and hands it to
 * CacheClearRunnable on the UI thread. The category from ReadingItemClickListener picks the
 * source: a track directory, a book cache directory, or a size derived from stored detail data.
 */
package app.listener;

import com.example.stk.ReadingActivity;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.TrackEntity;
import com.tools.util.ToolsUtil;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;

import java.io.File;

/** Task to compute cache size for a given track */
public class TrackSizeTask implements TaskStep {
	public final ReadingItemClickListener owner;
	public final int position;
	public final TrackEntity track;
	public TrackSizeTask(ReadingItemClickListener pl, int i, TrackEntity entity) {
		this.owner = pl;
		this.position = i;
		this.track = entity;
	}
	@Override
	public void execute() {
		long size = -1;
		// Category 9 measures the track cache directory, and 0 measures the book cache
		// subdirectory named after the track. Categories 1 to 3 load saved detail by track name
		// and size it through BookHelper. Any other category, or missing detail, leaves -1.
		switch (position) {
		case 9:
			File root = new File(DisplayUtil.getTrackCachePath(ReadingActivity.getActivity(owner.host.activity),
					track.trackName));
			size = ToolsUtil.getDirectorySize(root);
			break;
		case 0:
		case 1:
		case 2:
		case 3:
			String cacheId = track.trackName;
			if (position == 0) {
                size = ToolsUtil.getDirectorySize(new File(DisplayUtil.getBookCacheDir(ReadingActivity.getActivity(owner.host.activity)), track.trackName));
			} else {
                QTDetailEntity qtDetail = PrefsStore.loadQtDetail(ReadingActivity.getActivity(owner.host.activity), cacheId);
				if (qtDetail != null) {
                    size = BookHelper.calcCacheSize(ReadingActivity.getActivity(owner.host.activity), qtDetail);
				}
			}
			break;
		}
		final long finalSize = size;
        // The size, -1 included, is passed unchanged to CacheClearRunnable, which runs on the UI
        // thread.
        ReadingActivity.getActivity(owner.host.activity).runOnUiThread(new CacheClearRunnable(this, finalSize));
	}

	@Override
	public void onProgress(int progress) {
		// no-op
	}
}
