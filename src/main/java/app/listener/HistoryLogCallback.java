/*
 * Answer callback for the history screen. Each method joins the paper id and answer as "id:answer"
 * and reads level constants from ResultCodes inside a try block. Neither method changes any state,
 * and the constructor keeps no reference to the activity.
 */
package app.listener;

import com.example.stk.NewHistoryActivity;

import app.exam.paper.AnswerCallback;
import app.reader.ui.ResultCodes;

public class HistoryLogCallback implements AnswerCallback {

    public HistoryLogCallback(NewHistoryActivity activity) {
    }

    @Override
    public void onAnswerChanged(String paperId, String answer) {
        String result = paperId + ":" + answer;
        try {
            int level = ResultCodes.currentLevel;
            int infoLevel = ResultCodes.infoLevel;
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnswerSynced(String new_paperId, String answer) {
        String result = new_paperId + ":" + answer;
        try {
            int level = ResultCodes.currentLevel;
            int debugLevel = ResultCodes.debugLevel;
        } catch (Exception e) {
        }
    }

}
