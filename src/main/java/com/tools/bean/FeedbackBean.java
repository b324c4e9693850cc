/*
 * Pairs a decoded Bitmap with its file path. recycle frees the bitmap's pixels and drops the
 * reference, while the path is kept.
 */
package com.tools.bean;

import android.graphics.Bitmap;

public class FeedbackBean {

	public Bitmap bitmap;
	public String bmpPath;

	public FeedbackBean(Bitmap bitmap, String bmpPath) {
		this.bitmap = bitmap;
		this.bmpPath = bmpPath;
	}

	/**
	 * A second call does nothing, because the field is null after the first one. getBitmap then
	 * returns null.
	 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getBmpPath() {
		return bmpPath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBmpPath(String bmpPath) {
		this.bmpPath = bmpPath;
	}
}
