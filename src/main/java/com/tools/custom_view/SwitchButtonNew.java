package com.tools.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: each click flips the state and tells the listener; setState sets it from code
 * without telling the listener.
 */
public class SwitchButtonNew extends View {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchButtonNew switchButton, boolean isChecked);
	}

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final RectF rect = new RectF();
	public boolean checked;
	public OnCheckedChangeListener listener;

	public SwitchButtonNew(Context context) {
		this(context, null);
	}

	public SwitchButtonNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setState(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public boolean performClick() {
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
		return super.performClick();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	public void onDraw(Canvas canvas) {
		float height = getHeight();
		float radius = height / 2;
		rect.set(0, 0, getWidth(), height);
		paint.setColor(checked ? 0xff439bff : 0xffdddddd);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(0xffffffff);
		float centerX = checked ? getWidth() - radius : radius;
		canvas.drawCircle(centerX, radius, radius - height / 15, paint);
	}
}
