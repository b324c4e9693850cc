/*
 * No-op click handler. BaseFragment sets it on its root view so the root absorbs taps.
 */
package app.exam.sync;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(BaseFragment fragment) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
