/*
 * Click listener that ignores every click; the constructor drops its activity argument, so the
 * listener keeps no state.
 */
package app.listener;

import android.view.View;

import com.example.stk.BottomShareActivity;

public class BottomShareNoopListener implements View.OnClickListener {

    public BottomShareNoopListener(BottomShareActivity a) {}
    @Override
    public void onClick(View v) {

    }

}
