/*
 * Click listener that opens the current search results as a paper. With a search cache it targets
 * OffSearchPaperActivity; without one it puts page index, page count and keyword into the
 * activity's bundle and targets OnSearchPaperActivity. Either way the adapter's questions are
 * saved through PrefsStore, a paper id and isAll are added, and the bundle goes in as "bundle".
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.reader.ui.PrefsStore;

import com.example.stk.OffSearchPaperActivity;
import com.example.stk.OnSearchPaperActivity;
import com.example.stk.QuestionSearchActivity;

import java.util.List;

/**
 * Opens the search results as a paper.
 */
public class ShareSearchClickListener implements View.OnClickListener {
    public final QuestionSearchActivity activity;

    public ShareSearchClickListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            if (activity.searchCache != null) {
                intent.setClass(QuestionSearchActivity.getActivity(activity), OffSearchPaperActivity.class);
            } else {
                QuestionSearchActivity.getExtras5(activity).putInt("pageIndex", QuestionSearchActivity.getPager(activity).page);
                QuestionSearchActivity.getExtras5(activity).putInt("pageCount", QuestionSearchActivity.getPageType(activity));
                QuestionSearchActivity.getExtras5(activity).putString("keyWord", QuestionSearchActivity.getKeyWord(activity));
                intent.setClass(QuestionSearchActivity.getActivity(activity), OnSearchPaperActivity.class);
            }
            PrefsStore.saveQuestionCache(QuestionSearchActivity.getActivity(activity), (List) ((QuestionSearchActivity.QuestionAdapter) QuestionSearchActivity.getPager(activity).wrappedAdapter).questions);
            // The paper id is the current time in milliseconds as text, so clicks in different
            // milliseconds get different ids.
            QuestionSearchActivity.getExtras5(activity).putString("paperID", System.currentTimeMillis() + "");
            QuestionSearchActivity.getExtras5(activity).putBoolean("isAll", true);
            intent.putExtra("bundle", QuestionSearchActivity.getExtras5(activity));
            QuestionSearchActivity.getActivity(activity).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
