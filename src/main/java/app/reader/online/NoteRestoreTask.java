/*
 * Restores a saved highlight in the online EPUB reader as a task step. execute first checks the
 * note's stored range; if the chapter file isn't loaded, it fetches it through downloadChapter. If
 * the range is outdated, it queries the server by talk ID and looks for the chapter by file name,
 * or falls back to a screenshot URL. A success posts a reload runnable to the UI thread, a failure
 * refreshes the progress presenter and shows a message, and the loading panel shown along the way
 * is dismissed in finally. When the chapter changes, the note object is changed and the reader's
 * page blocks are saved again.
 */
package app.reader.online;

import android.content.Context;
import android.text.TextUtils;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;
import app.model.BookInfo;
import app.model.Highlight;
import app.reader.anim.TextUtils2;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoteRestoreTask implements TaskStep {

    /**
     * Listener whose chapter field is the reader passed to every static accessor below.
     */
    public final SubChapterListener owner;
    /**
     * The highlight being restored; execute may rewrite its startChapter and endChapter.
     */
    public final Highlight note;

    public NoteRestoreTask(SubChapterListener subChapterListener, Highlight highlight) {
        this.owner = subChapterListener;
        this.note = highlight;
    }

    // result[0]: "0" = not found, "1" = chapter ready and position valid, "2" = error; result[1]: message
    public final String[] downloadChapter(int chapter) {
        // Starts as code 0 and stays there when the index has no chapter or the note range still
        // doesn't resolve after the file is present.
        String[] result = new String[]{"0", "章节不存在或位置不正确"};
        // A null book directory is reported as error code 2 before any chapter lookup.
        File appDir = DisplayUtil.getBookDir((Context) EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), EpubReaderOnlineSubChapter.getBookId(this.owner.chapter));
        if (appDir == null) {
            result[0] = "2";
            result[1] = "SD卡不存在，请检查";
            return result;
        }
        // A null BookInfo for this index leaves the code-0 result.
        BookInfo book = EpubReaderOnlineSubChapter.getChapterByIndex(this.owner.chapter, chapter);
        if (book != null) {
            FileDownloader instance = FileDownloader.getInstance(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter));
            // The cache path is also the key under which PrefsStore keeps the expected file
            // length.
            String down_cache_file = appDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(book.bookPath);
            File file = new File(down_cache_file);
            // download only when the cached file is missing or its length doesn't match the stored one
            if (!file.exists() || file.length() <= 0 || file.length() != PrefsStore.getFileLength(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), down_cache_file)) {
                // The first element of the download result is the success flag; on success the
                // real file length is stored so the next length check accepts this file.
                if (ToolsUtil.downloadChapterFile(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), book.bookPath, down_cache_file, instance)[0]) {
                    PrefsStore.saveFileLength(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), down_cache_file, new File(down_cache_file).length());
                } else {
                    // A failed download may still leave an earlier valid file, so the same
                    // existence and length check is repeated before giving up with code 2.
                    file = new File(down_cache_file);
                    if (!file.exists() || file.length() <= 0 || file.length() != PrefsStore.getFileLength(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), down_cache_file)) {
                        result[0] = "2";
                        result[1] = TextUtils2.newBuilderFrom("章节文件加载失败，请稍后重试").append(book.bookName).toString();
                        return result;
                    }
                }
            }
            // With the file in place, the note range is resolved against this chapter index, and
            // only a return of 1 upgrades the result to 1.
            if (this.owner.chapter.resolveNoteRange(this.note, chapter) == 1) {
                result[0] = "1";
                result[1] = "下载完成，位置正确";
                return result;
            }
        }
        return result;
    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void onProgress(int i) {
    }

    @Override
    public void execute() {
        try {
            // The loading panel can be null, so every call on it is guarded.
            if (EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter) != null) {
                EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter).show("正在加载笔记...");
            }
            // 1 = note position valid, 0 = chapter file not loaded, otherwise the note position is outdated
            int resOffset = this.owner.chapter.resolveNoteRange(this.note, -1);
            if (resOffset == 1) {
                // The reload touches views, so it is posted to the activity's UI thread instead of
                // running on this thread.
                EpubReaderOnlineSubChapter.getActivity(this.owner.chapter).runOnUiThread(new ReloadChapterTaskA(this));
            } else if (resOffset == 0) {
                if (EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter) != null) {
                    EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter).show("正在加载笔记章节...");
                }
                // After the start chapter is fetched, the range is resolved again; if that isn't
                // 1, or the download returned code 0, nothing is shown and only the finally block
                // runs.
                String[] down_result = downloadChapter(this.note.startChapter);
                if ("1".equals(down_result[0])) {
                    if (this.owner.chapter.resolveNoteRange(this.note, -1) == 1) {
                        EpubReaderOnlineSubChapter.getActivity(this.owner.chapter).runOnUiThread(new ReloadChapterTaskB(this));
                    }
                } else if ("2".equals(down_result[0])) {
                    // Code 2 refreshes the presenter and shows the error message from
                    // downloadChapter.
                    EpubReaderOnlineSubChapter.getProgressPresenter(this.owner.chapter).refreshOnUi();
                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), down_result[1]);
                }
            } else {
                if (EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter) != null) {
                    EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter).show("电子书已更新，该笔记位置失效！开始恢复笔记...");
                }
                // The position is outdated, so the server is asked for the talk record with
                // noCache set to 0 and the note's talkId.
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("noCache", "0"));
                params.add(new BasicNameValuePair("talkID", this.note.talkId + ""));
                String query_result = HttpUtil.postFormEncoded(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), ApiConstants.talkQueryUrl, params);
                // The BOM is stripped before parsing, and a null response is treated as a network
                // failure.
                query_result = JsonParser.removeBom(query_result);
                if (query_result == null) {
                    EpubReaderOnlineSubChapter.getProgressPresenter(this.owner.chapter).refreshOnUi();
                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), "网络不给力！请稍后重试");
                    return;
                }
                // Malformed JSON throws here and is handled by the catch block.
                JSONObject jsonObject = new JSONObject(query_result);
                String str;
                if (jsonObject.has("talks")) {
                    JSONArray talks = jsonObject.getJSONArray("talks");
                    // Only the first talk is used; its chapName is compared with the file names of
                    // the bookPath values in the chapter list.
                    if (talks != null && talks.length() > 0 && talks.getJSONObject(0).has("chapName")) {
                        String chapName = talks.getJSONObject(0).getString("chapName");
                        if (!TextUtils.isEmpty(chapName)) {
                            int offlineChapter = -1;
                            // The loop never breaks, so with duplicate names the last match wins;
                            // its progress field is used as the chapter index.
                            for (int i = 0; i < EpubReaderOnlineSubChapter.getPageClickListeners(this.owner.chapter).size(); i++) {
                                str = ToolsUtil.getFileName(EpubReaderOnlineSubChapter.getPageClickListeners(this.owner.chapter).get(i).bookPath);
                                if (str.equals(chapName)) {
                                    offlineChapter = EpubReaderOnlineSubChapter.getPageClickListeners(this.owner.chapter).get(i).progress;
                                }
                            }
                            // Index 0 and the -1 default both skip to the screenshot fallback
                            // below.
                            if (offlineChapter > 0) {
                                resOffset = this.owner.chapter.resolveNoteRange(this.note, offlineChapter);
                                if (resOffset == 0) {
                                    // The chapter isn't loaded, so it is downloaded; code 1 means
                                    // downloadChapter already resolved the range to 1 in that
                                    // chapter.
                                    String[] queryresult_down = downloadChapter(offlineChapter);
                                    if ("1".equals(queryresult_down[0])) {
                                        // The note is narrowed to the single found chapter before
                                        // all page blocks are persisted under the book ID.
                                        this.note.startChapter = offlineChapter;
                                        this.note.endChapter = offlineChapter;
                                        PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), EpubReaderOnlineSubChapter.getBookId(this.owner.chapter), EpubReaderOnlineSubChapter.getPageBlocks(this.owner.chapter));
                                        DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), "笔记恢复成功！");
                                        EpubReaderOnlineSubChapter.getActivity(this.owner.chapter).runOnUiThread(new ReloadChapterTaskC(this));
                                        return;
                                    } else if ("2".equals(queryresult_down[0])) {
                                        DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), queryresult_down[1]);
                                        EpubReaderOnlineSubChapter.getProgressPresenter(this.owner.chapter).refreshOnUi();
                                        return;
                                    }
                                } else if (resOffset == 1) {
                                    this.note.startChapter = offlineChapter;
                                    this.note.endChapter = offlineChapter;
                                    PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), EpubReaderOnlineSubChapter.getBookId(this.owner.chapter), EpubReaderOnlineSubChapter.getPageBlocks(this.owner.chapter));
                                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), "笔记恢复成功！");
                                    EpubReaderOnlineSubChapter.getActivity(this.owner.chapter).runOnUiThread(new ReloadChapterTaskD(this));
                                    return;
                                }
                            }
                        }
                    }
                    // Any case that didn't return above, including a code-0 download or other
                    // resolve codes, reaches this fallback: the first ImageUrl of the first talk
                    // goes to the presenter's showMessage.
                    if (!(talks == null || talks.length() <= 0 || !talks.getJSONObject(0).has("images"))) {
                        JSONArray images = talks.getJSONObject(0).getJSONArray("images");
                        if (images != null && images.length() > 0 && images.getJSONObject(0).has("ImageUrl")) {
                            str = images.getJSONObject(0).getString("ImageUrl");
                            if (!TextUtils.isEmpty(str)) {
                                EpubReaderOnlineSubChapter.getProgressPresenter(this.owner.chapter).showMessage(str);
                                DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), "开始加载笔记截图");
                                return;
                            }
                        }
                    }
                }
                // Reached when there is no talks key or no usable chapter or image.
                EpubReaderOnlineSubChapter.getProgressPresenter(this.owner.chapter).refreshOnUi();
                DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), "笔记恢复失败,未找到该笔记信息！");
            }
        } catch (Exception e) {
            // JSON and network exceptions are printed, the presenter is refreshed and the user is
            // told to retry.
            e.printStackTrace();
            EpubReaderOnlineSubChapter.getProgressPresenter(this.owner.chapter).refreshOnUi();
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.owner.chapter), "网络不给力！请稍后重试");
        } finally {
            // Runs on every path, including the early returns, and dismisses the panel only if it
            // is present and showing.
            if (EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter) != null && EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter).isShowing()) {
                EpubReaderOnlineSubChapter.getLoadingPanel(this.owner.chapter).dismiss();
            }
        }
    }
}
