/*
 * A tap on the balance view reloads the balance when the view has no tag. Otherwise it opens
 * ReChargeActivity for a result with request code 12, passing the tagged balance as the "yue"
 * extra.
 */
package app.elveren.ui;

import android.content.Intent;
import android.view.View;

import com.example.stk.ReChargeActivity;
import com.tools.custom_view.ElveRenParentView;

public class RechargeClickListener implements View.OnClickListener {
    public final ElveRenParentView chatView;

    public RechargeClickListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {
            chatView.loadBalance();
            return;
        }
        Intent refresh = new Intent(ElveRenParentView.getActivity(chatView), ReChargeActivity.class);
        // The tag must be a Double here; any other type throws a ClassCastException.
        refresh.putExtra("yue", (Double) view.getTag());
        ElveRenParentView.getActivity(chatView).startActivityForResult(refresh, 12);
    }
}
