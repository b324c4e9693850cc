package com.tools.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress / max, with the percentage in the
 * middle while the text is enabled. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final RectF oval = new RectF();
	public int roundColor = 0xffe0e0e0;
	public int roundProgressColor = 0xff439bff;
	public int max = 100;
	public int progress;
	public boolean textEnable = true;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	public void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float roundWidth = Math.min(getWidth(), getHeight()) / 10f;
		float radius = Math.min(centerX, centerY) - roundWidth / 2;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setColor(roundProgressColor);
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		if (textEnable) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setTextSize(radius / 2);
			String text = (int) (100f * progress / max) + "%";
			float textWidth = paint.measureText(text);
			canvas.drawText(text, centerX - textWidth / 2, centerY + paint.getTextSize() / 3, paint);
		}
	}

	public synchronized void setMax(int max) {
		this.max = max;
		this.progress = Math.min(this.progress, max);
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setCricleColor(int color) {
		this.roundColor = color;
		postInvalidate();
	}

	public void setTextEnable(boolean enable) {
		this.textEnable = enable;
		postInvalidate();
	}
}
