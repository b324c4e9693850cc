/*
 * Shows the score summary of one answered paper and lets the user re-answer it or review its wrong
 * answers. onCreate reads questionID and paperID from the launch extras and opens the per-user
 * offline database. onResume loads the paper record, fills the header, score, time and button
 * states in aAStatistics, and then calls the subclass's loadData. fillReportTable turns lists
 * prepared by that code into one row per entry plus a total row, and the count helpers query
 * offLine_card by question, paper and type. Re-answering is started for result 34, so a RESULT_OK
 * from it also closes this screen.
 */
package com.example.stk;

import app.exam.model.AnswerStats;
import app.exam.model.PaperRecord;
import app.exam.paper.OfflineTikuDb;
import app.reader.ui.PrefsStore;
import app.reader.ui.AppCodes;
import app.common.DisplayUtil;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

/**
 * 统计
 */
public abstract class PaperAnalysisActivity extends BasePermissionActivity implements View.OnClickListener {
    /**
     * Holds this activity itself; it is set in onCreate and used as the context for sizes, results
     * and the screens it launches.
     */
    public Activity activity17;
    /**
     * Holds the launch extras; the click handlers add paperID to this same bundle and pass it on.
     */
    public Bundle bundle;
    public OfflineTikuDb offlineTikuDb;
    public String questionID;
    public String paperID;
    public LinearLayout report_table;
    /**
     * Row labels as HTML, read by index alongside array_list2 in fillReportTable, so it must hold
     * at least as many entries.
     */
    public ArrayList<String> array_list = new ArrayList();
    /**
     * Recreated empty on every onResume before loadData runs.
     */
    public ArrayList<AnswerStats> array_list2;
    /**
     * Loaded in onResume and scored in place by calcPaperScore before its fields are shown.
     */
    public PaperRecord statistics;

    /**
     * 计算签写卷答错的个数
     */
    public int aA_Wrong(String questionID, String paperID, String type) {
        // Counts the offLine_card rows for this question, paper and type whose isRight compares
        // below the bound "0"; a null cursor or any exception gives 0.
        int i = 0;
        Cursor cs = null;
        try {
            cs = offlineTikuDb.getWritableDatabase().rawQuery("select typeNameTow from offLine_card where questionID=? and paperID=? and typeNameTow=? and isRight<?",
                    new String[]{questionID, paperID, type, "0"});
            if (cs != null) {
                i = cs.getCount();
                cs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 计算签写卷答对的个数
     */
    public int aA_Right(String questionID, String paperID, String type) {
        // Counts rows matching the same question, paper and type whose isRight equals "1"; a null
        // cursor or any exception gives 0.
        int i = 0;
        Cursor cs = null;
        try {
            cs = offlineTikuDb.getWritableDatabase().rawQuery("select * from offLine_card where questionID=? and paperID=? and typeNameTow=? and isRight=?",
                    new String[]{questionID, paperID, type, "1"});
            if (cs != null) {
                i = cs.getCount();
                cs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Called by onResume after aAStatistics, with array_list2 freshly emptied.
     */
    public abstract void loadData();

    public void aAStatistics() {
        try {
            View layout_top = findViewById(R.id.sta_detail_top);
            TextView tv_topTitle = layout_top.findViewById(R.id.top_title);
            tv_topTitle.setText("成绩统计");
            layout_top.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
            ImageView iv_top_left = layout_top.findViewById(R.id.iv_top_left);
            iv_top_left.setVisibility(View.VISIBLE);
            iv_top_left.setOnClickListener(this);
            TextView tv_chapterName = findViewById(R.id.sta_chaptername);
            TextView tv_titleName = findViewById(R.id.sta_titlename);
            // A null or empty tag shows the paper name alone; otherwise the name is prefixed with
            // [tag].
            if (this.statistics.tag == null || "".equals(this.statistics.tag)) {
                tv_titleName.setText(this.statistics.paperName);
            } else {
                tv_titleName.setText("[" + this.statistics.tag + "]" + this.statistics.paperName);
            }
            TextView tv_score = findViewById(R.id.sta_score);
            //计算分数
            this.offlineTikuDb.calcPaperScore(this.statistics);
            String score_str = this.statistics.score;
            String scoreStr = "<font color=#aaaaaa>分&emsp;&emsp;数</font>&emsp;<strong><font color=#16b1f2 >" + score_str + "</font></strong>&ensp;<font color=#16b1f2>分</font>";
            SpannableString spanStr = new SpannableString(Html.fromHtml(scoreStr));
            // After Html.fromHtml the text is the four-character label, an em space at index 4,
            // the score from 5, then an en space and the unit. With score "85" the spans cover 0–4
            // at 13.5 sp, 5–7 at 20 sp and 8–9 at 14 sp.
            spanStr.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(activity17, 13.5f)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(activity17,20)),5,5+score_str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(activity17,14)),5 +score_str.length()+1,5+score_str.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_score.setText(spanStr);

            TextView tv_time = findViewById(R.id.sta_time);
            tv_time.setText(Html.fromHtml("<font color=#aaaaaa>答题时间</font>&emsp;<font color=#555555>" + this.statistics.startTime + "</font>"));
            TextView tv_usetime = findViewById(R.id.sta_usetime);
            // usedTime is parsed with Long.valueOf. A non-numeric value throws
            // NumberFormatException, the only exception caught here, and it skips the rest,
            // including the button states and the report_table lookup.
            tv_usetime.setText(Html.fromHtml("<font color=#aaaaaa>答题用时</font>&emsp;<font color=#555555>" + DisplayUtil.formatDuration(Long.valueOf(this.statistics.usedTime)) + "</font>"));
            TextView tv_bottom_right = findViewById(R.id.tv_bottom_right);
            TextView tv_bottom_left = findViewById(R.id.tv_bottom_left);
            tv_bottom_left.setOnClickListener(this);
            tv_bottom_right.setOnClickListener(this);
            // The wrong-answer button is grey and unclickable when there are no wrong rows, and
            // red and clickable otherwise.
            if (countWrongAnswers(this.questionID, this.paperID) <= 0) {
                tv_bottom_left.setTextColor(0xff999999);
                tv_bottom_left.setClickable(false);
            } else {
                tv_bottom_left.setTextColor(0xffff5c5c);
                tv_bottom_left.setClickable(true);
            }
            this.report_table = (LinearLayout) findViewById(R.id.report_table);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 34 from the re-answer screen is handled; its RESULT_OK and data are passed
        // on to this screen's caller before it finishes.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            try {
                this.activity17.setResult(Activity.RESULT_OK, data);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_top_left:
                    finish();
                    break;
                case R.id.tv_bottom_right:
                    intent = new Intent();
                    // startDownloadIfReady chooses the offline activity when it returns true and
                    // the online one otherwise; the error review makes the same choice.
                    if (ToolsUtil.startDownloadIfReady(this, questionID)) {
                        intent.setClass(this, OffAnswerPaperActivity.class);
                    } else {
                        intent.setClass(this, OnAnswerPaperActivity.class);
                    }
                    bundle.putString("paperID", paperID);
                    intent.putExtra("bundle", bundle);
                    // It is started for result 34 so that onActivityResult can close this screen
                    // once answering succeeds.
                    this.activity17.startActivityForResult(intent, 34);
                    break;
                case R.id.tv_bottom_left://查看全部错题
                    intent = new Intent();
                    if (ToolsUtil.startDownloadIfReady(this, questionID)) {
                        intent.setClass(this, OffErrorsPaperActivity.class);
                    } else {
                        intent.setClass(this, OnErrorsPaperActivity.class);
                    }
                    bundle.putString("paperID", this.paperID);
                    intent.putExtra("bundle", bundle);
                    // isExam is set to 2, and the screen starts without a result request, so
                    // returning from it leaves this screen open.
                    intent.putExtra("isExam", 2);
                    this.activity17.startActivity(intent);
                    break;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_statistics_detail);
            this.activity17 = this;
            this.bundle = getIntent().getExtras();
            this.questionID = this.bundle.getString("questionID");
            // The database is opened per question and per stored friend id.
            this.offlineTikuDb = OfflineTikuDb.createForUser(this.activity17, this.questionID,PrefsStore.getFriendId(activity17));
            this.bundle.getString("chapterName");
            this.paperID = this.bundle.getString("paperID");
            this.bundle.getString("questionName");
            this.bundle.getString("pic");
            this.bundle.getString("MenuManageButtonID");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            this.array_list2 = new ArrayList();
            this.statistics = this.offlineTikuDb.getPaper(this.questionID, this.paperID);
            aAStatistics();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fillReportTable(LinearLayout report_table, ArrayList<AnswerStats> array_list2) {
        try {
            int i;
            int sumRightCount;
            int sumHistoryCount;
            int sumQuestionCount;
            double per1;
            AnswerStats obj;
            LayoutInflater inflater = LayoutInflater.from(this);
            String tempStr = array_list2.size() + "";
            // 读取常量，结果未使用
            try {
                int baseCode = AppCodes.baseCode;
                int reportCode = AppCodes.reportCode;
            } catch (Exception e1) {
            }
            i = 0;
            sumRightCount = 0;
            sumHistoryCount = 0;
            sumQuestionCount = 0;
            // Each row shows the item's label, correctCount, wrongCount and totalCount, followed
            // by a percentage.
            while (i < array_list2.size()) {
                obj = array_list2.get(i);
                View inflate = inflater.inflate(R.layout.off_report_item, null);
                ((TextView) inflate.findViewById(R.id.report_one)).setText(Html.fromHtml(this.array_list.get(i)));
                ((TextView) inflate.findViewById(R.id.report_two)).setText(String.valueOf(obj.correctCount));
                ((TextView) inflate.findViewById(R.id.report_three)).setText(String.valueOf(obj.wrongCount));
                ((TextView) inflate.findViewById(R.id.report_four)).setText(String.valueOf(obj.totalCount));
                TextView tv_four2 = (TextView) inflate.findViewById(R.id.report_five);
                // tempi is the larger of correctCount and wrongCount + totalCount, and the
                // percentage is wrongCount over tempi. For 3, 2 and 5 that is max(3, 7) = 7, and
                // 2/7 gives 28.57%; when tempi is 0 the division is 0/0 and the text reads NaN%.
                int tempi = obj.correctCount > obj.wrongCount + obj.totalCount ? obj.correctCount : obj.wrongCount + obj.totalCount;
                double per = 1.0d * ((double) obj.wrongCount);
                double d = tempi += 0;
                Double.isNaN(per);
                Double.isNaN(d);
                tv_four2.setText(String.format("%.2f", new Object[]{Double.valueOf((per / d) * 100.0d)}) + "%");
                report_table.addView(inflate);
                // The totals add up tempi rather than correctCount, so the second column of the
                // total row holds the sum of the denominators.
                sumRightCount += tempi;
                sumHistoryCount += obj.wrongCount;
                sumQuestionCount += obj.totalCount;
                i++;
            }
            // The total row appears only when some denominator was positive, which also keeps its
            // division away from zero.
            if (sumRightCount > 0) {
                View infalte2 = inflater.inflate(R.layout.off_report_item, null);
                ((TextView) infalte2.findViewById(R.id.report_one)).setText("合计");
                ((TextView) infalte2.findViewById(R.id.report_two)).setText(String.valueOf(sumRightCount));
                ((TextView) infalte2.findViewById(R.id.report_three)).setText(String.valueOf(sumHistoryCount));
                ((TextView) infalte2.findViewById(R.id.report_four)).setText(String.valueOf(sumQuestionCount));
                TextView tv_four3 = (TextView) infalte2.findViewById(R.id.report_five);
                per1 = 1.0d * ((double) sumHistoryCount);
                double d = sumRightCount;
                Double.isNaN(per1);
                Double.isNaN(d);
                // Its percentage is the total wrongCount over the total tempi, formatted the same
                // way as each row.
                tv_four3.setText(String.format("%.2f", new Object[]{Double.valueOf((per1 / d) * 100.0d)}) + "%");
                report_table.addView(infalte2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts this paper's offLine_card rows under the same isRight bound as aA_Wrong but across
     * all types; aAStatistics uses the count to enable the wrong-answer button.
     */
    public int countWrongAnswers(String questionID, String paperID) {
        int i = 0;
        Cursor cs = null;
        try {
            cs = offlineTikuDb.getWritableDatabase().rawQuery("select typeNameTow from offLine_card where questionID=? and paperID=? and isRight<?",
                    new String[]{questionID, paperID, "0"});
            if (cs != null) {
                i = cs.getCount();
                cs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
