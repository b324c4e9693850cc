package app.reader.elveren;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

/**
 * Opens the chat input to say something.
 */
public class TalkClickListener implements View.OnClickListener {
    public final ElveRenParentView view;

    public TalkClickListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ElveRenParentView.getChatEditText(view).setHint("");
        ElveRenParentView.getInputLayout(view).setVisibility(View.VISIBLE);
        ElveRenParentView.setInputShown(view, true);
        view.requestInputFocus(ElveRenParentView.getChatEditText(view));
    }
}
