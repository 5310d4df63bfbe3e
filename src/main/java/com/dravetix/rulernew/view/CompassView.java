/*
 * Draws a ring, tick marks and the four compass points, all turned about the centre by minus the
 * current heading. setmDegree and setLock store their value and call invalidate, so the next
 * onDraw uses it. Writing the public isLock field directly shows only at the next redraw.
 */
package com.dravetix.rulernew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass dial that turns with the heading: north on the dial points to magnetic north.
 * While locked, the dial is drawn in the lock colour.
 */
public class CompassView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDegree;
    public boolean isLock;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public float getDegree() {
        return mDegree;
    }

    /** The heading in degrees; the dial turns the opposite way. */
    public void setmDegree(float degree) {
        mDegree = degree;
        invalidate();
    }

    public void setLock(boolean lock) {
        isLock = lock;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        canvas.save();
        // Turning by minus the heading keeps the dial's north facing north. At heading 90 the dial
        // turns 90 degrees anticlockwise, so north moves to the left.
        canvas.rotate(-mDegree, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 60f);
        paint.setColor(isLock ? Color.rgb(229, 57, 53) : Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // Draws 36 ticks 10 degrees apart, with longer ticks at multiples of 90. The 36 turns add
        // up to 360, so the labels start again from the top, and each later 90-degree turn puts
        // the next point clockwise.
        for (int angle = 0; angle < 360; angle += 10) {
            float inner = angle % 90 == 0 ? radius * 0.8f : radius * 0.9f;
            canvas.drawLine(cx, cy - inner, cx, cy - radius, paint);
            canvas.rotate(10, cx, cy);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 6f);
        String[] points = {"北", "东", "南", "西"};
        for (String point : points) {
            paint.setColor("北".equals(point) ? Color.RED : Color.DKGRAY);
            canvas.drawText(point, cx, cy - radius * 0.55f, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
