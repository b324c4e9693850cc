/*
 * Paper screen whose refreshCards builds a fresh SimplePaper presenter and registers a LocalPaper
 * for questionId and paperId. The boundary prompts at the first and last question offer 返回目录 or
 * 继续做题. onCreate selects page 0 after super.onCreate returns.
 */
package com.example.stk;

import app.exam.paper.LocalPaper;
import app.exam.paper.SimplePaper;
import app.reader.ui.DialogHelper;

import android.os.Bundle;

public class OffErrorsPaperActivity extends PaperActivity {

    @Override
    public void refreshCards() {
        presenter = new SimplePaper( this, this, questionId, paperId);
        presenter.register(new LocalPaper(this, questionId, paperId));
    }

    @Override
    public void showFirstQuestionDialog() {
        currentDialog = DialogHelper.showAlertWithListeners(this ,"温馨提示", "当前是本试卷第一题", "返回目录", "继续做题", backToCatalogListener, cancelListener);
    }

    @Override
    public void showLastQuestionDialog() {
        currentDialog = DialogHelper.showAlertWithListeners(this ,"温馨提示", "当前是本试卷最后一题", "返回目录", "继续做题", backToCatalogListener, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectPage(0);
    }
}
