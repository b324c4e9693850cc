/*
 * Collects the menu items that a createMenu implementation adds. The list starts empty and is
 * exposed as a mutable public field.
 */
package swipe.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuBuilder {

	public Context context;
    /**
     * menu items of this builder
     *
     * @SwipeMenuItem
     */
    public List<SwipeMenuItem> menuItems;

	public SwipeMenuBuilder(Context context) {
		this.context = context;
        this.menuItems = new ArrayList<SwipeMenuItem>();
	}

}
