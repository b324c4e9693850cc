/*
 * Refreshes one locally stored book when its catalog or remote epub has changed. It makes sure the
 * toc.ncx navigation file is current, downloads the epub, unzips the "update"-prefixed file into
 * an epub folder, then moves each listed chapter and the images it references into the book
 * directory. Lengths, modification times and the catalog version are saved only after every
 * chapter is processed. The finally block clears the BookHelper updating flag on every exit,
 * including early returns and exceptions.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;

import app.model.BookInfo;
import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;

import org.jsoup.nodes.Element;

import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;

public final class DownloadTask implements TaskStep {
    public final Activity activity;
    public final String bookId;
    public final BookBean book;

    public DownloadTask(Activity activity, String bookId, BookBean book) {
        this.activity = activity;
        this.bookId = bookId;
        this.book = book;
    }

    @Override
    public void execute() {
        FileDownloader downloader;
        File bookDir;
        File imagesDir;
        String epubName;
        String epubPath;
        String epubSnapshot;
        boolean refreshed;
        String snapshotName;
        String snapshotPath;
        ArrayList<BookInfo> navItems;
        int epubSize;
        File epubDir;
        File epubFile;
        File epubTempFile;
        String encryptMode;
        int index;
        try {
            downloader = FileDownloader.getInstance(activity);
            bookDir = DisplayUtil.getBookDir((Context) activity, bookId);
            // Without a book directory nothing can be written, so the update reports and stops.
            if (bookDir == null) {
                ResultCodes.report();
                BookHelper.setUpdating(false);
                return;
            }
            imagesDir = new File(bookDir, "images");
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            // The epub's remote name is stored under the key bookId + "netEpub"; only its file
            // name part is used for the local paths below.
            epubName = PrefsStore.getLocalJson((Context) activity, bookId + "netEpub");
            epubPath = bookDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(epubName);
            // The "update"-prefixed sibling is the file whose presence decides whether to download
            // and which later gets unzipped.
            epubSnapshot = bookDir.getAbsolutePath() + "/update" + ToolsUtil.getFileName(epubName);
            // Nothing happens unless the catalog needs updating or the remote epub differs from
            // the local one; the else branch returns and the finally block clears the flag.
            if (BookHelper.needsCatalogUpdate(activity, book) || downloader.hasRemoteUpdate(activity, epubName, epubPath)) {
                String message = "更新电子书" + bookId + ":" + book.getName();
                ResultCodes.report();
                String netDir = PrefsStore.getLocalJson((Context) activity, bookId + "netDir");
                snapshotName = netDir + "toc.ncx";
                snapshotPath = bookDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(snapshotName);
                // An already complete ncx with no remote change is parsed as is; otherwise it is
                // downloaded again before parsing.
                if (downloader.isFileComplete((Context) activity, snapshotName, snapshotPath)
                        && !downloader.hasRemoteUpdate(activity, snapshotName, snapshotPath)) {
                    navItems = BookHelper.parseNavPoints(snapshotPath, netDir);
                } else {
                    message = "更新ncx文件" + snapshotName;
                    ResultCodes.report();
                    refreshed = ToolsUtil.downloadFileWithResult(activity, snapshotName, snapshotPath, downloader)[0];
                    if (!refreshed) {
                        String currentBookId = bookId;
                        message = "ncx文件更新失败" + snapshotName;
                        ResultCodes.report();
                        BookHelper.setUpdating(false);
                        return;
                    }
                    // Records the new ncx length and, if the downloader captured one, its
                    // last-modified time.
                    PrefsStore.saveFileLength(activity, snapshotPath, new File(snapshotPath).length());
                    if (downloader.lastModifiedTimes.get(snapshotName) != null) {
                        PrefsStore.saveFileTime(activity, snapshotPath, downloader.lastModifiedTimes.get(snapshotName));
                    }
                    encryptMode = BookHelper.readEncryptText(snapshotPath);
                    PrefsStore.saveAesParams(activity, bookId, encryptMode, "", "");
                    navItems = BookHelper.parseNavPoints(snapshotPath, netDir);
                }
                epubFile = new File(epubSnapshot);
                // Downloads when the update file is absent or the downloader has not marked
                // "update" + epubName as downloaded.
                if (!epubFile.exists() || !downloader.isDownloaded("update" + epubName)) {
                    message = "更新epub文件" + epubName;
                    ResultCodes.report();
                    refreshed = BookHelper.downloadWithPauseSafe(activity, epubName, epubPath, downloader);
                    if (!refreshed) {
                        message = "epub文件更新失败" + epubName;
                        ResultCodes.report();
                        BookHelper.setUpdating(false);
                        return;
                    }
                    try {
                        // Waits half a second after the download before reading the file size; an
                        // interruption is silently ignored.
                        Thread.sleep(500L);
                    } catch (Exception e) {
                    }
                }
                // File.length() gives 0 when the update file does not exist, so epubSize can be 0
                // here.
                epubSize = (int) new File(epubSnapshot).length();
                epubDir = new File(bookDir, "epub");
                if (!epubDir.exists()) {
                    epubDir.mkdirs();
                }
                epubTempFile = new File(epubSnapshot);
                if (epubTempFile.exists()) {
                    message = "解压epub文件" + epubSnapshot;
                    ResultCodes.report();
                    Activity currentActivity = activity;
                    // Extraction runs only if the update file exists; a failed unzip deletes it,
                    // so the existence check above downloads again on the next run.
                    refreshed = ZipUtil.unzip(epubTempFile.getAbsolutePath(), epubDir.getAbsolutePath(), null);
                    if (!refreshed) {
                        String currentBookId = bookId;
                        message = "epub文件解压失败" + epubTempFile.getAbsolutePath();
                        ResultCodes.report();
                        epubTempFile.delete();
                        BookHelper.setUpdating(false);
                        return;
                    }
                }
                // Read again here because encryptMode is otherwise set only on the branch that
                // downloaded the ncx, and chapter decryption below needs it on both paths.
                encryptMode = BookHelper.readEncryptText(snapshotPath);
                index = 0;
            } else {
                return;
            }
            // Move each extracted chapter and the images it references into the book directory.
            while (index < navItems.size()) {
                // Each nav point's bookPath is reduced to a file name; the chapter is expected
                // under OEBPS in the extracted tree and is copied to the book directory root.
                String chapterName = navItems.get(index).bookPath;
                String chapterPath = bookDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(chapterName);
                String extractedPath = epubDir.getAbsolutePath() + "/OEBPS/" + ToolsUtil.getFileName(chapterName);
                File extractedFile = new File(extractedPath);
                // A present, non-empty chapter is copied, given noise text, has its length saved
                // and its extracted copy deleted; here refreshed false means the chapter was moved
                // and its images need handling, true means skip.
                if (extractedFile.exists() && extractedFile.length() > 0) {
                    ToolsUtil.copyFile(extractedFile.getAbsolutePath(), chapterPath);
                    BookHelper.insertNoiseText(activity, chapterPath);
                    PrefsStore.saveFileLength(activity, chapterPath, new File(chapterPath).length());
                    extractedFile.delete();
                    refreshed = false;
                } else {
                    refreshed = true;
                }
                if (!refreshed) {
                    try {
                        // The moved chapter is decrypted with encryptMode, parsed as HTML, and
                        // every img tag in its body is collected.
                        ArrayList images = DisplayUtil.parseHtml(BookHelper.decryptBookContent(activity, bookId, encryptMode, chapterPath))
                                .body().getElementsByTag("img");
                        for (int i = 0; i < images.size(); i++) {
                            String src = ((Element) images.get(i)).attr("src");
                            String targetImage = imagesDir + "/" + ToolsUtil.getFileName(src);
                            File sourceImage = new File(epubDir.getAbsolutePath() + "/OEBPS/images/" + ToolsUtil.getFileName(src));
                            File fallbackImage = new File(epubDir.getAbsolutePath() + "/OEBPS/Html.files/" + ToolsUtil.getFileName(src));
                            // Each image is looked up first in OEBPS/images and then in
                            // OEBPS/Html.files; a file missing or empty in both places is left out
                            // without error.
                            if (sourceImage.exists() && sourceImage.length() > 0) {
                                ToolsUtil.copyFile(sourceImage.getAbsolutePath(), targetImage);
                                PrefsStore.saveFileLength(activity, targetImage, new File(targetImage).length());
                                sourceImage.delete();
                            } else if (fallbackImage.exists() && fallbackImage.length() > 0) {
                                ToolsUtil.copyFile(fallbackImage.getAbsolutePath(), targetImage);
                                PrefsStore.saveFileLength(activity, targetImage, new File(targetImage).length());
                                fallbackImage.delete();
                            }
                        }
                    } catch (Exception e2) {
                        // A failure in one chapter's images is printed and the loop continues with
                        // the next chapter.
                        e2.printStackTrace();
                    }
                }
                index++;
            }
            if (epubTempFile.exists()) {
                epubTempFile.delete();
            }
            // Marks the epub as fully downloaded in the downloader, using the update file's size
            // as both done and total.
            downloader.updateProgress(epubName, epubSize, epubSize);
            PrefsStore.saveFileLength(activity, epubPath, (long) epubSize);
            if (downloader.lastModifiedTimes.get(epubName) != null) {
                PrefsStore.saveFileTime(activity, epubPath, downloader.lastModifiedTimes.get(epubName));
            }
            // The catalog version is stored last, after all files are in place.
            PrefsStore.saveBookVersion(activity, bookId, book.getCatalogVersion());
            String message = "版本" + book.getCatalogVersion() + "更新完成" + bookId + "-->";
            ResultCodes.report();
            BookHelper.setUpdating(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the update after printing; chapters and images already moved stay
            // where they are.
            ResultCodes.report();
        } finally {
            BookHelper.setUpdating(false);
        }
    }

    @Override
    public void onProgress(int progressPercentage) {
    }
}
