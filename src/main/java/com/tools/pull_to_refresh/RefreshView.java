/*
 * An abstract frame container for refresh headers, whose subclasses fill in the pull, release,
 * loading, completion and reset states.
 */
package com.tools.pull_to_refresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 刷新容器
 */
public abstract class RefreshView extends FrameLayout {

	public RefreshView(Context context) {
		super(context);
	}

	/**
	 * 开始刷新
	 */
	public abstract void startLoading();

	/**
	 * 下拉
	 */
	public abstract void onPull(float step);

	/**
	 * 手指松开的状态下 改变状态
	 */
	public abstract void onRelease();
	
	/**
	 * 重置
	 */
	public abstract void reset();
	
	/**
	 * 刷新完成
	 */
	public abstract void onRefreshComplete();
}
