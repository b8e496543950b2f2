/*
 * A calendar span that draws one filled dot under a day's text. An optional horizontal offset lets
 * several dots sit side by side. A colour of 0 keeps the paint's current colour, and the radius
 * defaults to 3 unless a constructor sets it.
 */
package com.brisaren.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class CustomDotSpan extends DotSpan {

    private Context context;
    private int color =0;
    private int xOffset = 0;
    private float radius = 3f;
    CustomDotSpan(int color, int xOffset) {
        this.color = color;
        this.xOffset = xOffset;

    }
    CustomDotSpan(int color, int xOffset, float radius) {
        this.color = color;
        this.xOffset = xOffset;
        this.radius = radius;

    }
    CustomDotSpan(Context context, int color, int xOffset, float radius) {
        this.context = context;
        this.color = color;
        this.xOffset = xOffset;
        this.radius = radius;

    }

    @Override public void drawBackground(
            Canvas canvas, Paint paint,
            int left, int right,
            int top, int baseline, int bottom,
            CharSequence charSequence,
            int start, int end, int lineNum
    ) {
        int origColor = paint.getColor();

        if(this.color != 0) {
            paint.setColor(this.color);
        }

        // The centre x uses integer division before the offset. For example, left 0, right 41 and
        // xOffset 15 give 20 + 15 = 35. Placing the centre at bottom + radius makes the dot's top
        // touch the text's bottom edge. The original paint colour is restored afterwards because
        // the paint is shared with other drawing.
        canvas.drawCircle((left + right) / 2 + xOffset, bottom + radius, radius, paint);
        paint.setColor(origColor);

    }


}
