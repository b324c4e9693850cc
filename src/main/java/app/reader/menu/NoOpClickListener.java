/*
 * Consumes clicks with no action; the constructor ignores its panel argument.
 */
package app.reader.menu;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

	public NoOpClickListener( SelectionPopup panel ){}
	
	@Override
	public void onClick(View view) {}
	
}
