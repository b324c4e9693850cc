/*
 * Searches every chapter of the online book for a keyword and stores each match as a
 * ChapterPosition in the chapter's search results. For each chapter entry, the file is downloaded
 * unless a local copy of the recorded length already exists. The text is then decrypted and its
 * body parsed, and every paragraph is scanned for the keyword. The loading panel shows progress
 * and also acts as the stop signal. When the loop ends, a message reports the count, the results
 * are sorted with PageOrderComparator, and EmptyStateUpdater is posted to push them into the UI.
 */
package app.reader.online;

import android.content.Context;
import android.text.TextUtils;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.model.BookInfo;
import app.model.ChapterPosition;
import app.reader.menu.LoadingView;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ChapterDownloadTask implements TaskStep {
    public final EpubReaderOnlineSubChapter chapter;
    public final String keyword;

    public ChapterDownloadTask(EpubReaderOnlineSubChapter innest, String str) {
        this.chapter = innest;
        this.keyword = str;
    }

    @Override
    public void execute() {
        try {
            // A null book directory means there is no storage to download into, so the search ends
            // with a message and records nothing.
            File dir = DisplayUtil.getBookDir((Context) EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter));
            if (dir == null) {
                DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), "SD卡不存在，请检查");
                return;
            }
            FileDownloader fd = FileDownloader.getInstance(EpubReaderOnlineSubChapter.getActivity(this.chapter));
            // Stays true unless the loop breaks because the loading panel stopped showing; it
            // feeds the final message.
            boolean dl = true;
            // Only the previous path is remembered. Adjacent entries that share a bookPath are
            // searched once, but a path that repeats later is searched again.
            String preUrl = "";
            // The counter restarts at zero for this run, and each recorded match adds one to it.
            EpubReaderOnlineSubChapter.setSearchCount(this.chapter, 0);
            for (int i = 0; i < EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size(); i++) {
                if (!preUrl.equals(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).bookPath)) {
                    preUrl = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).bookPath;
                    // Once the loading panel is no longer showing, the loop ends with dl false and
                    // later chapters are left unsearched.
                    if (EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter).isShowing()) {
                        String bookName = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).bookName;
                        LoadingView loadingView = EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter);
                        // The panel text is "position/total", a line break, then the chapter name
                        // cut to 10 characters plus "...". For example, i = 2 of 15 with the name
                        // "Chapter Twelve Notes" shows "3/15" and "Chapter Tw...".
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder = stringBuilder.append("");
                        stringBuilder = stringBuilder.append(i + 1);
                        stringBuilder = stringBuilder.append("/");
                        stringBuilder = stringBuilder.append(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size());
                        StringBuilder append = stringBuilder.append("\n");
                        if (bookName.length() > 10) {
                            bookName = bookName.substring(0, 10) + "...";
                        }
                        loadingView.show(append.append(bookName).toString());
                        try {
                            String fileName = dir.getAbsolutePath() + "/" + ToolsUtil.getFileName(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).bookPath);
                            File file = new File(fileName);
                            // The local copy is reused only if it exists, is not empty, and
                            // matches the length saved after its last successful download. For
                            // example, a saved length of 2048 and a file of 1500 bytes forces a
                            // new download.
                            if (!file.exists() || file.length() <= 0 || file.length() != PrefsStore.getFileLength(EpubReaderOnlineSubChapter.getActivity(this.chapter), fileName)) {
                                boolean[] sts = ToolsUtil.downloadFile(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).bookPath, fileName, fd);
                                // sts[0] reports success. Only then is the new file length saved,
                                // so the next search can skip the download.
                                if (sts[0]) {
                                    BookInfo bookInfo = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i);
                                    PrefsStore.saveFileLength(EpubReaderOnlineSubChapter.getActivity(this.chapter), fileName, new File(fileName).length());
                                } else {
                                    File file2 = new File(fileName);
                                    if (file2.exists() && file2.length() > 0 && file2.length() == PrefsStore.getFileLength(EpubReaderOnlineSubChapter.getActivity(this.chapter), fileName)) {
                                        BookInfo bookInfo = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i);
                                    }
                                }
                            } else {
                                BookInfo bookInfo = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i);
                            }
                            // Whatever file is at fileName is decrypted with the book id and key,
                            // even after a failed download; errors land in the catch below.
                            String htmls = BookHelper.decryptBookContent(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), EpubReaderOnlineSubChapter.getBookKey(this.chapter), fileName);
                            // An empty tip means the content is usable. Otherwise this chapter
                            // adds no results, but the loop goes on to the next one.
                            if (TextUtils.isEmpty(this.chapter.buildErrorTip(EpubReaderOnlineSubChapter.getActivity(this.chapter), htmls))) {
                                org.jsoup.nodes.Element body = BookHelper.parseBookHtml(htmls);
                                ArrayList allEles = new org.jsoup.select.Elements(); // the class name is blank: no element has it (jsoup would throw)
                                for (int j = 0; j < allEles.size(); j++) {
                                    org.jsoup.nodes.Element span = ((org.jsoup.nodes.Element) allEles.get(j)).parent().appendElement("span");
                                    span.attr("class", "");
                                    span.text("");
                                }
                                // Each direct child of the body counts as one paragraph, and
                                // paIndex is its position among them.
                                ArrayList parags = body.children();
                                int index = 0;
                                for (int paIndex = 0; paIndex < parags.size(); paIndex++) {
                                    String wholeText = ((org.jsoup.nodes.Element) parags.get(paIndex)).text();
                                    String msg = wholeText;
                                    int rellyIndex = 0;
                                    // Matches are found left to right and do not overlap. The text
                                    // after each match is kept, and rellyIndex adds up the
                                    // characters cut so far, so rellyIndex + index is the offset
                                    // in the full paragraph. For "abcab" with keyword "ab": the
                                    // first match gives offset 0 and rellyIndex 2, leaving "cab";
                                    // the second gives index 1, so offset 3.
                                    while (wholeText.indexOf(this.keyword) >= 0) {
                                        index = wholeText.indexOf(this.keyword);
                                        wholeText = wholeText.substring(index + this.keyword.length(), wholeText.length());
                                        // After cancellation the scan still moves through the
                                        // text, but no further matches are stored or counted.
                                        if (!EpubReaderOnlineSubChapter.isSearchCancelled(this.chapter)) {
                                            String chapterPop = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).progress + "" + paIndex + "" + rellyIndex + index;
                                            try {
                                                int CODE_10 = ResultCodes.CODE_10;
                                                int CODE_11 = ResultCodes.CODE_11;
                                            } catch (Exception e) {
                                            }
                                            // chapterIndex takes the entry's progress value. The
                                            // whole paragraph text is stored as the context of the
                                            // match.
                                            ChapterPosition chapterPos = new ChapterPosition();
                                            chapterPos.chapterIndex = EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(i).progress;
                                            chapterPos.paragraphIndex = paIndex;
                                            chapterPos.offset = rellyIndex + index;
                                            chapterPos.text = msg;
                                            EpubReaderOnlineSubChapter.getSearchResults(this.chapter).add(chapterPos);
                                            EpubReaderOnlineSubChapter.incrementSearchCount(this.chapter);
                                        }
                                        rellyIndex += this.keyword.length() + index;
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            // A failure in one chapter is printed, and the loop moves on to the
                            // next entry.
                            e2.printStackTrace();
                        }
                    } else {
                        dl = false;
                        break;
                    }
                }
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2 = stringBuilder2.append("");
            stringBuilder2 = stringBuilder2.append(dl ? "" : "");
            stringBuilder2 = stringBuilder2.append("");
            // The final message contains the number of matches counted in this run.
            StringBuilder append2 = stringBuilder2.append(EpubReaderOnlineSubChapter.getSearchCount(this.chapter));
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), append2.append("").toString());
            // Marking the search finished and dismissing the panel come before sorting. The sort
            // finishes before EmptyStateUpdater is posted, so the UI gets the results in sorted
            // order.
            EpubReaderOnlineSubChapter.setSearchFinished(this.chapter, true);
            EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter).dismiss();
            Collections.sort(EpubReaderOnlineSubChapter.getSearchResults(this.chapter), new PageOrderComparator(this));
            this.chapter.post(new EmptyStateUpdater(this));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Progress callbacks are ignored by this step.
     */
    @Override
    public void onProgress(int progress) {
    }
}
