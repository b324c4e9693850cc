/*
 * Shows a summary of a test paper and lets the user pick one of three practice modes. onCreate
 * reads the "bundle" intent extra, wires the back button and the three mode buttons to listener
 * classes, shows a loading dialog and queues an encrypted request for the paper, whose response
 * goes to PaperLoadSuccessListener or PaperLoadErrorListener. bindPaperInfo fills the screen from
 * a PaperRecord: one inflated row per section with its question count and points, a total line,
 * and the saved progress for each mode.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.util.ExamHelper;
import app.listener.ChooseModeClickListener;
import app.listener.ChooseModeConfirmListener;
import app.listener.ChooseModeFinishListener;
import app.listener.ModeChooseResultListener;
import app.listener.PaperLoadErrorListener;
import app.listener.PaperLoadSuccessListener;
import app.net.EncryptedJsonRequest;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

/**
 * 做题模式选择
 * 
 * */
public class ChooseModeActivity extends BasePermissionActivity {

    public Activity activity4;
    /**
     * Holds the keys read in this class: paperID and questionID in onCreate, and
     * MenuManageButtonID and questionID in bindPaperInfo.
     */
    public Bundle extras;
    public TextView titleNameView;// 试卷名称
    public TextView chapterTimeView;// 试卷总分及考试时间
    public TextView nodeTypeView;// 部分数
    public LinearLayout paperNodeInfoLayout;// 试卷--节信息，如选择题10题30分
    public LoadingDialog loadingDialog;
    public TextView exerciseButton;// 练习模式
    public TextView rememberButton;// 背题模式
    public TextView examButton;// 考试模式

    public static Activity getActivity(com.example.stk.ChooseModeActivity chooseModeActivity) {
        return chooseModeActivity.activity4;
    }

    public static Bundle getExtras(com.example.stk.ChooseModeActivity chooseModeActivity) {
        return chooseModeActivity.extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_choose);
        activity4 = this;
        loadingDialog = new LoadingDialog(activity4);
        loadingDialog.setCanceledOnTouchOutside(false);
        // onCreate calls getString on this bundle at 641 without a null check, so it expects the
        // caller to supply the "bundle" extra.
        extras = getIntent().getBundleExtra("bundle");
        ((TextView) findViewById(R.id.top_title)).setText("做题模式");
        findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        View top = findViewById(R.id.iv_top_left);
        top.setVisibility(View.VISIBLE);
        top.setOnClickListener(new ChooseModeFinishListener(this));
        titleNameView = (TextView) findViewById(R.id.tv_titlename);
        chapterTimeView = (TextView) findViewById(R.id.tv_chap_time);
        nodeTypeView = (TextView) findViewById(R.id.tv_node_type);
        paperNodeInfoLayout = (LinearLayout) findViewById(R.id.ll_paper_node_info);
        // The mode buttons are found as Button but stored in TextView fields, which is enough for
        // setText and click listeners.
        exerciseButton = (Button) findViewById(R.id.btn_exercise);
        exerciseButton.setOnClickListener(new ModeChooseResultListener(this));
        rememberButton = (Button) findViewById(R.id.btn_remember);
        rememberButton.setOnClickListener(new ChooseModeClickListener(this));
        examButton = (Button) findViewById(R.id.btn_exam);
        examButton.setOnClickListener(new ChooseModeConfirmListener(this));
        TextView tvExam = (TextView) findViewById(R.id.tv_exam);
        String curPaperMenuButtonID = extras.getString("paperID");
        String lessonID = extras.getString("questionID");
        ToolsUtil.startDownloadIfReady(activity4, lessonID);
        // The dialog returned by create replaces the one built above, so cancelling on outside
        // touch is turned off again on the new instance.
        loadingDialog = loadingDialog.create(activity4, "正在获取试卷...", true, null);
        loadingDialog.setCanceledOnTouchOutside(false);
        String url = "http://service.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient";
        org.json.JSONObject params = ExamHelper.buildPaperParams(lessonID, curPaperMenuButtonID);
        app.net.EncryptedJsonRequest.logEncryptedRequest("接口", url, params, "请求在线试卷信息");
        // The request is only queued here, so onCreate returns before the paper arrives; the
        // listeners receive the lesson and paper IDs they need to handle the response.
        EncryptedJsonRequest json = new EncryptedJsonRequest(1, url, params,
                new PaperLoadSuccessListener(this, lessonID, curPaperMenuButtonID), new PaperLoadErrorListener(this, curPaperMenuButtonID));
        SCApplication.requestQueue.add(json);
    }

    /**
     * Every step is inside a try, so a missing field or bad data is logged and leaves the screen
     * only partly filled.
     */
    public final void bindPaperInfo(PaperRecord paperInfo) {
        try {
            String paperID = extras.getString("MenuManageButtonID");
            String lessonID = extras.getString("questionID");
            String paperTitle = paperInfo.paperName;
            titleNameView.setText(paperTitle);
            int nodeTypeCount = paperInfo.sections.size();
            nodeTypeView.setText("共分为" + nodeTypeCount + "个部分");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DisplayUtil.dpToPx(activity4, 10);
            float totalPoint = 0;
            // Counts all questions across sections as a float; it is cast to int for the totals
            // and for the mode button labels.
            float typeCount = 0;
            for (int x = 0; x < paperInfo.sections.size(); x++) {
                PaperSection ptcp = paperInfo.sections.get(x);
                float typePoint = 0;
                View pniView = LayoutInflater.from(activity4).inflate(R.layout.paper_node_info, null);
                TextView tvType = (TextView) pniView.findViewById(R.id.tv_type);
                tvType.setText(Html.fromHtml(ptcp.paperName + ""));
                TextView tvCount = (TextView) pniView.findViewById(R.id.tv_count);
                tvCount.setText(ptcp.nodes.size() + "题");
                for (int z = 0; z < ptcp.nodes.size(); z++) {
                    PaperNode pqi = ptcp.nodes.get(z);
                    try {
                        String score = pqi.score;
                        // An empty or zero score counts as 1 point, and an unparsable score is
                        // logged and adds nothing. For example, scores "", "0", "2.5" and "x" add
                        // up to 1 + 1 + 2.5 = 4.5.
                        if (TextUtils.isEmpty(score)) {
                            score = "1";
                        } else {
                            if (Float.parseFloat(score) == 0) {
                                score = "1";
                            }
                        }
                        typePoint += Float.parseFloat(score);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                TextView tvPoint = (TextView) pniView.findViewById(R.id.tv_point);
                // The cast truncates, so a section worth 4.5 points is shown as 4.
                tvPoint.setText((int) typePoint + "分");
                paperNodeInfoLayout.addView(pniView, lp);
                typeCount += ptcp.nodes.size();
                totalPoint += typePoint;
            }
            long spendTime = 0;
            try {
                // The stored value is looked up by paperRemainTimeKey + lessonID + "_" + paperID;
                // a missing or unparsable value leaves spendTime at 0.
                String paperRemainTime = PrefsStore.getLocalJson(activity4, PrefsStore.paperRemainTimeKey + lessonID + "_" + paperID);
                if (!TextUtils.isEmpty(paperRemainTime)) {
                    spendTime = Long.parseLong(paperRemainTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A positive time shows the total points and the exam length in whole minutes, for
                // example 5400 → 90; otherwise the question count and total points are shown.
                if (spendTime > 0) {
                    long m = spendTime / 60;
                    chapterTimeView.setText("本试卷总分" + (int) totalPoint + "分，考试时间" + m + "分钟");
                } else {
                    chapterTimeView.setText("本试卷总共" + (int) typeCount + "题，总分" + (int) totalPoint + "分");
                }
                this.findViewById(R.id.v_orig_color).setVisibility(View.VISIBLE);
                this.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                // Each mode has its own saved index under an empty suffix, "exam" or "remember"; a
                // negative index is shown as 0, so index 12 of 50 questions reads 12/50.
                int index1 = PrefsStore.getPaperUserIndex(this, lessonID, paperInfo.paperId, "");
                if (index1 < 0) {
                    index1 = 0;
                }
                exerciseButton.setText("练习模式  " + index1 + "/" + (int) typeCount);
                int index2 = PrefsStore.getPaperUserIndex(this, lessonID, paperInfo.paperId, "exam");
                if (index2 < 0) {
                    index2 = 0;
                }
                examButton.setText("考试模式  " + index2 + "/" + (int) typeCount);
                int index3 = PrefsStore.getPaperUserIndex(this, lessonID, paperInfo.paperId, "remember");
                if (index3 < 0) {
                    index3 = 0;
                }
                rememberButton.setText("背题模式  " + index3 + "/" + (int) typeCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
