package app.reader.gift;

import com.tools.custom_view.ElveRenParentView;

import app.reader.ui.PayDialog;

/**
 * Given to the gift pay dialog: its result is posted on the gift view's handler.
 */
public class GiftPayCallback implements PayDialog.PayCallback {
    public final ElveRenParentView host;

    public GiftPayCallback(ElveRenParentView host) {
        this.host = host;
    }
}
