/*
 * Forwards a view click to the stored callback by casting it to ActionHandler and calling
 * onAction; a null callback makes the click do nothing.
 */
package app.reader.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final DialogHelper.PayQueryCallback action;

    public ActionClickListener(DialogHelper.PayQueryCallback action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            ((ActionHandler) action).onAction();
        }
    }
}
