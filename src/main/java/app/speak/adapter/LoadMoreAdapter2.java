/*
 * Wraps another RecyclerView adapter and adds one trailing row for paging: an animated loading
 * footer while pages remain, or an end row once everything is loaded and the list scrolls.
 * Positions below the wrapped count go straight to the wrapped adapter. setData and appendData
 * pass the payload to LoadMoreListener to apply to the wrapped adapter, then notify.
 * LoadMoreScrollListener and LoadMoreCheckRunnable read and set page, loading and footerShown and
 * call onLoadMore; attach must run before either of them does anything.
 */
package app.speak.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import app.common.DisplayUtil;
import com.shengcai.kqyx.R;

public class LoadMoreAdapter2 extends RecyclerView.Adapter{
    public RecyclerView recyclerView;
    public Context context;
    public RecyclerView.Adapter wrappedAdapter;
    public LoadMoreListener listener;

    public int preloadDistance = 100;   // distance from the end at which the next page is requested

    public int footerLayoutId = R.layout.item_tool_foot;
    public int endLayoutId = R.layout.item_tool_end;
    public int page;   // > 0: next page can be loaded, < 0: all loaded.
    public boolean loading;    // set while a page is being requested, to avoid requesting it again.

    /**
     * Set by the scroll listener once all pages are loaded and the list can scroll; it turns the
     * trailing row from the loading footer into the end row, and setData and appendData clear it.
     */
    public boolean footerShown;

    public LoadMoreAdapter2(Context context, RecyclerView.Adapter wrappedAdapter){
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        // Replaces the pixel default above with 50 dp converted for the screen, e.g. 150 px at 3x
        // density.
        this.preloadDistance = DisplayUtil.dp2px(this.context, 50);
    }

    public void attach(RecyclerView recyclerView, LoadMoreListener listener){
        this.recyclerView = recyclerView;
        this.listener = listener;

        this.recyclerView.setAdapter(this);
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setData(Object data){
        if(this.wrappedAdapter == null || this.listener == null)
            return;

        this.listener.onSetData(this.wrappedAdapter, data);
        this.footerShown = false;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int i = 0;
        if(this.wrappedAdapter != null) {
            i += this.wrappedAdapter.getItemCount();
        }

        // One trailing row while pages remain or the end row is shown; with page 0 or below and no
        // end row, only wrapped items count.
        if(this.page > 0 || footerShown){
            i++;
        }
        return i;
    }


    @Override
    public int getItemViewType(int position) {
        if(wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(position);
        }

        // Trailing rows use -1 for the loading footer and -2 for the end row, so the wrapped
        // adapter's own view types must differ from these.
        return footerShown? -2 : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The footer's animation is restarted on every bind; errors such as the layout lacking
        // iv_reflsh are swallowed.
        if(getItemViewType(i) == -1){
            try{
                Animation anim2 = AnimationUtils.loadAnimation(this.context, R.anim.font_loading_progressbar_anim);
                LinearInterpolator lin3 = new LinearInterpolator();
                anim2.setInterpolator(lin3);
                viewHolder.itemView.findViewById(R.id.iv_reflsh).startAnimation(anim2);
            }catch (Exception e){}
            return;
        }
        if(getItemViewType(i) == -2){
            return;
        }

        if(wrappedAdapter != null && i < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(viewHolder, i);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if(i == -1) {
            View view = LayoutInflater.from(this.context)
                    .inflate(footerLayoutId, viewGroup, false);
            return new FooterViewHolder(this, view);
        }
        if(i == -2) {
            View view = LayoutInflater.from(this.context)
                    .inflate(endLayoutId, viewGroup, false);
            return new EndViewHolder(this, view);
        }

        return wrappedAdapter.onCreateViewHolder(viewGroup, i);
    }

    /**
     * Delayed 200 ms so the RecyclerView can lay out new rows before LoadMoreCheckRunnable
     * measures whether they fill the viewport.
     */
    public void checkLoadMore(){
        if(this.recyclerView == null || this.listener == null)
            return;

        this.recyclerView.postDelayed(new LoadMoreCheckRunnable(this), 200);
    }



    public interface LoadMoreListener{
        void onSetData(RecyclerView.Adapter adapter, Object data);
        void onAppendData(RecyclerView.Adapter adapter, Object data);
        void onLoadMore(int page);
    }

    public void appendData(Object data) {
        if(this.wrappedAdapter == null || this.listener == null)
            return;

        // The count is taken before appending, so the new items are announced as inserted there.
        int oldCount = this.wrappedAdapter.getItemCount();

        this.listener.onAppendData(this.wrappedAdapter, data);
        this.footerShown = false;
        // Example: 20 items before and 30 after announces 10 items inserted at position 20.
        this.notifyItemRangeInserted(oldCount, this.wrappedAdapter.getItemCount() - oldCount);
    }
}
