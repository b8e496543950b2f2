/*
 * A calendar decorator that puts a coloured dot under each day in its date set. spanType selects a
 * horizontal offset from xOffsets. Up to four decorators with spanType 0 to 3 therefore place
 * their dots side by side instead of on top of each other.
 */
package com.brisaren.common;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class EventDecoratorMultiDots implements DayViewDecorator {
    /**
     * Offsets in pixels from the cell's centre, indexed by spanType. A spanType outside 0 to 3
     * throws ArrayIndexOutOfBoundsException when decorate runs.
     */
    private static final int[] xOffsets = {-15, 0, 15, 30};

    private int color = 0;
    private int spanType;
    private float dotRadius;
    private HashSet<CalendarDay> dates;
    private Context context;
    private HashSet<CalendarDay> datesPresent = new HashSet<>();
    CalendarDay currentDay;



    public EventDecoratorMultiDots(int color,float radius,int spanType,Collection<CalendarDay> dates){
        this.color = color;
        this.dotRadius = radius;
        this.dates = new HashSet<>(dates);
        this.spanType = spanType;

    }

    public EventDecoratorMultiDots(Context context,int color,float radius,int spanType,Collection<CalendarDay> dates){
        this.color = color;
        this.context = context;
        this.dotRadius = radius;
        this.dates = new HashSet<>(dates);
        this.spanType = spanType;

    }

    public boolean addDate(CalendarDay date) {
        return dates.add(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        // Only days in the set get the dot, unlike the background-change decorator, which accepts
        // every day.
        return dates.contains(calendarDay);
    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        // For example, spanType 2 gives an offset of 15, so the dot is centred 15 pixels right of
        // the day's middle.
        dayViewFacade.addSpan(new CustomDotSpan(context,color, xOffsets[this.spanType],this.dotRadius));
    }
}
