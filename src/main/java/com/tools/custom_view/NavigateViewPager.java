/*
 * A ViewPager whose drag state lives in public fields that its own touch and page-change listeners
 * read and write. Each constructor registers both listeners, built around this pager. The static
 * getters and setters expose start point, last x, scroll flag, direction flags and target page,
 * and each setter returns the value it stored.
 */
package com.tools.custom_view;

import app.reader.view.NavigatePageChangeListener;
import app.reader.view.NavigateTouchListener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NavigateViewPager extends ViewPager {
	public boolean moveLeft = false;
	public boolean moveRight = false;
	
	public boolean scrolling = false;
	public int startX;
	public int startY;
	public int lastX;
	/**
	 * -1 until setTargetPage stores a page.
	 */
	public int targetPage = -1;

	public OnTouchListener touchListener = new NavigateTouchListener(this);
	
	public OnPageChangeListener pageChangeListener= new NavigatePageChangeListener(this);

	public NavigateViewPager(Context context) {
		super(context);
		// A later setOnPageChangeListener or setOnTouchListener call replaces these listeners.
		setOnPageChangeListener(pageChangeListener);
		setOnTouchListener(touchListener);
	}

	public NavigateViewPager(Context context, AttributeSet arg1) {
		super(context, arg1);
		setOnPageChangeListener(pageChangeListener);
		setOnTouchListener(touchListener);
	}

	public boolean getMoveLeft() {
		return this.moveLeft;
	}

	public boolean getMoveRight() {
		return this.moveRight;
	}

	// 不做任何操作
	public static void clearState(NavigateViewPager navigateViewPager) {
	}
	
	public static int getStartY(NavigateViewPager navigateViewPager) {
		return navigateViewPager.startY;
	}

	public static int getStartX(NavigateViewPager navigateViewPager) {
		return navigateViewPager.startX;
	}

	public static int getLastX(NavigateViewPager navigateViewPager) {
		return navigateViewPager.lastX;
	}

	public static boolean isScrolling(NavigateViewPager navigateViewPager) {
		return navigateViewPager.scrolling;
	}

	public static int getTargetPage(NavigateViewPager navigateViewPager) {
		return navigateViewPager.targetPage;
	}

	/**
	 * startY has a static setter here, but startX and lastX do not.
	 */
	public static int setStartY(NavigateViewPager navigateViewPager, int startY) {
		navigateViewPager.startY=startY;
		return startY;
	}

	public static boolean setMoveLeft(NavigateViewPager navigateViewPager,
			boolean b) {
		navigateViewPager.moveLeft = b;
		return b;
	}

	public static boolean setMoveRight(NavigateViewPager navigateViewPager,
			boolean b) {
		navigateViewPager.moveRight = b;
		return b;
	}

	public static boolean setScrolling(NavigateViewPager navigateViewPager,
			boolean b) {
		navigateViewPager.scrolling = b;
		return b;
	}

	public static int setTargetPage(NavigateViewPager navigateViewPager,
			int currentItem) {
		navigateViewPager.targetPage = currentItem;
		return currentItem;
	}
}
