/*
 * Connects LoadMoreAdapter2 paging to QuestionSearchActivity. A load-more request asks the
 * activity for its next page. The append and set callbacks either add a page to a
 * QuestionAdapter's question list or replace that list. Adapters of any other type are ignored.
 */
package app.listener;

import android.support.v7.widget.RecyclerView;

import com.example.stk.QuestionSearchActivity;

import java.util.ArrayList;

import app.speak.adapter.LoadMoreAdapter2;

/**
 * Load-more listener for QuestionSearchActivity's question list.
 */
public class QuestionSearchListener implements LoadMoreAdapter2.LoadMoreListener {

    public final QuestionSearchActivity activity;

    public QuestionSearchListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int i) {
        QuestionSearchActivity.invokeLoadNextPage(activity);
    }

    @Override
    public void onAppendData(RecyclerView.Adapter adapter, Object o) {
        if (adapter instanceof QuestionSearchActivity.QuestionAdapter) {
            QuestionSearchActivity.QuestionAdapter qa = (QuestionSearchActivity.QuestionAdapter) adapter;
            ArrayList list = (ArrayList) o;
            // The data must be an ArrayList, otherwise the cast throws. Items are appended after
            // the existing ones in the order given.
            qa.questions.addAll(list);
        }
    }

    @Override
    public void onSetData(RecyclerView.Adapter adapter, Object o) {
        if (adapter instanceof QuestionSearchActivity.QuestionAdapter) {
            QuestionSearchActivity.QuestionAdapter qa = (QuestionSearchActivity.QuestionAdapter) adapter;
            ArrayList list = (ArrayList) o;
            // The adapter keeps a reference to the passed list rather than a copy.
            qa.questions = list;
        }
    }

}
