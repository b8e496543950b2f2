package com.brisaren.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ForegroundColorSpan;

import com.brisaren.smartkidsteacher.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarDecoratorsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final CalendarDay day = CalendarDay.from(2024, 0, 5), otherDay = CalendarDay.from(2024, 0, 6);

    /** Decorates a fresh facade (package-private in the library) and returns the spans it was given. */
    private static List<Object> spans(DayViewDecorator decorator) throws Exception {
        Constructor<DayViewFacade> make = DayViewFacade.class.getDeclaredConstructor();
        make.setAccessible(true);
        DayViewFacade facade = make.newInstance();
        decorator.decorate(facade);
        Method getSpans = DayViewFacade.class.getDeclaredMethod("getSpans");
        getSpans.setAccessible(true);
        List<Object> out = new ArrayList<>();
        for (Object span : (List<?>) getSpans.invoke(facade)) {
            Field inner = span.getClass().getDeclaredField("span");
            inner.setAccessible(true);
            out.add(inner.get(span));
        }
        return out;
    }

    /** Draws the span and returns {x, y, radius, paint colour while drawing, paint colour after}. */
    private static float[] draw(Object span, Paint paint) {
        float[] circle = new float[5];
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint p) {
                circle[0] = cx;
                circle[1] = cy;
                circle[2] = radius;
                circle[3] = p.getColor();
            }
        };
        ((CustomDotSpan) span).drawBackground(canvas, paint, 0, 40, 0, 10, 20, "5", 0, 1, 0);
        circle[4] = paint.getColor();
        return circle;
    }

    @Test
    public void multiDotsMarkOnlyTheirDaysWithADotAtTheirOffset() throws Exception {
        EventDecoratorMultiDots decorator = new EventDecoratorMultiDots(ctx, Color.RED, 4f, 2, Arrays.asList(day));
        assertTrue(decorator.shouldDecorate(CalendarDay.from(2024, 0, 5)));
        assertFalse(decorator.shouldDecorate(otherDay));
        assertTrue(decorator.addDate(otherDay));
        assertFalse(decorator.addDate(otherDay));
        assertTrue(decorator.shouldDecorate(otherDay));

        List<Object> spans = spans(decorator);
        assertEquals(1, spans.size());
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        assertArrayEquals(new float[]{35, 24, 4, Color.RED, Color.BLUE}, draw(spans.get(0), paint), 0f);

        // Each span type has its own place beside the others.
        int[] offsets = {-15, 0, 15, 30};
        for (int type = 0; type < 4; type++) {
            Object span = spans(new EventDecoratorMultiDots(Color.RED, 4f, type, Arrays.asList(day))).get(0);
            assertEquals(20 + offsets[type], draw(span, paint)[0], 0f);
        }
    }

    @Test
    public void dotWithColourZeroKeepsThePaintColour() {
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        assertArrayEquals(new float[]{20, 23, 3, Color.GREEN, Color.GREEN}, draw(new CustomDotSpan(0, 0), paint), 0f);
    }

    @Test
    public void backgroundChangeRecoloursEveryDay() throws Exception {
        EventDecoratorBackgroundChange decorator = new EventDecoratorBackgroundChange(ctx, Color.RED, 4f, 0, Arrays.asList(day));
        assertTrue(decorator.shouldDecorate(day));
        assertTrue(decorator.shouldDecorate(otherDay));
        List<Object> spans = spans(decorator);
        assertEquals(1, spans.size());
        assertEquals(ctx.getColor(R.color.calander_grid_color), ((ForegroundColorSpan) spans.get(0)).getForegroundColor());
    }
}
