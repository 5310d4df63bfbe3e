/*
 * Draws an outer rim, a centre ring and a bubble placed by getBubbleCenter from the public point
 * field. Writing point doesn't call invalidate, so the bubble moves only on the next draw.
 */
package com.dravetix.rulernew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round bubble level. point holds the tilt in degrees (x roll, y pitch); the bubble moves
 * from the centre by that tilt, up to the rim at MAX_ANGLE, and turns green when level.
 */
public class LevelView extends View {
    public static final float MAX_ANGLE = 45f;
    public PointF point = new PointF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bubble's centre in view pixels, kept inside the circle. */
    public PointF getBubbleCenter() {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float travel = Math.min(cx, cy) * 0.8f;
        float dx = point.x / MAX_ANGLE;
        float dy = point.y / MAX_ANGLE;
        float length = (float) Math.hypot(dx, dy);
        // Scaling back to length 1 keeps the direction while holding the bubble at the end of its
        // travel. For example, point (30, 40) gives (0.67, 0.89) with length 1.11, which scales to
        // (0.6, 0.8). In a 400-pixel square the travel is 160, giving a centre of (296, 328).
        if (length > 1) {
            dx /= length;
            dy /= length;
        }
        return new PointF(cx + dx * travel, cy + dy * travel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 50f);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius * 0.98f, paint);
        canvas.drawCircle(cx, cy, radius * 0.2f, paint);
        PointF bubble = getBubbleCenter();
        // Level means both angles are under 1 degree; the bubble then takes the green colour,
        // otherwise the other one.
        boolean level = Math.abs(point.x) < 1 && Math.abs(point.y) < 1;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(level ? Color.rgb(67, 160, 71) : Color.rgb(255, 193, 7));
        // At radius 0.18 a centred bubble fits inside the centre ring at 0.2. At full travel, 0.8
        // + 0.18 reaches the rim at 0.98.
        canvas.drawCircle(bubble.x, bubble.y, radius * 0.18f, paint);
    }
}
