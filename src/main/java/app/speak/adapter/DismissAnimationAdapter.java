package app.speak.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a list adapter so rows can be dismissed with an animation: the visible rows of the given
 * positions collapse, then the callback removes the items (positions from last to first).
 */
public class DismissAnimationAdapter<T> extends BaseAdapter {
    public final BaseAdapter adapter;
    public final Marker callback;
    public AbsListView listView;

    public DismissAnimationAdapter(BaseAdapter adapter, Marker callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    /** the list whose rows are animated */
    public void animateDismiss(AbsListView listView) {
        this.listView = listView;
    }

    public void deleteItems(Collection<Integer> positions) {
        List<Integer> sorted = new ArrayList<>(positions);
        Collections.sort(sorted, Collections.reverseOrder());
        final int[] dismissed = new int[sorted.size()];
        for (int i = 0; i < dismissed.length; i++) {
            dismissed[i] = sorted.get(i);
        }
        final List<View> views = new ArrayList<>();
        if (listView != null) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            for (int position : sorted) {
                View view = position >= first && position <= last ? listView.getChildAt(position - first) : null;
                if (view != null) {
                    views.add(view);
                }
            }
        }
        if (views.isEmpty()) {
            callback.onDismiss(listView, dismissed);
            return;
        }
        List<Animator> animators = new ArrayList<>();
        final List<Integer> heights = new ArrayList<>();
        for (final View view : views) {
            heights.add(view.getLayoutParams().height);
            ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            });
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rows are recycled, so their own height comes back before the items go.
                for (int i = 0; i < views.size(); i++) {
                    ViewGroup.LayoutParams params = views.get(i).getLayoutParams();
                    params.height = heights.get(i);
                    views.get(i).setLayoutParams(params);
                }
                callback.onDismiss(listView, dismissed);
            }
        });
        set.start();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
