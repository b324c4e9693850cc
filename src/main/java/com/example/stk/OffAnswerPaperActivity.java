/*
 * Paper screen whose refreshCards builds a fresh SimplePaper presenter for questionId and paperId
 * and registers a LocalPaperLoader with it. The first-question and last-question prompts offer 退出
 * or 继续查看. onCreate opens page 0 after the base setup.
 */
package com.example.stk;

import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.LocalPaperLoader;
import app.exam.paper.SimplePaper;
import app.reader.ui.DialogHelper;

import android.os.Bundle;
import android.view.View;

import com.shengcai.kqyx.R;

public class OffAnswerPaperActivity extends PaperActivity {

    @Override
    public void refreshCards() {
        presenter = new SimplePaper( this, this, questionId, paperId);
        presenter.register(new LocalPaperLoader(this, questionId, paperId));
    }

    @Override
    public void showFirstQuestionDialog() {
        currentDialog = DialogHelper.showAlertWithListeners(this ,"温馨提示", "当前是本试卷第一题", "退出", "继续查看", backToCatalogListener, cancelListener);
    }

    @Override
    public void showLastQuestionDialog() {
        currentDialog = DialogHelper.showAlertWithListeners(this ,"温馨提示", "当前是本试卷最后一题", "退出", "继续查看", backToCatalogListener, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectPage(0);
    }

    @Override
    public void onClick(View v) {
        // Only the top-left button ends the paper through the presenter's finishPaper; every other
        // view goes to PaperActivity's handler.
        if (v.getId() == R.id.iv_top_left) {
            ((BasePaperPresenter2) presenter).finishPaper();
        } else {
            super.onClick(v);
        }
    }
}
