/*
 * Whenever it receives a broadcast, reads the saved assignment list as JSON from shared
 * preferences. For each assignment whose time parses and has not passed, it schedules two wake-up
 * alarms that broadcast ACTION_SHOW_LOCAL_NOTIFICATION to LocalNotificationsReceiver. The first
 * fires 15 minutes before the start and carries the minutes left. The second fires 10 seconds
 * before and is marked IS_JUST_BEFORE_ASSIGNMENT. Both carry the whole list, the chosen assignment
 * and its day as extras. An alarm is scheduled only when no matching PendingIntent exists yet, so
 * an existing one keeps its time and extras.
 */
package com.brisaren.smartkidsteacher.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisaren.pojo.AssignmentEventResponse;
import com.brisaren.common.Constants;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BootBroadcastReceiver extends BroadcastReceiver {
    /**
     * Holds the list decoded from preferences; it is replaced on each call that finds saved JSON
     * and left as is when none is saved.
     */
    ArrayList<AssignmentEventResponse> assignmentsList;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("#Milo on Boot called");
        SharedPreferences assignmentPreferences = context.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String assignmentsJson = assignmentPreferences.getString(Constants.KEY_ASSIGNMENT_LIST, null);
        // Nothing is scheduled when this preference has never been written.
        if (assignmentsJson != null) {
            assignmentsList = new Gson().fromJson(assignmentsJson, new TypeToken<List<AssignmentEventResponse>>() {
            }.getType());
            // Times are read in this pattern in the device's default time zone; a string that does
            // not match throws ParseException, which skips only that assignment.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ArrayList<CalendarDay> eventDayList = new ArrayList<>();
            for (AssignmentEventResponse model : assignmentsList) {
                try {
                    Date testStartTime = dateFormatter.parse(model.getScheduledDateTime());
                    CalendarDay testDay = CalendarDay.from(testStartTime);
                    eventDayList.add(testDay);

                    // A start equal to the current millisecond still counts; assignments that have
                    // already started get no alarms.
                    if (System.currentTimeMillis() <= testStartTime.getTime()) {
                        Intent notificationOffSetIntent = new Intent(context, LocalNotificationsReceiver.class);
                        notificationOffSetIntent.putExtra("Events", new Gson().toJson(assignmentsList));
                        notificationOffSetIntent.putExtra("SelectedAssignment", new Gson().toJson(model));
                        // Only the day of the start is passed on, as the millis of that
                        // CalendarDay's calendar, not the exact start time.
                        notificationOffSetIntent.putExtra("selectedDate", testDay.getCalendar().getTimeInMillis());
                        notificationOffSetIntent.setAction("ACTION_SHOW_LOCAL_NOTIFICATION");
                        // The two alarms for one assignment share the component and action, so
                        // they are kept apart only by request code. The early alarm uses minus
                        // (the id plus 11), which no other assignment's plain id equals, and the
                        // just-before alarm uses the plain id. The same numbers become the
                        // notification ids.
                        int requestCode = model.getAssignmentId();
                        int notifyIdOffset = -(model.getAssignmentId() + 11);
                        notificationOffSetIntent.putExtra("NOTIFICATION_ID", notifyIdOffset);
                        Calendar alarmoffsetStartTime = Calendar.getInstance();
                        alarmoffsetStartTime.setTime(testStartTime);

                        boolean isAlarm1On = false;

                        // If the test starts within the next 15 minutes, report the remaining minutes instead
                        Calendar nxtTime = Calendar.getInstance();
                        nxtTime.setTime(new Date());
                        nxtTime.add(Calendar.MINUTE, 15);
                        if (nxtTime.getTimeInMillis() < alarmoffsetStartTime.getTimeInMillis()) {
                            notificationOffSetIntent.putExtra("TEST_STARTS_IN_TIME", "15");
                        } else {
                            // Example: a start at now plus 10 min 30 s gives a diff of 4 min 30 s,
                            // which toMinutes truncates to 4, so the text is 11.
                            long diff = nxtTime.getTimeInMillis() - alarmoffsetStartTime.getTimeInMillis();
                            notificationOffSetIntent.putExtra("TEST_STARTS_IN_TIME", "" + (15L - TimeUnit.MILLISECONDS.toMinutes(diff)));
                        }
                        // The start is moved back only after the minutes are worked out from the
                        // real start; when the start is within 15 minutes this time is already
                        // past, and AlarmManager delivers a past trigger at once.
                        alarmoffsetStartTime.add(Calendar.MINUTE, -15);
                        // FLAG_NO_CREATE returns null unless a PendingIntent with this request
                        // code, action and component already exists; extras are not compared, so
                        // an older alarm keeps its old extras and time.
                        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, notifyIdOffset, notificationOffSetIntent, PendingIntent.FLAG_NO_CREATE);
                        isAlarm1On = pendingIntent1 != null;
                        if (!isAlarm1On) {
                            System.out.println("#Milo alarm1 set on Boot");
                            pendingIntent1 = PendingIntent.getBroadcast(context, notifyIdOffset, notificationOffSetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            setAlarm(context, alarmoffsetStartTime.getTimeInMillis(), pendingIntent1);
                        }

                        boolean isAlarm2On = false;
                        Intent notificationIntent = new Intent(context, LocalNotificationsReceiver.class);
                        notificationIntent.putExtra("Events", new Gson().toJson(assignmentsList));
                        notificationIntent.putExtra("SelectedAssignment", new Gson().toJson(model));
                        notificationIntent.putExtra("selectedDate", testDay.getCalendar().getTimeInMillis());
                        notificationIntent.setAction("ACTION_SHOW_LOCAL_NOTIFICATION");
                        notificationIntent.putExtra("IS_JUST_BEFORE_ASSIGNMENT", true);
                        notificationIntent.putExtra("NOTIFICATION_ID", requestCode);
                        Calendar alarmStartTime = Calendar.getInstance();
                        alarmStartTime.setTime(testStartTime);
                        // The just-before alarm fires 10 seconds ahead of the start.
                        alarmStartTime.add(Calendar.SECOND, -10);
                        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_NO_CREATE);
                        isAlarm2On = pendingIntent2 != null;

                        if (!isAlarm2On) {
                            System.out.println("#Milo alarm2 set on Boot");
                            pendingIntent2 = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            setAlarm(context, alarmStartTime.getTimeInMillis(), pendingIntent2);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wakes the device at the given wall-clock time; set() is not exact, so the system may deliver
     * the alarm somewhat later, and setting an already scheduled PendingIntent replaces its
     * earlier alarm.
     */
    public void setAlarm(Context context, long timeInMillis, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
    }
}
