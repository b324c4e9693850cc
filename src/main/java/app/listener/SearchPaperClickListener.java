/*
 * Click handler for a search result row. It picks the offline or online search paper screen
 * depending on whether the activity has a search cache, caches the question or its sub questions
 * through PrefsStore, fills the activity's shared extras bundle with a paper id and flags, and
 * starts that screen. The same extras bundle is reused across clicks, so a key set by an earlier
 * click, such as index, stays unless overwritten.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

import com.example.stk.OffSearchPaperActivity;
import com.example.stk.OnSearchPaperActivity;
import com.example.stk.QuestionSearchActivity;

import java.util.ArrayList;

public class SearchPaperClickListener implements View.OnClickListener {

    public final QuestionSearchActivity.QuestionAdapter searchHolder;
    public final PaperNode paper;

    public SearchPaperClickListener(QuestionSearchActivity.QuestionAdapter adapter, PaperNode paperNode) {
        this.searchHolder = adapter;
        this.paper = paperNode;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            if (searchHolder.activity.searchCache != null) {
                intent.setClass(QuestionSearchActivity.getActivity(searchHolder.activity), OffSearchPaperActivity.class);
            } else {
                intent.setClass(QuestionSearchActivity.getActivity(searchHolder.activity), OnSearchPaperActivity.class);
            }
            ArrayList<PaperNode> questionList = new ArrayList<>();
            // A compose question is expanded into its sub questions, and its list order is passed
            // as index; any other question is sent alone.
            if (paper.isCompose) {
                QuestionSearchActivity.getExtras5(searchHolder.activity).putInt("index", paper.listOrder);
                questionList.addAll(searchHolder.getSubQuestions(paper));
            } else {
                questionList.add(paper);
            }
            // The questions are cached before the screen starts, so they are stored by the time it
            // opens.
            PrefsStore.saveQuestionCache(QuestionSearchActivity.getActivity(searchHolder.activity), questionList);
            // paperID is the current time in milliseconds as text, giving each open a new id.
            QuestionSearchActivity.getExtras5(searchHolder.activity).putString("paperID", System.currentTimeMillis() + "");
            QuestionSearchActivity.getExtras5(searchHolder.activity).putBoolean("isAll", false);
            intent.putExtra("bundle", QuestionSearchActivity.getExtras5(searchHolder.activity));
            QuestionSearchActivity.getActivity(searchHolder.activity).startActivity(intent);
        } catch (Exception e) {
            // Any failure is printed and no screen is started.
            e.printStackTrace();
        }
    }
}
