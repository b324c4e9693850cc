/*
 * Shows the collected question records of one question bank for the user ID held in preferences,
 * in two views: a flat RecyclerView list and an ExpandableListView grouped by chapter. onCreate
 * sets up the header, the two tab labels and both list widgets, reads the bank ID and the chapter
 * list from the Intent, and then calls loadCollects. loadCollects reads the records from the
 * offline database and either builds both adapters or swaps in the new list and refreshes them.
 * Listener objects from app.listener receive this activity and reach its fields through the static
 * accessors below. A return from request code 51 reloads the records.
 */
package com.example.stk;

import app.exam.model.CategoryBean;
import app.exam.model.PaperRecord;
import app.exam.paper.ExpandableQuestionAdapter;
import app.exam.paper.FunctionMoreAdapter;
import app.exam.paper.OfflineTikuDb;
import app.listener.CollectFinishClick;
import app.listener.CollectGroupClickConsumer;
import app.listener.CollectGroupClickPassThrough;
import app.listener.CollectNewCallback;
import app.listener.CollectNewClickListener;
import app.listener.CollectPaperCallback;
import app.listener.CollectTabClickListener;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollectNewActivity extends BasePermissionActivity {
    public Activity activity;
    /**
     * 时间降序
     */
    public TextView timeDescView;
    /**
     * 试卷升序
     */
    public TextView paperAscView;
    /**
     * 时间降序 箭头
     */
    public ImageView timeDescIcon;
    /**
     * 试卷升序 箭头
     */
    public ImageView paperAscIcon;
    public RecyclerView recyclerView;
    public ExpandableListView exListView;
    public View nullView;
    /**
     * Read and written through getChapterIndex and setChapterIndex; nothing in this file assigns
     * it, so it starts at 0.
     */
    public int sortMode;
    /**
     * Replaced on every loadCollects call and may be null if the database returns null. Both
     * adapters are handed this same list reference.
     */
    public ArrayList<PaperRecord> collectList;
    public String questionId;
    public Bundle extras;
    public FunctionMoreAdapter questionAdapter;
    public Dialog dialog;
    public ExpandableQuestionAdapter groupAdapter;
    public List<CategoryBean> chapterList;
    /**
     * Both callbacks are built during field initialisation, before onCreate runs, and are passed
     * to the adapters the first time loadCollects creates them.
     */
    public FunctionMoreAdapter.ItemActionListener itemClickListener = new CollectNewCallback(this);
    public ExpandableQuestionAdapter.OnItemActionListener groupClickListener = new CollectPaperCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_funtion_new);
        activity = this;
        new LoadingDialog(activity);
        View topView = findViewById(R.id.top_view);
        ((TextView) topView.findViewById(R.id.top_title)).setText("试题收藏");
        topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        ImageView topLeftView = (ImageView) topView.findViewById(R.id.iv_top_left);
        topLeftView.setOnClickListener(new CollectFinishClick(this));
        topLeftView.setVisibility(View.VISIBLE);
        timeDescView = (TextView) findViewById(R.id.tv_time_desc);
        timeDescView.setOnClickListener(new CollectTabClickListener(this));
        paperAscView = (TextView) findViewById(R.id.tv_paper_asc);
        paperAscView.setOnClickListener(new CollectNewClickListener(this));
        timeDescIcon = (ImageView) findViewById(R.id.iv_time_desc);

        paperAscIcon = (ImageView) findViewById(R.id.iv_paper_asc);
        recyclerView = (RecyclerView) findViewById(R.id.lv_list);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        nullView = findViewById(R.id.ll_null);
        TextView textView = (TextView) findViewById(R.id.tv_null_notice);
        textView.setText("暂无收藏记录");
        exListView = (ExpandableListView) findViewById(R.id.exListView);
        exListView.setOnGroupClickListener(new CollectGroupClickConsumer(this));
        // Null removes the default expand arrow, and the next line removes the row dividers.
        exListView.setGroupIndicator(null);
        exListView.setDivider(null);
        //题库ID
        extras = getIntent().getExtras();
        questionId = extras.getString("questionID");
        //章节列表
        chapterList = (List<CategoryBean>) getIntent().getSerializableExtra("chapList");
        // Falling back to an empty list means the group-expanding loop in loadCollects runs zero
        // times instead of failing.
        if (chapterList == null) {
            chapterList = new ArrayList<>();
        }
        //试题收藏记录
        loadCollects();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 51 reloads no matter what resultCode is, so changes made in the opened screen show
        // up on return.
        if (requestCode == 51) {
            loadCollects();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static accessors and setters that let the listener classes read and change this activity's
     * fields.
     */
    public static Activity getActivity(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.activity;
    }

    /**
     * Despite the name, this returns sortMode, and setChapterIndex below writes it.
     */
    public static int getChapterIndex(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.sortMode;
    }

    public static void setChapterIndex(com.example.stk.CollectNewActivity collectNewActivity, int value) {
        collectNewActivity.sortMode = value;
    }

    public static ArrayList<PaperRecord> getCollectList(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.collectList;
    }

    public static Dialog getDialog(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.dialog;
    }

    public static void setDialog(com.example.stk.CollectNewActivity collectNewActivity, Dialog value) {
        collectNewActivity.dialog = value;
    }

    public static ExpandableListView getExpandableListView(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.exListView;
    }

    public static Bundle getExtras2(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.extras;
    }

    public static ExpandableQuestionAdapter getGroupAdapter(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.groupAdapter;
    }

    public static View getNullView(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.nullView;
    }

    public static ImageView getPaperAscIcon(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.paperAscIcon;
    }

    public static TextView getPaperAscView(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.paperAscView;
    }

    public static FunctionMoreAdapter getQuestionAdapter(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.questionAdapter;
    }

    public static String getQuestionId(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.questionId;
    }

    public static RecyclerView getRecyclerView(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.recyclerView;
    }

    public static ImageView getTimeDescIcon(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.timeDescIcon;
    }

    public static TextView getTimeDescView(com.example.stk.CollectNewActivity collectNewActivity) {
        return collectNewActivity.timeDescView;
    }

    /**
     * Delegates to findCollect, so it likewise never returns null.
     */
    public static PaperRecord findCollectById(com.example.stk.CollectNewActivity collectNewActivity, String value) {
        return collectNewActivity.findCollect(value);
    }

    /**
     * Returns the record whose paperId matches, or a new empty PaperRecord when none does, so
     * callers never get null. A null list or null paperID is caught and also yields the empty
     * record.
     */
    public final PaperRecord findCollect(String paperID) {
        PaperRecord paperRecord = new PaperRecord();
        try {
            // The first matching record wins, and later records with the same paperId are never
            // reached.
            for (PaperRecord record : collectList) {
                if (paperID.equals(record.paperId)) {
                    paperRecord = record;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return paperRecord;
    }

    /**
     * The database is closed before any view is touched. On a null or empty result the empty
     * notice shows; the method returns early only while no adapters exist yet.
     */
    public final void loadCollects() {
        try {
            // The database is opened per user and per bank, and the same two IDs are passed again
            // to filter the query.
            String userId = PrefsStore.getFriendId(activity);
            OfflineTikuDb db = OfflineTikuDb.createForUser(activity, questionId, userId);
            collectList = db.getCollectPapers(userId, questionId);
            db.close();
            if ((collectList != null) && (collectList.size() > 0)) {
                nullView.setVisibility(View.GONE);
            } else {
                nullView.setVisibility(View.VISIBLE);
                // On a first load with no records, the method returns before any adapter exists,
                // so an adapter is created only once data arrives. After that, an empty or null
                // result still reaches the adapters below, so the lists empty out.
                if (questionAdapter == null) {
                    return;
                }
            }
            //加载列表
            if (questionAdapter == null) {
                questionAdapter = new FunctionMoreAdapter(activity, questionId, 1, collectList, itemClickListener);
                recyclerView.setAdapter(questionAdapter);
            } else {
                // The adapter's list field is replaced directly and then notified, rather than
                // rebuilding the adapter. The groupAdapter branch below follows the same pattern.
                questionAdapter.items = collectList;
                questionAdapter.notifyDataSetChanged();
            }
            //分组列表
            if (groupAdapter == null) {
                groupAdapter = new ExpandableQuestionAdapter(activity, collectList, 1, chapterList, groupClickListener);
                exListView.setAdapter(groupAdapter);
            } else {
                groupAdapter.list = collectList;
                groupAdapter.notifyDataSetChanged();
            }
            //展开
            for (int i = 0; i < chapterList.size(); i++) {
                exListView.expandGroup(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
