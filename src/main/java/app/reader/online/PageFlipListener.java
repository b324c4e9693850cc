/*
 * Page provider for curl-mode turning. turnToPage maps the flip view's ci and page numbers onto
 * the cached reader items. When the page runs past either end of the current chapter, it switches
 * the flip view to the neighbouring chapter, scrolls that item and sets margins on both items. It
 * then updates reading progress. isLastPage and isFirstPage tell the flip view where the book
 * ends.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.pagecurl.PageFlipViewNew;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.reader.ui.ResultCodes;

/**
 * 仿真翻页的翻页回调，设置页码并检测是否为首页或末页
 */
public class PageFlipListener implements PageFlipViewNew.PageProvider {
	public final EpubReaderOnlineSubChapter chapter;
	public PageFlipListener(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}
	@Override
	public void turnToPage(int ci, int currPage, int maxPage) {
		try {
			// Only pageTransition 2 is served; in any other mode the call returns at once.
			if (EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition != 2)
				return;
			if (EpubReaderOnlineSubChapter.getReaderInfoBar(chapter).getVisibility() == View.GONE)
				EpubReaderOnlineSubChapter.getReaderInfoBar(chapter).setVisibility(View.VISIBLE);
			
			// the static showCatalog runs the catalog's closing animation
			if (EpubReaderOnlineSubChapter.getCatalogView(chapter).getVisibility() == View.VISIBLE)
				EpubReaderOnlineSubChapter.showCatalog(chapter);
			
			EpubReaderItem reader = EpubReaderOnlineSubChapter.getItemCache(chapter).get(ci);
			// currPage is 1-based, so 0 or below means the turn went back past the first page.
			if (currPage <= 0) {
				// 取前一章的最后一页
				EpubReaderItem readerPrev = EpubReaderOnlineSubChapter.getItemCache(chapter).get(ci - 1);
				// Page count is total width over fontScale2, rounded: 3600 / 720 gives 5. The
				// previous chapter then shows page 5 of 5 and its item scrolls to index 4.
				int pg = Math.round(readerPrev.getTotalW() / EpubReaderOnlineSubChapter.getFontScale2(chapter));
				EpubReaderOnlineSubChapter.getPageFlipView(chapter).setPageNumbers(ci - 1, pg, pg);
				readerPrev.scrollToPage(pg-1);
				readerPrev.setLayoutMargins(0, 0, EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
				// The current item gets the page width as its second margin value here, and minus
				// the page width in the next-chapter case.
				reader.setLayoutMargins(0, EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
			} else if (currPage > maxPage) {
				// 取后一章的第一页
				EpubReaderItem readerNext = EpubReaderOnlineSubChapter.getItemCache(chapter).get(ci + 1);
				int pg = Math.round(readerNext.getTotalW() / EpubReaderOnlineSubChapter.getFontScale2(chapter));
				EpubReaderOnlineSubChapter.getPageFlipView(chapter).setPageNumbers(ci + 1, 1, pg);
				readerNext.scrollToPage(0);
				readerNext.setLayoutMargins(0, 0, EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
				reader.setLayoutMargins(0, -EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
			} else {
				reader.scrollToPage(currPage-1);
				reader.setLayoutMargins(0, 0, EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
			}
			String msg = "仿真翻页gotoPage" + ci+"章" + currPage + "页";
			try {
				int a = ResultCodes.CODE_10;
				int b = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean isLastPage(int ci, int currPage, int maxPage) {
		// 如果后面章节为空表示全书完成
		if (currPage >= maxPage && chapter.getChapterByIndex(ci + 1) == null) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public boolean isFirstPage(int ci, int currPage) {
		// True only when ci is -1 and currPage is at most 1; ci 0 alone does not count as the
		// first page.
		if (currPage <= 1 && ci == -1) {
			return true;
		} else {
			return false;
		}
	}
}
