/*
 * A touch sets the arm angle from the finger's position relative to the pivot at the bottom
 * centre. invalidate then redraws the scale, the arm and the rounded angle. The angle starts at
 * 90, straight up.
 */
package com.dravetix.rulernew.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A protractor from 0 to 180 degrees about the middle of the bottom edge; its arm follows the
 * finger and the angle shows at the centre.
 */
public class ProtractorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle = 90;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public float getAngle() {
        return angle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y difference is height minus y because screen y grows downward. A touch 100 pixels
        // right of and 100 pixels above the pivot gives atan2(100, 100) = 45 degrees.
        double degrees = Math.toDegrees(Math.atan2(getHeight() - event.getY(), event.getX() - getWidth() / 2f));
        // Points below the baseline snap to the nearer end: angles from -90 to 0 clamp to 0, and
        // those under -90 become 180.
        angle = (float) Math.max(0, Math.min(180, degrees < -90 ? 180 : degrees));
        invalidate();
        // Returning true keeps the following move events coming to this view, so the arm follows a
        // drag.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight();
        float radius = Math.min(cx, cy) * 0.95f;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(radius / 150);
        for (int a = 0; a <= 180; a++) {
            double r = Math.toRadians(a);
            float inner = radius * (a % 10 == 0 ? 0.88f : a % 5 == 0 ? 0.92f : 0.95f);
            canvas.drawLine(cx + (float) Math.cos(r) * inner, cy - (float) Math.sin(r) * inner,
                    cx + (float) Math.cos(r) * radius, cy - (float) Math.sin(r) * radius, paint);
        }
        double arm = Math.toRadians(angle);
        paint.setColor(Color.rgb(229, 57, 53));
        paint.setStrokeWidth(radius / 80);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(arm) * radius, cy - (float) Math.sin(arm) * radius, paint);
        paint.setTextSize(radius / 6);
        canvas.drawText(Math.round(angle) + "°", cx, cy - radius / 3, paint);
    }
}
