/*
 * Builds and runs an RD.setChapNew script call on a page item, passing chapterId, read scale,
 * layout mode, the first and last flags, a season value from today's date and the page index.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;

public class ChapterNewRunnable implements Runnable {
	public final EpubReaderItem item;
	public final String chapterId;
	public final boolean isFirst;
	public final boolean isLast;
	public final int pageIndex;
	public ChapterNewRunnable(EpubReaderItem item, String chapterId, boolean isFirst, boolean isLast, int pageIndex) {
		this.item = item;
		this.chapterId = chapterId;
		this.isFirst = isFirst;
		this.isLast = isLast;
		this.pageIndex = pageIndex;
	}
	@Override
	public void run() {
		int season;
		// Today's date as an MMdd integer: 15 March gives 315, which is at most 321, so season is
		// 4. 22 June gives 622, so season is 2. The 1222 to 321 range wraps over the new year.
		int month = Integer.parseInt(DisplayUtil.formatDate(System.currentTimeMillis(), "MMdd"));
		if (month >= 622 && month <= 921) {
			season = 2;
		} else if (month >= 922 && month <= 1221){
			season = 3;
		} else if (month >= 1222 || month <= 321) {
			season = 4;
		} else {
			season = 1;
		}
		// The script is sent only when isPageReadyOf returns false for the item.
		if (!EpubReaderItem.isPageReadyOf(item)) {
			item.runScript(TextUtils2.newBuilderFrom("javascript:RD.setChapNew('")
			    .append(chapterId).append("','").append(EpubReaderItem.getReadScaleOf(item))
			    .append("','").append(((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode()).append("','")
			    .append(isFirst).append("','").append(isLast).append("','").append(season)
			    .append("','").append(pageIndex).append("');")
			    .toString());
		}
	}
}
