package app.reader.elveren;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

/**
 * "关闭" on the received-gifts panel hides it.
 */
public class CloseListener implements View.OnClickListener {
    public final ElveRenParentView view;

    public CloseListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.receivedLayout.setVisibility(View.GONE);
    }
}
