/*
 * Removes everything stored locally for the entries of one detail record, then dismisses a dialog
 * on the UI thread. run() walks each group's children. For each child it deletes cached videos and
 * an audio entry built from the child's JSON. It stops and deletes a downloaded e-book and its
 * queue entry. It resets a question-bank record, pauses and clears its download, and deletes its
 * unzip directory. The downloader, the download manager and the database helper are singletons
 * fetched once per run. When the loop ends or fails, DialogDismisser is posted through
 * runOnUiThread.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;
import com.tools.bean.GroupEntity;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.VideoBean;
import com.tools.util.ToolsUtil;

import app.common.DisplayUtil;
import app.download.DownloadManager;
import app.download.FileDownloader;
import app.download.VideoCache;
import app.exam.model.OffLineTikuBean;
import app.store.DownloadDbHelper;

import java.io.File;

public final class DownloadCleanupTask implements Runnable {

        public final Activity activity;
        public final QTDetailEntity detail;
        public final LoadingDialog callback;

        public DownloadCleanupTask(Activity activity, QTDetailEntity detail, LoadingDialog callback) {
            this.activity = activity;
            this.detail = detail;
            this.callback = callback;
        }

        @Override
        public void run() {
            // An exception in one child is printed and the remaining children are still processed;
            // the dialog is dismissed in every case.
            try {
                FileDownloader mBookFileDownloader = FileDownloader.getInstance(activity);
                DownloadManager mDownloader = DownloadManager.getInstance(activity);
                DownloadDbHelper mDownloadDao = DownloadDbHelper.getInstance(activity);
                // A null groups or children list throws here, which ends the whole loop through
                // the outer catch while the dialog is still dismissed.
                for (GroupEntity group : detail.groups) {
                    for (ChildEntity bean : group.children) {
                        try {

                        // 视频
                        if (bean.video != null) {
                            for (VideoBean video : bean.video.getVedios()) {
                                VideoCache.getInstance().deleteVideo(activity, video);
                            }
                        }

                        if (bean.json != null) {
                            String tkId = DisplayUtil.getJsonValue(bean.json, "id", "");
                            String videoType = DisplayUtil.getJsonValue(bean.json, "videoType", "");
                            // The audio entry is found through a VideoBean built from the JSON id
                            // with a url of id + "_" + videoType; id "12" and videoType "3" give
                            // "12_3".
                            VideoBean audio = new VideoBean();
                            audio.setId(tkId);
                            audio.setVideoUrl(tkId + "_" + videoType);
                            VideoCache.getInstance().deleteVideo(activity, audio);
                        }

                        // 电子书
                        if (bean.book != null) {
                            String bookId = bean.book.getId();
                            // The remote file URL is used unless a saved BookBean exists for the
                            // id, whose book_file then replaces it, so pause and clearTask act on
                            // the locally recorded URL.
                            String bookFileUrl = bean.book.getBook_file();

                            // Integer.parseInt throws NumberFormatException on a null or
                            // non-numeric book id, which skips the rest of this child only.
                            Object localBook = PrefsStore.loadBookDetail(activity, 1,
                                    Integer.parseInt(bookId), null);
                            // Another saved type throws ClassCastException, caught per child.
                            if (localBook != null) {
                                bookFileUrl = ((BookBean) localBook).getBook_file();
                            }

                            // 停止下载
                            mBookFileDownloader.pause(bookFileUrl);
                            // 删除本地记录
                            BookHelper.removeFromQueue(activity, bookId);
                            File bookFile = new File(DisplayUtil.getCacheDir((Context) activity), bookId);
                            // continue moves to the next child, so a missing book file also skips
                            // clearTask and the whole question-bank step for this child.
                            if (!bookFile.exists()) {
                                continue;
                            }
                            ToolsUtil.deleteRecursively(bookFile);
                            mBookFileDownloader.clearTask(bookFileUrl);
                        }

                        // 题库
                        if (bean.item != null) {
                            String tkId = bean.item.questionID;
                            // With no stored user id the record is looked up under user "0".
                            String userId = PrefsStore.getTkUserId(activity);
                            if (TextUtils.isEmpty(userId)) {
                                userId = "0";
                            }
                            OffLineTikuBean info = mDownloadDao.findQuestion(tkId, userId);
                            // Only an existing record is reset: each progress and size field
                            // becomes "0" and is written back with updateAll.
                            if (info != null) {
                                info.downloadState = String.valueOf(0);
                                info.progress = "0";
                                info.allProgress = "0";
                                info.zipSize = "0";
                                info.downloadSize = "0";
                                info.isUpdate = "0";
                                mDownloadDao.updateAll(info);
                            }

                            // 停止下载
                            String url = ApiConstants.mobileTkHost + tkId + "/UpdateFiles._.zip";
                            mDownloader.pause(url);
                            // 清除信息
                            mDownloader.clearDownload(activity, tkId);
                            // 解压目录
                            String pathExtra = DisplayUtil.getUnzipDir(activity, tkId);
                            File tkDir = new File(pathExtra);
                            if (tkDir.exists()) {
                                ToolsUtil.deleteRecursively(tkDir);
                                mDownloader.cancel(url);
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Failures outside a child stop the loop; the finally block still dismisses the
                // dialog, running it at once when already on the UI thread.
                e.printStackTrace();
            } finally {
                // 更新UI
                activity.runOnUiThread(new DialogDismisser(this));
            }
        }
    }
