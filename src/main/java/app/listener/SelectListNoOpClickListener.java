/*
 * Click handler whose onClick is empty, so a click on its view has no effect.
 */
package app.listener;

import android.view.View;

import com.example.stk.SelectListActivity;

public class SelectListNoOpClickListener implements View.OnClickListener {
    public SelectListNoOpClickListener(SelectListActivity selectListActivity) {
    }

    @Override
    public void onClick(View view) {
    }
}
