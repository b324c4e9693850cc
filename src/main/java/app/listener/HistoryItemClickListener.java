/*
 * Opens a past exam paper from the history list. It first checks whether the paper is still
 * current for the question plan. The first tap on a stale paper shows a warning dialog whose
 * listeners take over, and the tap ends there. Otherwise the activity's extras bundle is filled
 * with the paper id, an empty chapter name and a menu id. The offline paper screen starts when the
 * plan is an offline bank and the paper is current; the online paper screen starts in every other
 * case.
 */
package app.listener;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.example.stk.NewHistoryActivity;
import com.example.stk.OffLinePaperActivity;
import com.example.stk.OnLinePaperActivity;
import com.tools.util.ToolsUtil;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

import app.exam.model.CategoryBean;
import app.exam.model.PaperRecord;
import app.reader.ui.BookDataCache;
import app.reader.ui.DialogHelper;

/**
 * 历史试卷项点击监听器
 */
public class HistoryItemClickListener implements View.OnClickListener {
    public final NewHistoryActivity.PaperListAdapter owner;
    public final PaperRecord paper;
    public final NewHistoryActivity.PaperListAdapter.PaperViewHolder itemHolder;

    public HistoryItemClickListener(NewHistoryActivity.PaperListAdapter outerInstance, PaperRecord paper, NewHistoryActivity.PaperListAdapter.PaperViewHolder itemHolder) {
        this.owner = outerInstance;
        this.paper = paper;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        boolean isDownloaded = ToolsUtil.isPaperUpToDate(
                NewHistoryActivity.getActivity(owner.activity),
                paper.paperId,
                NewHistoryActivity.getQuestionPlanId(owner.activity)
        );

        // The cloud-loaded flag is set before the dialog shows. Once it is true, later taps on
        // stale papers skip this warning and open directly. The dialog listeners receive this
        // object so they can continue the open.
        if (!NewHistoryActivity.isCloudLoaded(owner.activity) && !isDownloaded) {
            NewHistoryActivity.setCloudLoaded(owner.activity, true);
            NewHistoryActivity.setDialog(owner.activity, DialogHelper.showAlertWithListeners(
                    NewHistoryActivity.getActivity(owner.activity),
                    "温馨提示",
                    "题库有更新，该试卷已过期，不建议继续使用。是否仍要打开？",
                    "打开",
                    "取消",
                    new NewHistoryClickListener(this),
                    new NewHistoryDismissListener(this)
            ));
            return;
        }

        boolean isChapterWorkModule = ToolsUtil.isOfflineTiku(
                NewHistoryActivity.getActivity(owner.activity),
                NewHistoryActivity.getQuestionPlanId(owner.activity)
        );

        // "3" is the fallback menu id, used whenever neither branch below replaces it.
        String MenuManageButtonID = "3";
        if (isChapterWorkModule && isDownloaded) {
            Intent intent = new Intent();
            NewHistoryActivity.getExtras4(owner.activity).putString("paperID", paper.paperId);
            NewHistoryActivity.getExtras4(owner.activity).putString("chapterName", "");

            // When a question checker exists, the fallback becomes an empty string and the query
            // result replaces it. If several rows match, the last row's value wins; if none match,
            // the empty string stays.
            if (NewHistoryActivity.getQuestionChecker(owner.activity) != null) {
                MenuManageButtonID = "";
                SQLiteDatabase database = NewHistoryActivity.getQuestionChecker(owner.activity).database;
                if (database != null) {
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery(
                                "select t.tb_dic_MenuManageID from tb_l_QueMenu as t inner join tb_l_DownPaperQuePlan as p " +
                                        "on t.Flag=p.Flag where p.PaperID=? ", new String[]{paper.paperId});

                        if (cursor != null)
                            while (cursor.moveToNext())
                                MenuManageButtonID = cursor.getString(cursor.getColumnIndex("tb_dic_MenuManageID"));

                        if (cursor != null)
                            cursor.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cursor != null)
                            cursor.close();
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                }
            }

            NewHistoryActivity.getExtras4(owner.activity).putString("MenuManageButtonID", MenuManageButtonID);

            intent.putExtra("bundle", NewHistoryActivity.getExtras4(owner.activity));
            intent.setClass(NewHistoryActivity.getActivity(owner.activity), OffLinePaperActivity.class);
            intent.putExtra("mode", 2);
            // The started screen's result comes back to the history activity's onActivityResult
            // under request code 34, the same code on both branches.
            owner.activity.startActivityForResult(intent, 34);
        } else {
            Intent intent = new Intent();
            NewHistoryActivity.getExtras4(owner.activity).putString("paperID", paper.paperId);
            NewHistoryActivity.getExtras4(owner.activity).putString("chapterName", "");

            try {
                NewHistoryActivity.getActivity(owner.activity);
                // The chapter id comes from the cached chapter map keyed by paper id. An empty
                // map, a missing entry or any exception leaves the fallback "3" in place.
                HashMap<String, CategoryBean> chapterInfoMap = BookDataCache.getInstance()
                        .getChapterInfos(NewHistoryActivity.getQuestionPlanId(owner.activity));

                if (chapterInfoMap.size() > 0) {
                    CategoryBean chapterInfo = chapterInfoMap.get(paper.paperId);
                    if (chapterInfo != null)
                        MenuManageButtonID = chapterInfoMap.get(paper.paperId).chapterId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            NewHistoryActivity.getExtras4(owner.activity).putString("MenuManageButtonID", MenuManageButtonID);

            intent.putExtra("bundle", NewHistoryActivity.getExtras4(owner.activity));
            intent.setClass(NewHistoryActivity.getActivity(owner.activity),
                    OnLinePaperActivity.class);
            intent.putExtra("mode", 2);
            owner.activity.startActivityForResult(intent, 34);
        }
    }
}
