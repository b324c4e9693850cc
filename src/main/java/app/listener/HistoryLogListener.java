/*
 * AnswerCallback for the history screen whose two methods each join question id and answer as
 * "id:answer" and select ResultCodes.CODE_10 with a sub-code; the results stay in local variables.
 */
package app.listener;

import app.exam.paper.AnswerCallback;
import app.reader.ui.ResultCodes;

import com.example.stk.NewHistoryActivity;

public class HistoryLogListener implements AnswerCallback {
    public HistoryLogListener(NewHistoryActivity activity) {
    }

    @Override
    public void onAnswerChanged(String questionId, String answer) {
        String code10 = questionId + ":" + answer;
        try {
            // Changes pair CODE_10 with CODE_11, while syncs below pair it with CODE_13.
            int code = ResultCodes.CODE_10;
            int subCode = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnswerSynced(String questionId, String answer) {
        String code10 = questionId + ":" + answer;
        try {
            int code = ResultCodes.CODE_10;
            int subCode = ResultCodes.CODE_13;
        } catch (Exception e) {
        }
    }
}
