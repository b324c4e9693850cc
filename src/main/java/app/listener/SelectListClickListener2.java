/*
 * Click listener installed by SelectListAnimationListener; a click closes the select list of the
 * activity held by that owner.
 */
package app.listener;

import android.view.View;

import com.example.stk.SelectListActivity;

public class SelectListClickListener2 implements View.OnClickListener {
	public final SelectListAnimationListener owner;
	public SelectListClickListener2(SelectListAnimationListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
            SelectListActivity.close(owner.activity);
	}
}
