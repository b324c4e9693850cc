/*
 * Connects LoadMoreAdapter2 paging to the history screen. onLoadMore asks the activity to fetch
 * more exams, onSetData replaces a paper adapter's list, and onAppendData merges a new page into
 * that list. During a merge, incoming records whose recordID already appears in the adapter are
 * dropped, and the combined list is then sorted with HistoryComparator2.
 */
package app.listener;

import android.support.v7.widget.RecyclerView;

import app.exam.model.PaperRecord;
import app.speak.adapter.LoadMoreAdapter2;
import com.example.stk.NewHistoryActivity;

import java.util.ArrayList;
import java.util.Collections;

public class NewHistoryAdapterListener implements LoadMoreAdapter2.LoadMoreListener {

    public final NewHistoryActivity activity;

    public NewHistoryAdapterListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        NewHistoryActivity.callLoadMoreExams(activity);
    }

    @Override
    public void onAppendData(RecyclerView.Adapter adapter, Object list) {
        // Only a PaperListAdapter is handled; any other adapter leaves both lists untouched.
        if (adapter instanceof NewHistoryActivity.PaperListAdapter) {
            NewHistoryActivity.PaperListAdapter paperAdapter = ((NewHistoryActivity.PaperListAdapter)adapter);
            // The incoming list is modified in place by the duplicate removal below.
            ArrayList<PaperRecord> add = (ArrayList<PaperRecord>) list;
            ArrayList<PaperRecord> mine = paperAdapter.papers;
            // 去重
            for (int i = 0; i < add.size(); i++) {
                boolean dump = false;
                PaperRecord addItem = add.get(i);
                for (PaperRecord mineItem : mine) {
                    // A record in the adapter with a null recordID never matches, so it cannot
                    // cause an incoming record to be dropped.
                    if (mineItem.recordID != null && mineItem.recordID.equals(addItem.recordID)) {
                        dump = true;
                        break;
                    }
                }
                if (dump) {
                    // Stepping i back makes the element that shifted into slot i get checked as
                    // well. For example, with add=[A,B] where A is already known, A is removed, i
                    // goes to -1 and then to 0, and B is examined next.
                    add.remove(addItem);
                    i--;
                }
            }
            paperAdapter.papers.addAll(add);
            // The list is re-sorted after every append, so the merged list follows
            // HistoryComparator2's order rather than the order pages arrived in.
            Collections.sort(paperAdapter.papers, new HistoryComparator2(paperAdapter));
        }

    }

    @Override
    public void onSetData(RecyclerView.Adapter adapter, Object list) {
        if (adapter instanceof NewHistoryActivity.PaperListAdapter) {
            NewHistoryActivity.PaperListAdapter paperAdapter = ((NewHistoryActivity.PaperListAdapter)adapter);
            // Stores the caller's list object itself, so later appends add to that same list.
            paperAdapter.papers = (ArrayList<PaperRecord>) list;
        }
    }
}
