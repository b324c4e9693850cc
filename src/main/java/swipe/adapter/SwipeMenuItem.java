/*
 * Plain holder for one menu entry's id, icon, background, title and size. All fields are public,
 * and only icon and title have getters.
 */
package swipe.adapter;

import android.graphics.drawable.Drawable;

/**
 * 设置菜单项属性：图片、文字、大小、背景
 */
public class SwipeMenuItem {
	
	public int id;
	public Drawable icon;
	public Drawable background;
	public String title;
	public int width;
	public int height;
	
	public Drawable getIcon() {
		return icon;
	}
	public String getTitle() {
        return title;
    }
}
