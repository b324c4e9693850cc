/*
 * Receives a fetched chapter for one page item and turns it into displayed content. loadChapter
 * acts only while chapterData.coverUrl is empty. It gets the chapter's folder string and asks the
 * reader for an error tip. It then either loads that tip by URL, or parses, formats and
 * link-rewrites the chapter HTML, caches it and hands it to pageItem. Both entry points clear
 * chapterData.isFavorite, and any exception in loadChapter ends in showLoadError.
 */
package app.reader.online;

import android.text.TextUtils;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import app.model.BookInfo;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;
import org.jsoup.nodes.Element;

public class ChapterLoadCallback implements BookHelper.ListTaskCallback {
	public final EpubReaderOnlineSubChapter reader;
	public final BookInfo chapterData;
	public final EpubReaderItem pageItem;
	public ChapterLoadCallback(EpubReaderOnlineSubChapter reader,BookInfo chapterData, EpubReaderItem pageItem) {
		this.reader = reader;
		this.chapterData = chapterData;
		this.pageItem = pageItem;
	}
	@Override
	public void showLoadError(String msg) {
		// Exceptions from clearing the flag or showing the message are printed and swallowed, so a
		// failed error report never propagates to the caller.
		try {
			chapterData.isFavorite = false;
			DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(reader), msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void loadChapter(int page, String bookurl) {
		try {
			long t = System.currentTimeMillis();
			
			chapterData.isFavorite = false;
			// coverUrl doubles as a cache of the chapter's processed HTML; once it is set, later
			// calls skip all loading.
			if (TextUtils.isEmpty(chapterData.coverUrl)) {
				String folder = BookHelper.decryptBookContent(EpubReaderOnlineSubChapter.getActivity(reader), EpubReaderOnlineSubChapter.getBookId(reader), EpubReaderOnlineSubChapter.getBookUrl2(reader), bookurl);
				String bookCover = reader.buildErrorTip(EpubReaderOnlineSubChapter.getActivity(reader), folder);
				boolean isLast = chapterData.chapterIndex < EpubReaderOnlineSubChapter.readFirstChapterIndex(reader) ? true : false;
				boolean fix = false;
				// A non-empty tip from buildErrorTip takes priority: the item loads it by URL with
				// the folder, and nothing is parsed or cached.
				if (!TextUtils.isEmpty(bookCover)) {
					pageItem.loadChapterWithUrl(bookCover, folder, isLast, chapterData.isFinished);
				} else {
					Element hrbook = BookHelper.parseBookHtml(folder);
					String text = hrbook.html();
					text = ToolsUtil.formatHtml(text);
					String htmlTxt = reader.rewriteLinks(hrbook, text);
					// The cache is written before the optional encodeText step, so coverUrl keeps
					// the unencoded text.
					chapterData.coverUrl = htmlTxt;
					if (EpubReaderOnlineSubChapter.getPageConfig(reader).isChineseBig) {
						htmlTxt = BookHelper.encodeText(htmlTxt);
					}
					String l = chapterData.bookName+(System.currentTimeMillis() - t);
					try {
						int a = ResultCodes.CODE_10;
						int b = ResultCodes.CODE_11;
					} catch (Exception e) {
					}
					// Chapters before readFirstChapterIndex count as last; read mode is 0 for an
					// AppMakerPlat book.
					pageItem.loadChapter(htmlTxt, (chapterData.chapterIndex < EpubReaderOnlineSubChapter.readFirstChapterIndex(reader)) ? true : fix,
							chapterData.isFinished, EpubReaderOnlineSubChapter.isAppMakerPlat(reader) ? 0 : EpubReaderOnlineSubChapter.getReadMode(reader));
				}
			}
		} catch (Exception e) {
			// Any failure in caching, parsing or loading is printed and shown to the user;
			// coverUrl is cleared so a later call loads the chapter again.
			e.printStackTrace();
			chapterData.coverUrl = null;
			showLoadError("章节获取失败：" + chapterData.bookName);
		}
	}
}
