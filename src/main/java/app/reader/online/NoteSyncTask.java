/*
 * Runs as a TaskStep that syncs a chapter's highlights with the server while the chapter's
 * note-syncing flag is set. The flag is cleared in finally, even on failure. With fullSync,
 * syncPageNotes pulls server notes ten per page and merges them into the chapter's page-block list
 * until the server reports no further page. Every local highlight without a positive talkId is
 * then uploaded, and the list is saved after each accepted upload. If the loading panel and its
 * container are still visible at the end, the panel is dismissed and a completion message follows.
 */
package app.reader.online;

import android.text.TextUtils;
import android.view.View;

import app.common.TaskStep;
import app.model.Highlight;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NoteSyncTask implements TaskStep {
    public final EpubReaderOnlineSubChapter chapter;
    /**
     * When true, server notes are pulled and merged before the upload pass. When false, only the
     * upload pass runs.
     */
    public final boolean fullSync;

    public NoteSyncTask(EpubReaderOnlineSubChapter chapter, boolean fullSync) {
        this.chapter = chapter;
        this.fullSync = fullSync;
    }

    @Override
    public void execute() {
        try {
            EpubReaderOnlineSubChapter.setNoteSyncing(chapter, true);
            if (fullSync) {
                // Page indexes start at 0 and rise by one. The loop stops when syncPageNotes
                // returns false, which also happens when the user id is empty or a page can't be
                // parsed.
                boolean hasMore = true;
                int pageIndex = 0;
                while (hasMore) {
                    hasMore = syncPageNotes(pageIndex);
                    pageIndex++;
                }
            }
            // The user id is read once and sent with every upload in this run.
            String friendId = PrefsStore.getFriendId(EpubReaderOnlineSubChapter.getActivity(chapter));
            for (Highlight highlight : EpubReaderOnlineSubChapter.getPageBlocks(chapter)) {
                // When a highlight's chapter start and end differ and both word positions are 0,
                // its word positions are overwritten with those chapter values before upload. The
                // chapter positions themselves stay as they are.
                if (highlight.startOffset == 0 && highlight.endOffset == 0 && highlight.startChapter != highlight.endChapter) {
                    int startPage = highlight.startChapter;
                    int endPage = highlight.endChapter;
                    highlight.startOffset = highlight.startChapter;
                    highlight.endOffset = highlight.endChapter;
                    String msg = "修正笔记位置：" + startPage + "-" + endPage + "-" + highlight.startParagraph + "-" + highlight.endParagraph + "-" + highlight.startOffset + "-" + highlight.endOffset + "-->" + highlight.startOffset + "-" + highlight.endOffset + "-" + highlight.startParagraph + "-" + highlight.endParagraph + "-" + startPage + "-" + endPage;
                    ResultCodes.probeCode10And11();
                }
                // A positive talkId marks a highlight as already on the server. A successful
                // upload below sets it, so a later run skips that highlight.
                if (highlight.talkId <= 0) {
                    try {
                        String msg2 = "笔记补传开始" + highlight.id + "：" + highlight.content;
                        ResultCodes.probeCode10And11();
                        ArrayList<NameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair("userID", "" + friendId));
                        params.add(new BasicNameValuePair("eBookID", "" + EpubReaderOnlineSubChapter.getBookId(chapter)));
                        // Page is sent as a fixed "1", and the push token, guid and extension are
                        // sent empty.
                        params.add(new BasicNameValuePair("page", "1"));
                        params.add(new BasicNameValuePair("cutOut", "" + highlight.cutOut));
                        params.add(new BasicNameValuePair("content", "" + highlight.content));
                        params.add(new BasicNameValuePair("device", "" + ToolsUtil.getDeviceModel()));
                        params.add(new BasicNameValuePair("pushToken", ""));
                        params.add(new BasicNameValuePair("eBookGuid", ""));
                        params.add(new BasicNameValuePair("eBookExt", ""));
                        params.add(new BasicNameValuePair("eBookVersionNo", "" + PrefsStore.getBookVersion(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter))));
                        // The page URL comes from the chapter entry at the highlight's
                        // startChapter index.
                        params.add(new BasicNameValuePair("eBookPageUrl", "" + EpubReaderOnlineSubChapter.getChapterByIndex(chapter, highlight.startChapter).bookPath));
                        // The stored colour type is sent one lower, so colorType 2 is sent as "1".
                        params.add(new BasicNameValuePair("eBookNoteColorNo", "" + (highlight.colorType - 1)));
                        params.add(new BasicNameValuePair("chapterStartPos", "" + highlight.startChapter));
                        params.add(new BasicNameValuePair("chapterEndPos", "" + highlight.endChapter));
                        params.add(new BasicNameValuePair("paragraphStartPos", "" + highlight.startParagraph));
                        params.add(new BasicNameValuePair("paragraphEndPos", "" + highlight.endParagraph));
                        params.add(new BasicNameValuePair("wordStartPos", "" + highlight.startOffset));
                        params.add(new BasicNameValuePair("wordEndPos", "" + highlight.endOffset));
                        // The response is BOM-stripped before parsing, because the JSON parser
                        // would not accept it otherwise.
                        String response = HttpUtil.postFormEncoded(EpubReaderOnlineSubChapter.getActivity(chapter), ApiConstants.addNotesUrl, params);
                        String cleaned = JsonParser.removeBom(response);
                        JSONObject obj = new JSONObject(cleaned);
                        // Only result 1 takes the server's talk.talkID. The whole page-block list
                        // is then saved, so the new id persists even if a later upload fails.
                        if (obj.getInt("result") == 1) {
                            highlight.talkId = obj.getJSONObject("talk").getInt("talkID");
                            PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter), EpubReaderOnlineSubChapter.getPageBlocks(chapter));
                        }
                        String msg3 = "笔记补传结束：" + cleaned;
                        ResultCodes.probeCode10And11();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }
            // The completion message appears only while the sync dialog is showing and its
            // container is visible. Otherwise the run ends silently.
            if (EpubReaderOnlineSubChapter.getLoadingPanel(chapter).isShowing() && EpubReaderOnlineSubChapter.getProgressPresenter(chapter).getView().getVisibility() == View.VISIBLE) {
                EpubReaderOnlineSubChapter.getLoadingPanel(chapter).dismiss();
                DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(chapter), "同步已完成！");
                // SyncDoneRunnable is handed to runOnUiThread, and it receives this task.
                EpubReaderOnlineSubChapter.getActivity(chapter).runOnUiThread(new SyncDoneRunnable(this));
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        } finally {
            // Clearing the flag here means an exception in either pass still leaves the chapter
            // marked as not syncing.
            EpubReaderOnlineSubChapter.setNoteSyncing(chapter, false);
        }
    }

    /**
     * Nothing is reported through this callback. syncPageNotes writes progress into the loading
     * panel text itself.
     */
    @Override
    public void onProgress(int i) {
    }

    /**
     * Fetches one page of the user's notes for this book and merges each note into the chapter's
     * page-block list. It then saves the list and updates the progress text. It returns whether
     * another page follows, based on the PageCount in the raw response.
     */
    public final boolean syncPageNotes(int pageIndex) {
        String response = null;
        try {
            String friendId = PrefsStore.getFriendId(EpubReaderOnlineSubChapter.getActivity(chapter));
            // Without a user id, no request is made and false ends paging at once.
            if (TextUtils.isEmpty(friendId)) {
                return false;
            }
            String msg = "笔记同步开始：第" + pageIndex + "页";
            try {
                int currentCode = ResultCodes.currentCode;
                int expectedCode = ResultCodes.expectedCode;
            } catch (Exception e) {
            }
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryID", "0"));
            params.add(new BasicNameValuePair("content", ""));
            params.add(new BasicNameValuePair("noCache", "0"));
            params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
            // Ten notes per page are requested. The progress total and the stop test below depend
            // on the page info the server sends back.
            params.add(new BasicNameValuePair("pageSize", "10"));
            params.add(new BasicNameValuePair("pageSizeNoLimit", "1"));
            params.add(new BasicNameValuePair("platID", "1"));
            params.add(new BasicNameValuePair("productID", EpubReaderOnlineSubChapter.getBookId(chapter)));
            params.add(new BasicNameValuePair("type", "3"));
            params.add(new BasicNameValuePair("unUserID", ""));
            params.add(new BasicNameValuePair("userID", friendId));
            response = HttpUtil.postFormEncoded(EpubReaderOnlineSubChapter.getActivity(chapter), ApiConstants.talkSimpleUrl, params);
            ArrayList<Highlight> highlights = JsonParser.parseNotes(response);
            for (Highlight highlight : highlights) {
                // A true result from ensurePages sends the note to updateNoteInList, and false
                // adds it as a new entry after the position rewrite below.
                boolean injected = EpubReaderOnlineSubChapter.ensurePages(chapter, highlight, EpubReaderOnlineSubChapter.getPageBlocks(chapter), false);
                if (!injected) {
                    // A note with both word offsets at 0 whose chapter positions are both 0, or
                    // differ, has its position rebuilt from its chapter file name. Without a file
                    // name, it is added unchanged.
                    if (highlight.startOffset == 0 && highlight.endOffset == 0 && (highlight.startChapter == 0 && highlight.endChapter == 0 || highlight.startChapter != highlight.endChapter)) {
                        if (!TextUtils.isEmpty(highlight.chapterFileName)) {
                            int resolvedProgress = -1;
                            // The loop runs over every entry without stopping, so when several
                            // entries share the file name, the last one's progress wins.
                            for (int i = 0; i < EpubReaderOnlineSubChapter.getPageClickListeners(chapter).size(); i++) {
                                if (ToolsUtil.getFileName(EpubReaderOnlineSubChapter.getPageClickListeners(chapter).get(i).bookPath).equals(highlight.chapterFileName)) {
                                    resolvedProgress = EpubReaderOnlineSubChapter.getPageClickListeners(chapter).get(i).progress;
                                }
                            }
                            // A match with progress 0 counts as no match. For example, chapters 3
                            // and 5 with a match of progress 7 become offsets 3 and 5 and chapters
                            // 7 and 7.
                            if (resolvedProgress > 0) {
                                String msg2 = "修正笔记位置：" + highlight.startChapter + "-" + highlight.endChapter + "-" + highlight.startParagraph + "-" + highlight.endParagraph + "-" + highlight.startOffset + "-" + highlight.endOffset + "-->" + resolvedProgress + "-" + resolvedProgress + "-" + highlight.startParagraph + "-" + highlight.endParagraph + "-" + highlight.startChapter + "-" + highlight.endChapter;
                                try {
                                    int currentCode = ResultCodes.currentCode;
                                    int expectedCode = ResultCodes.expectedCode;
                                } catch (Exception e2) {
                                }
                                highlight.startOffset = highlight.startChapter;
                                highlight.startChapter = resolvedProgress;
                                highlight.endOffset = highlight.endChapter;
                                highlight.endChapter = resolvedProgress;
                            } else {
                                // With no usable match, the old chapter values still move into the
                                // offsets, and both chapters become Integer.MAX_VALUE.
                                highlight.startOffset = highlight.startChapter;
                                highlight.startChapter = Integer.MAX_VALUE;
                                highlight.endOffset = highlight.endChapter;
                                highlight.endChapter = Integer.MAX_VALUE;
                            }
                        }
                    }
                    EpubReaderOnlineSubChapter.getPageBlocks(chapter).add(highlight);
                } else {
                    EpubReaderOnlineSubChapter.updateNoteInList(chapter, highlight, EpubReaderOnlineSubChapter.getPageBlocks(chapter));
                }
            }
            // The merged list is saved once per page, after every note on it is handled.
            PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter), EpubReaderOnlineSubChapter.getPageBlocks(chapter));
            String msg3 = "笔记同步完成：共" + highlights.size() + "条";
            try {
                int currentCode = ResultCodes.currentCode;
                int expectedCode = ResultCodes.expectedCode;
            } catch (Exception e3) {
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // pageCount stays 0 when the response is missing, can't be parsed or has no "page" object,
        // so the method returns false and paging stops.
        int pageCount = 0;
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("page")) {
                pageCount = obj.getJSONObject("page").getInt("PageCount");
                try {
                    int pageSize = obj.getJSONObject("page").getInt("PageSize");
                    int recordCount = obj.getJSONObject("page").getInt("RecordCount");
                    // The shown count is the number of records through this page, capped at the
                    // total. For example, with page size 10, pageIndex 2 and 25 records, 30 is
                    // capped to 25 and the text reads 25/25.
                    int total = pageSize * (pageIndex + 1);
                    if (total > recordCount) {
                        total = recordCount;
                    }
                    // The progress text changes only while the panel is showing and its presenter
                    // root is visible.
                    if (EpubReaderOnlineSubChapter.getLoadingPanel(chapter).isShowing() && EpubReaderOnlineSubChapter.getProgressPresenter(chapter).root.getVisibility() == View.VISIBLE) {
                        EpubReaderOnlineSubChapter.getLoadingPanel(chapter).show("正在同步笔记...\n" + total + "/" + recordCount);
                    }
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        // For example, PageCount 3 at pageIndex 2 gives 3 < 3, which is false, so the caller's
        // loop ends.
        return pageIndex + 1 < pageCount;
    }
}
