/*
 * A click listener that does nothing; its constructor takes the parent view but keeps no reference
 * to it.
 */
package app.elveren.ui;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(ElveRenParentView view) {
    }

    @Override
    public void onClick(View view) {
    }
}
