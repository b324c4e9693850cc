package app.listener;

import android.support.v7.widget.RecyclerView;

import app.speak.adapter.LoadMoreAdapter2;
import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;

import java.util.ArrayList;

/**
 * Pages the reading list: the first page replaces the adapter's items, later pages are added
 * without duplicates, and the next page is requested from the activity.
 */
public class PageLoadListener implements LoadMoreAdapter2.LoadMoreListener {

    public final ReadingActivity activity;

    public PageLoadListener(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetData(RecyclerView.Adapter adapter, Object data) {
        if (adapter instanceof ReadingActivity.ReadingAdapter) {
            ((ReadingActivity.ReadingAdapter) adapter).items = (ArrayList<TrackEntity>) data;
        }
    }

    @Override
    public void onAppendData(RecyclerView.Adapter adapter, Object data) {
        if (adapter instanceof ReadingActivity.ReadingAdapter) {
            ((ReadingActivity.ReadingAdapter) adapter).addEntities((ArrayList<TrackEntity>) data);
        }
    }

    @Override
    public void onLoadMore(int page) {
        activity.loadNextPage();
    }
}
