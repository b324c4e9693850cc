/*
 * Volley success listener for one question. It runs the response through JsonParser.removeBom and
 * parseErrorStatistics, stores the result on the question, and has the card reload that question.
 */
package app.exam.paper;

import com.android.volley.Response;
import com.tk.util.CardView;

import app.exam.model.ErrorStatistics;
import app.exam.model.PaperNode;
import app.net.JsonParser;

/**
 * 功能：网络请求成功回调
 */
public class QuestionResponseListener implements Response.Listener<String>{
    private final CardView cardView;
    private final PaperNode question;

    public QuestionResponseListener(CardView cardView, PaperNode question) {
        this.cardView = cardView;
        this.question = question;
    }

    @Override
    public void onResponse(String response){
        try {
            ErrorStatistics statistics = JsonParser.parseErrorStatistics(JsonParser.removeBom(response));
            // A null parse result leaves both the question and the card unchanged; parse or load
            // exceptions are printed and dropped.
            if (statistics != null) {
                question.statistics = statistics;
                cardView.loadQuestion(question);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
