/*
 * Background step that loads a bank paper from the local ExamDatabase into the BankPaper presenter
 * and reports it through the result callback. The answer-state handling depends on the stored
 * mode. Afterwards it reads the free and sample limits from cached local JSON and checks answer
 * permission unless the buy flag is "1". The limits and permission steps run even when the
 * database could not be opened.
 */
package app.exam.paper;

import android.text.TextUtils;

import app.common.TaskStep;
import app.download.ExamDatabase;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;


public class ExamSessionTask implements TaskStep {
    public final BankPaper bankPaper;
    public final PaperCallback.ResultCallback callback;

    public ExamSessionTask(BankPaper presenter, PaperCallback.ResultCallback callback) {
        this.bankPaper = presenter;
        this.callback = callback;
    }

    @Override
    public void execute() {
        ExamDatabase db = null;
        try {
            db = new ExamDatabase(bankPaper.context, bankPaper.paperId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            // Load, copy metadata, then save answers: the later steps work on the record just
            // assigned to bankPaper.paper.
            bankPaper.paper = db.loadPaperDetail(bankPaper.paperId, bankPaper.paperType);
            bankPaper.copyMetaTo(bankPaper.paper);
            bankPaper.saveAnswers(bankPaper.paper);
            // "remember" resets states and fills empty sources, and "exam" resets states then
            // restores them with isLocal true. Any other mode leaves states as saveAnswers left
            // them.
            switch (PrefsStore.getModeValue(bankPaper.context, bankPaper.paperId, bankPaper.paperType)) {
                case "remember":
                    bankPaper.resetAnswerStates(bankPaper.paper);
                    bankPaper.fillEmptySource(bankPaper.paper);
                    break;
                case "exam":
                    bankPaper.resetAnswerStates(bankPaper.paper);
                    bankPaper.restoreAnswerStates(bankPaper.paper, true);
                    break;
            }
            if (callback != null) {
                callback.onPaperLoaded(bankPaper.paper);
            }
        } else {
            if (callback != null) {
                callback.onLoadFailed("本地题库异常，请重新下载！！");
            }
        }
        try {
            // The cached value is a comma-separated pair: "20,5" gives freeLimit 20 and
            // sampleLimit 5. A value with one part sets freeLimit, then throws on index 1, and the
            // exception is printed.
            String data = PrefsStore.getLocalJson(bankPaper.context, bankPaper.paperId + bankPaper.menuButtonId + ApiConstants.zuoTiRightUrl);
            if (!TextUtils.isEmpty(data)) {
                bankPaper.freeLimit = Integer.valueOf(data.split(",")[0]);
                bankPaper.sampleLimit = Integer.valueOf(data.split(",")[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!"1".equals(bankPaper.buyFlagKey)) {
            bankPaper.checkAnswerPermission();
        }
    }

    @Override
    public void onProgress(int percent) {

    }
}
