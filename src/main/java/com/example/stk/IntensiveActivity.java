/*
 * Sets up a training run from one question bank's wrong-answer and favourite questions. onCreate
 * binds the views and listeners, then loadQuestions reads both lists from the offline database and
 * merges them into mergedQuestions with no repeated questionId. It then sizes the count seek bar
 * to the merged total. The lists, views and dialog are public fields, and the static accessors
 * return them for a given instance. pickRandomQuestions draws a random subset without repeats and
 * numbers it in pick order.
 */
package com.example.stk;

import app.exam.model.PaperNode;
import app.exam.paper.OfflineTikuDb;
import app.listener.IntensiveCloseClickListener;
import app.listener.IntensiveHolder;
import app.listener.IntensiveProgressClickListener;
import app.listener.IntensiveProgressDecrementListener;
import app.listener.IntensiveSwitchListener;
import app.listener.SeekBarProgressListener;
import app.listener.SwitchCheckListener;
import app.listener.EnableStateRunnable;
import app.activity.listener.WrongSwitchRunnable;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.SwitchButtonNew;

import java.util.ArrayList;
import java.util.Random;

public class IntensiveActivity extends BasePermissionActivity {
    /**
     * 强化训练
     */
    public Activity activity;
    public ArrayList<PaperNode> wrongQuestions;
    public ArrayList<PaperNode> favoriteQuestions;
    /**
     * Holds the wrong questions first, in database order, followed by the favourites not already
     * present. Rebuilt from scratch on every loadQuestions call.
     */
    public ArrayList<PaperNode> mergedQuestions;
    public LoadingDialog dbHelper;
    /**
     * Question bank id from the "questionID" extra, used both to open the database and to query
     * the two lists.
     */
    public String questionId;
    // UI引用
    public SwitchButtonNew wiperSwitch1, wiperSwitch2;
    public TextView tvInfo, tvSettingNum;
    public SeekBar sbQuestionCount;

    public static ArrayList getWrongQuestions(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.wrongQuestions;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 50) {//请求码50返回时重新加载题目
            loadQuestions();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intensive);
        this.activity = this;
        dbHelper = new LoadingDialog(activity);
        // getExtras() returns null when the intent carries no extras, so starting this screen
        // without a "questionID" bundle throws here.
        questionId = getIntent().getExtras().getString("questionID");

        //标题布局，可返回
        View topView = findViewById(R.id.top_view);
        ((TextView) topView.findViewById(R.id.top_title)).setText("强化训练");
        topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        ImageView backIv = topView.findViewById(R.id.iv_top_left);
        backIv.setOnClickListener(new IntensiveCloseClickListener(this));
        backIv.setVisibility(View.VISIBLE);

        // Every view is bound before loadQuestions runs at the end of onCreate, because loading
        // writes to the switches, the info text and the seek bar.
        wiperSwitch1 = findViewById(R.id.wiperSwitch1);
        wiperSwitch1.setOnCheckedChangeListener(new SwitchCheckListener(this));
        wiperSwitch2 = findViewById(R.id.wiperSwitch2);
        wiperSwitch2.setOnCheckedChangeListener(new IntensiveSwitchListener(this));
        tvInfo = findViewById(R.id.tv_info);
        tvSettingNum = findViewById(R.id.tv_setting_num);
        findViewById(R.id.tv_num_down).setOnClickListener(new IntensiveProgressDecrementListener(this));
        findViewById(R.id.tv_num_up).setOnClickListener(new IntensiveProgressClickListener(this));
        sbQuestionCount = findViewById(R.id.sb_question_count);
        sbQuestionCount.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        findViewById(R.id.btn_intensive).setOnClickListener(new IntensiveHolder(this));
        loadQuestions();
    }

    /**
     * Opens the database for the stored friend id, merges the two lists, closes the database and
     * then updates the UI. Any exception is printed and swallowed, and the fields keep whatever
     * they held when it was thrown.
     */
    public final void loadQuestions() {
        try {
            String friendId = PrefsStore.getFriendId(activity);
            OfflineTikuDb tikuDb = OfflineTikuDb.createForUser(activity, questionId, friendId);
            mergedQuestions = new ArrayList<>();

            PaperNode node;
            wrongQuestions = tikuDb.getErrorQuestions(friendId, questionId);
            for (int i = 0; i < wrongQuestions.size(); i++) {
                node = wrongQuestions.get(i);
                // Checking against mergedQuestions also drops repeats inside the wrong list
                // itself.
                if (indexOfQuestion(node, mergedQuestions) < 0) {
                    mergedQuestions.add(node);
                }
            }

            favoriteQuestions = tikuDb.getCollectQuestions(friendId, questionId);
            for (int i = 0; i < favoriteQuestions.size(); i++) {
                node = favoriteQuestions.get(i);
                int index = indexOfQuestion(node, mergedQuestions);
                if (index < 0) {
                    mergedQuestions.add(node);
                } else {
                    // A question that is both wrong and favourite keeps its wrong-list node, which
                    // takes the favourite's collectFlag, collectId and paper date, so one node
                    // carries both states.
                    mergedQuestions.get(index).collectFlag = node.collectFlag;
                    mergedQuestions.get(index).collectId = node.collectId;
                    mergedQuestions.get(index).setPaperDate(node.getPaperDate());
                }
            }
            tikuDb.close();

            // With nothing to train, the message is shown, the activity finishes and the return
            // skips the UI updates below.
            if (mergedQuestions.size() <= 0) {
                DialogHelper.showMessage(activity, "暂无错题或收藏，无法开启训练。先去刷题吧~");
                activity.finish();
                return;
            }
            if (wrongQuestions.size() > 0) {
                // post queues the runnable on the UI thread, so it runs later rather than inside
                // this call.
                wiperSwitch1.post(new WrongSwitchRunnable(this));
            }
            if (favoriteQuestions.size() > 0) {
                wiperSwitch2.post(new EnableStateRunnable(this));
            }
            tvInfo.setText("共有错题" + wrongQuestions.size() + "道，收藏" + favoriteQuestions.size() + "道，合计" + mergedQuestions.size() + "道");
            sbQuestionCount.setMax(mergedQuestions.size());
            // For example, 25 merged questions give max 25 and progress 12 through integer
            // division, while 8 give max 8 and progress 8.
            if (mergedQuestions.size() > 10) {
                sbQuestionCount.setProgress(mergedQuestions.size() / 2);
            } else {
                sbQuestionCount.setProgress(mergedQuestions.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getActivity(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.activity;
    }

    public static SwitchButtonNew getWiperSwitch1(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.wiperSwitch1;
    }

    public static ArrayList pickRandomQuestionsOf(com.example.stk.IntensiveActivity intensiveActivity, ArrayList arrayList, int i) {
        return intensiveActivity.pickRandomQuestions(arrayList, i);
    }

    public static ArrayList getFavoriteQuestions(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.favoriteQuestions;
    }

    /**
     * Clamps the count to the list size, then picks random elements from a copy, removing each
     * pick so it is not drawn again. Each picked node gets composeListOrder -1 and listOrder equal
     * to its pick position: 5 nodes and a count of 3 yield three distinct nodes numbered 0, 1 and
     * 2. The caller's node objects are modified, not copied. A count of 0 or less returns an empty
     * list.
     */
    public final ArrayList<PaperNode> pickRandomQuestions(ArrayList<PaperNode> arrayList, int i) {
        if (i > arrayList.size()) {
            i = arrayList.size();
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        arrayList3.addAll(arrayList);
        int i2 = 0;
        while (arrayList2.size() < i) {
            PaperNode paperNode = (PaperNode) arrayList3.get(new Random().nextInt(arrayList3.size()));
            paperNode.composeListOrder = -1;
            paperNode.listOrder = i2;
            arrayList2.add(paperNode);
            arrayList3.remove(paperNode);
            i2++;
        }
        return arrayList2;
    }

    /**
     * Linear scan that returns the first position whose questionId equals paperNode's, or -1 if
     * there is none. A null questionId on paperNode makes every comparison throw; each exception
     * is printed and the result is -1.
     */
    public final int indexOfQuestion(PaperNode paperNode, ArrayList<PaperNode> arrayList) {
        int index = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            try {
                if (paperNode.questionId.equals(arrayList.get(i).questionId)) {
                    index = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    public static LoadingDialog getDbHelper(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.dbHelper;
    }

    public static SeekBar getCountSeekBar(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.sbQuestionCount;
    }

    public static SwitchButtonNew getWiperSwitch2(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.wiperSwitch2;
    }

    public static ArrayList getMergedQuestions(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.mergedQuestions;
    }

    /**
     * Stores the dialog on the instance and returns the same value, so the call can be used inside
     * an expression.
     */
    public static LoadingDialog setDbHelper(com.example.stk.IntensiveActivity intensiveActivity, LoadingDialog dbHelper) {
        intensiveActivity.dbHelper = dbHelper;
        return dbHelper;
    }

    public static TextView getSettingNumText(com.example.stk.IntensiveActivity intensiveActivity) {
        return intensiveActivity.tvSettingNum;
    }
}
