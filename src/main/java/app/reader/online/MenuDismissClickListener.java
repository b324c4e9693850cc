/*
 * Click handler that hides the holder's root view first and then calls hidePanel on the holder.
 */
package app.reader.online;

import android.view.View;

public class MenuDismissClickListener implements View.OnClickListener {
    public final ReaderViewHolder owner;

    public MenuDismissClickListener(ReaderViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onClick(View view) {
        this.owner.root.setVisibility(View.GONE);
        this.owner.hidePanel();
    }
}
