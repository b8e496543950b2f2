/*
 * A calendar decorator that recolours the text of every day it is asked about. With a context it
 * uses the grid colour resource; without one, it uses the given colour. Its date set does not
 * limit what is decorated. It only records, in datesPresent, which of those dates the calendar has
 * checked.
 */
package com.brisaren.common;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.brisaren.smartkidsteacher.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class EventDecoratorBackgroundChange implements DayViewDecorator {

    private static final int[] xOffsets = {-15, 0, 15, 30};

    private int color = 0;
    private int spanType;
    private float dotRadius;
    private HashSet<CalendarDay> dates;
    private Context context;
    private HashSet<CalendarDay> datesPresent = new HashSet<>();
    CalendarDay currentDay;



    public EventDecoratorBackgroundChange(int color,float radius,int spanType,Collection<CalendarDay> dates){
        this.color = color;
        this.dotRadius = radius;
        // The dates are copied into a new set, so later changes to the caller's collection do not
        // affect this decorator.
        this.dates = new HashSet<>(dates);
        this.spanType = spanType;

    }

    /**
     * With a context, decorate() colours the days with the grid colour; without one (the
     * constructor above), with the given color.
     */
    public EventDecoratorBackgroundChange(Context context,int color,float radius,int spanType,Collection<CalendarDay> dates){
        this.color = color;
        this.context = context;
        this.dotRadius = radius;
        this.dates = new HashSet<>(dates);
        this.spanType = spanType;

    }

    /**
     * Returns false if the date was already present, since the set holds no duplicates.
     */
    public boolean addDate(CalendarDay date) {
        return dates.add(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        if (dates.contains(calendarDay)) {
            datesPresent.add(calendarDay);
        }
        // Returning true for every day means the colour applies to the whole month, not just the
        // listed dates.
        return true;

    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        // ForegroundColorSpan changes the day's text colour; no background is drawn.
        dayViewFacade.addSpan(new ForegroundColorSpan(context == null ? color : ContextCompat.getColor(context, R.color.calander_grid_color)));
    }
}
