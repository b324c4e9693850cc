/*
 * Wraps the end-of-list row that LoadMoreAdapter2 creates for view type -2.
 */
package app.speak.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EndViewHolder extends RecyclerView.ViewHolder {

    public EndViewHolder(LoadMoreAdapter2 adapter, View itemView) {
        super(itemView);
    }
}
