/*
 * A click listener that does nothing; registering it makes the view clickable, so taps stop there.
 */
package app.reader.menu;

import android.view.View;

public class NoOpClickListener2 implements View.OnClickListener {
	public NoOpClickListener2(SelectionPopup selectionPopup) {
	}

	@Override
	public void onClick(View v) {
	}
}
