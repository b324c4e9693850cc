/*
 * Runs a keyword search off the UI thread. It queries the activity's searchCache with the
 * activity's question id and the keyword, then posts the results to the UI thread as a
 * SearchResultRunnable.
 */
package app.listener;

import com.example.stk.QuestionSearchActivity;

import app.common.TaskStep;

import java.util.ArrayList;

public class SearchTask implements TaskStep
{
    public final QuestionSearchActivity activity;
    public final String keyword;

    public SearchTask(QuestionSearchActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onProgress(int progress)
    {
        // no progress to report
    }

    @Override
    public void execute()
    {
        try {
            ArrayList results =
                    this.activity.searchCache.searchQuestions(QuestionSearchActivity.getQuestionId(this.activity), keyword);
            QuestionSearchActivity.getActivity(this.activity).runOnUiThread(
                    new SearchResultRunnable(this, results));
        } catch (Exception e) {
            // On failure the exception is only printed, and no result is posted, so the screen
            // keeps its previous results.
            e.printStackTrace();
        }
    }
}
