/*
 * Wraps the loading footer row that LoadMoreAdapter2 creates for view type -1.
 */
package app.speak.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(LoadMoreAdapter2 adapter, View itemView) {
        super(itemView);

    }
}
