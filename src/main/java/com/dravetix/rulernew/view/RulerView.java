/*
 * Converts one millimetre to pixels from the display metrics and draws a tick per millimetre from
 * the top, down to the view's height.
 */
package com.dravetix.rulernew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler along the screen's left edge, true to the screen: a tick each millimetre, longer at
 * 5 mm, and a numbered tick each centimetre. One millimetre is TypedValue's COMPLEX_UNIT_MM.
 */
public class RulerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public float getPixelsPerMillimetre() {
        // COMPLEX_UNIT_MM scales by xdpi / 25.4, so on a screen reporting 254 xdpi one millimetre
        // is 10 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mm = getPixelsPerMillimetre();
        paint.setStrokeWidth(Math.max(1, mm / 6));
        paint.setTextSize(mm * 3);
        for (int i = 0; i * mm <= getHeight(); i++) {
            float y = i * mm;
            float length = i % 10 == 0 ? mm * 6 : i % 5 == 0 ? mm * 4.5f : mm * 3;
            canvas.drawLine(0, y, length, y, paint);
            // The zero tick gets no number. The label for centimetre n sits 7 mm in and one
            // millimetre below its tick.
            if (i % 10 == 0 && i > 0) {
                canvas.drawText(String.valueOf(i / 10), mm * 7, y + mm, paint);
            }
        }
    }
}
