/*
 * Rounds the chosen corners of an ImageView. draw() paints the normal image into an offscreen
 * ARGB_4444 bitmap, erases a corner region outside a quarter-ellipse for each enabled corner, then
 * copies the bitmap onto the real canvas. initAttributes sets the radii, the corner flags and the
 * two paints in each constructor. A new bitmap is created and recycled on every draw.
 */
package com.tools.custom_view;

import app.common.DisplayUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.stk.R;

/**
 * Round Angle ImageView
 */
public class C2RoundAngleImageView extends ImageView {
    public Paint borderPaint; // 用于擦除边界外多余的图像
    public Paint clearPaint; // 绘制结果位图

    //边角宽和高
    public int cornerRadiusX = 8;
    /**
     * Both radii start as the value 8 passed to DisplayUtil.dpToPx in initAttributes and are
     * replaced by its result or by attribute values.
     */
    public int cornerRadiusY = 8;

    /**
     * Each flag enables one corner; all four default to true.
     */
    public boolean roundTopRight = true;
    public boolean roundTopLeft = true;
    public boolean roundBottomRight = true;
    public boolean roundBottomLeft = true;

    public C2RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public C2RoundAngleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public C2RoundAngleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 设置白色板笔和擦除笔
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Passes the current field values through DisplayUtil.dpToPx, so running this again on the
        // same instance would convert the already converted values a second time.
        cornerRadiusX = DisplayUtil.dpToPx(context, cornerRadiusX);
        cornerRadiusY = DisplayUtil.dpToPx(context, cornerRadiusY);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.C2RoundAngleImageView);
            // Indices 5 and 4 override the X and Y radii in pixels; indices 3 to 0 set top-right,
            // bottom-right, top-left and bottom-left, each defaulting to true.
            cornerRadiusX = a.getDimensionPixelSize(5, cornerRadiusX);
            cornerRadiusY = a.getDimensionPixelSize(4, cornerRadiusY);

            roundTopRight = a.getBoolean(3, true);
            roundBottomRight = a.getBoolean(2, true);
            roundTopLeft = a.getBoolean(1, true);
            roundBottomLeft = a.getBoolean(0, true);
            a.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        // DST_OUT keeps destination pixels only where the source is transparent, so filling a path
        // with this opaque paint clears those pixels; anti-aliasing softens the arc edge.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint = new Paint();
        // Plain source-over paint, used only to copy the finished bitmap.
        clearPaint.setXfermode(null);
    }

    /**
     * 绘制View图形
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            // Bitmap.createBitmap rejects zero sizes, so nothing is drawn until the view has a
            // size.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(bitmap);
            // Renders the whole ImageView into the offscreen bitmap, so corner erasing never
            // touches the parent's canvas.
            super.draw(c);

            if(roundTopLeft) drawTopLeftCorner(c);
            if(roundBottomLeft) drawBottomLeftCorner(c);
            if(roundTopRight) drawTopRightCorner(c);
            if(roundBottomRight) drawBottomRightCorner(c);

            canvas.drawBitmap(bitmap, 0, 0, clearPaint);
            // Freed right after copying; the next draw creates a fresh bitmap.
            bitmap.recycle();
        } catch (Throwable throwable) {
            // Any failure, including running out of memory for the bitmap, is printed and leaves
            // the view undrawn for that frame.
            throwable.printStackTrace();
        }

    }

    /**
     * 画右上角
     */
    public final void drawTopRightCorner(Canvas c) {
        Path p2 = new Path();
        // Encloses the area between the corner and a 90-degree arc of the ellipse in the 2rx by
        // 2ry corner box, from the top edge (-90°) to the right edge (0°). With rx = ry = 24 and
        // width 300 the box is x 252..300, y 0..48.
        p2.moveTo(getWidth(), cornerRadiusY);
        p2.lineTo(getWidth(), 0);
        p2.lineTo(getWidth() - cornerRadiusX, 0);
        RectF oval2 = new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2 + 0);
        p2.arcTo(oval2, -90f, 90f);
        p2.close();
        c.drawPath(p2, borderPaint);
    }

    /**
     * 画右下角
     */
    public final void drawBottomRightCorner(Canvas c) {
        Path p2 = new Path();
        // Same shape at the bottom-right; the arc runs from the right edge (0°) to the bottom edge
        // (90°).
        p2.moveTo(getWidth() - cornerRadiusX, getHeight());
        p2.lineTo(getWidth(), getHeight());
        p2.lineTo(getWidth(), getHeight() - cornerRadiusY);
        RectF oval2 = new RectF(getWidth() - cornerRadiusX * 2,
                getHeight() - cornerRadiusY * 2,
                getWidth(), getHeight());
        p2.arcTo(oval2, 0f, 90f);
        p2.close();
        c.drawPath(p2, borderPaint);
    }

    /**
     * 画左下角
     */
    public final void drawBottomLeftCorner(Canvas c) {
        Path p2 = new Path();
        // Bottom-left variant; the arc runs from the bottom edge (90°) to the left edge (180°).
        p2.moveTo(0, getHeight() - cornerRadiusY);
        p2.lineTo(0, getHeight());
        p2.lineTo(cornerRadiusX, getHeight());
        RectF oval3 = new RectF(0, getHeight() - cornerRadiusY * 2,
                cornerRadiusX * 2 + 0, getHeight());
        p2.arcTo(oval3, 90f, 90f);
        p2.close();
        c.drawPath(p2, borderPaint);
    }

    /***
     * 画左上角
     */
    public final void drawTopLeftCorner(Canvas c) {
        // 画路径，需要四个点，带弧度的路径需要记得关闭
        Path p = new Path();
        p.moveTo(0, cornerRadiusY); // 起点
        p.lineTo(0, 0);
        p.lineTo(cornerRadiusX, 0);
        // 画弧度弧度所在的区域，需要left、top、right、bottom四个点
        RectF oval1 = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
        // 三个参数，第一个是RectF，第二个起始角度，第三个弧度的长度
        p.arcTo(oval1, -90f, -90f);
        // The negative sweep runs the arc counter-clockwise, from the top edge at -90° to the left
        // edge at 180°, ending at the path's start point.
        p.close();
        c.drawPath(p, borderPaint);
    }
}
