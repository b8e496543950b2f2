/*
 * Runs real MaterialCalendarView decorators under Robolectric on January 2024 (month index 0).
 * Each visible day cell is found by walking the view tree. The cell is then drawn onto a Canvas
 * subclass that records every circle as its offset from the centre together with its colour in
 * hex. The tests check which days get dots, their order and colour, and the day text colour. They
 * also check that a dot span puts the paint colour back after drawing.
 */
package com.brisaren.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.brisaren.smartkidsteacher.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class CalendarDecoratorsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The shown month's day cells by day of month. */
    private static Map<Integer, CheckedTextView> days(View view, Map<Integer, CheckedTextView> out) {
        // Only cells that are visible and on screen are taken. Days of other months therefore
        // cannot overwrite a January day with the same number in the map.
        if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect())) {
            out.put(Integer.valueOf(((CheckedTextView) view).getText().toString()), (CheckedTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                days(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** A canvas of the given size that records each dot as "x from centre:colour". */
    private static Canvas recorder(List<String> dots, int width, int height) {
        return new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // width / 2 is integer division, so with the 40-pixel canvas in the last test an x
                // of 50 is recorded as 30.
                dots.add((int) (cx - width / 2) + ":" + Integer.toHexString(paint.getColor()));
            }
        };
    }

    private static List<String> dots(CheckedTextView day) {
        List<String> dots = new ArrayList<>();
        // The canvas width is the text layout's width, so a dot centred under the text is recorded
        // as offset 0.
        day.draw(recorder(dots, day.getLayout().getWidth(), day.getHeight()));
        return dots;
    }

    @Test
    public void aCalendarShowsDotsUnderTheGivenDaysByTypeAndRecoloursEveryDay() {
        MaterialCalendarView calendar = new MaterialCalendarView(activity);
        activity.setContentView(calendar);
        calendar.setCurrentDate(CalendarDay.from(2024, 0, 1));
        EventDecoratorMultiDots tests = new EventDecoratorMultiDots(activity, Color.RED, 4f, 0,
                Arrays.asList(CalendarDay.from(2024, 0, 5), CalendarDay.from(2024, 0, 12)));
        EventDecoratorMultiDots meetings = new EventDecoratorMultiDots(Color.BLUE, 4f, 2, Arrays.asList(CalendarDay.from(2024, 0, 12)));
        calendar.addDecorators(tests, meetings,
                new EventDecoratorBackgroundChange(activity, Color.GREEN, 4f, 0, Arrays.asList(CalendarDay.from(2024, 0, 20))));
        // Decorating happens in work posted to the main looper, so the looper must be run before
        // the cells are read.
        shadowOf(Looper.getMainLooper()).idle();

        Map<Integer, CheckedTextView> days = days(calendar, new TreeMap<>());
        // January has 31 days, so every day of the month must have been found exactly once.
        assertEquals(31, days.size());
        for (Map.Entry<Integer, CheckedTextView> day : days.entrySet()) {
            Spanned text = (Spanned) day.getValue().getText();
            ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            assertEquals(1, colours.length);
            assertEquals(activity.getColor(R.color.calander_grid_color), colours[0].getForegroundColor());
            // The tests decorator uses position 0 and is expected at -15. The meetings decorator
            // uses position 2 and is expected at +15. Day 12 has both, red first, in the order the
            // decorators were added.
            List<String> expected = day.getKey() == 5 ? Arrays.asList("-15:ffff0000")
                    : day.getKey() == 12 ? Arrays.asList("-15:ffff0000", "15:ff0000ff") : Collections.emptyList();
            assertEquals("day " + day.getKey(), expected, dots(day.getValue()));
        }

        // A day added later shows once the calendar runs its decorators again.
        tests.addDate(CalendarDay.from(2024, 0, 6));
        calendar.invalidateDecorators();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("-15:ffff0000"), dots(days(calendar, new TreeMap<>()).get(6)));
    }

    @Test
    public void aRecolouringMadeWithoutAContextUsesItsOwnColour() {
        MaterialCalendarView calendar = new MaterialCalendarView(activity);
        activity.setContentView(calendar);
        calendar.setCurrentDate(CalendarDay.from(2024, 0, 1));
        calendar.addDecorator(new EventDecoratorBackgroundChange(Color.GREEN, 4f, 0, Arrays.asList(CalendarDay.from(2024, 0, 20))));
        shadowOf(Looper.getMainLooper()).idle();
        // Day 3 is not in the decorator's date list, yet it still gets green. The recolouring
        // therefore applies to every day, not only the listed ones.
        Spanned text = (Spanned) days(calendar, new TreeMap<>()).get(3).getText();
        assertEquals(Color.GREEN, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void aDotOfColourZeroTakesThePaintsColourAndEveryDotGivesThePaintBack() {
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        List<String> dots = new ArrayList<>();
        Canvas canvas = recorder(dots, 40, 30);
        // A colour of 0 draws in the paint's own green. The second constructor argument shifts the
        // dot: the centre (0+40)/2=20 plus 30 gives x 50, which is recorded as 30.
        new CustomDotSpan(0, 0).drawBackground(canvas, paint, 0, 40, 0, 10, 20, "5", 0, 1, 0);
        new CustomDotSpan(Color.RED, 30, 5f).drawBackground(canvas, paint, 0, 40, 0, 10, 20, "5", 0, 1, 0);
        assertEquals(Arrays.asList("0:ff00ff00", "30:ffff0000"), dots);
        // After both spans have drawn, the shared Paint must still be green, so each span restores
        // the colour it changed.
        assertEquals(Color.GREEN, paint.getColor());
    }
}
