/*
 * Checks the reminder path under Robolectric. An assignment list stored in shared preferences is
 * turned by BootBroadcastReceiver into alarms. Firing one of those alarms makes
 * LocalNotificationsReceiver post a notification with a custom content view. Tapping that view
 * cancels the notification, sets a preference flag and starts the dashboard. Each test must idle
 * the main looper after sending a pending intent or clicking, so that the resulting broadcast or
 * activity start actually runs before the asserts.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brisaren.smartkidsteacher.receivers.BootBroadcastReceiver;
import com.brisaren.smartkidsteacher.receivers.LocalNotificationsReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds the assignment JSON the receivers parse. The time is formatted to whole seconds in
     * the default time zone, so a start value that carries milliseconds would not come back equal
     * after parsing.
     */
    private static String assignment(int id, String name, long start) {
        return "{\"assignmentId\":" + id + ",\"assignmentName\":\"" + name + "\",\"scheduledDateTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)) + "\"}";
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway FrameLayout parent and reads the
     * reminder TextView. If nothing was posted under the id, it fails with a NullPointerException
     * rather than an assertion.
     */
    private String reminderText(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        FrameLayout parent = new FrameLayout(context);
        return ((TextView) notification.contentView.apply(context, parent).findViewById(R.id.txt_local_notification)).getText().toString();
    }

    @Test
    public void bootSetsBothAlarmsForEachAssignmentThatHasNotStarted() throws Exception {
        // One hour ahead, truncated to whole seconds so that it survives the seconds-only format
        // in assignment; for example, 1700000000123 ms becomes 1700003600000.
        long start = (System.currentTimeMillis() / 1000 + 3600) * 1000;
        // Stores three assignments: id 5 at start, id 6 an hour in the past (start minus 2 h), and
        // id 16 an hour after start. commit() writes synchronously, so the receiver reads the list
        // below.
        context.getSharedPreferences("assignment_shared_pref", 0).edit().putString("AssignmentList",
                "[" + assignment(5, "Maths Test", start) + "," + assignment(6, "Old Test", start - 7200000) + ","
                        + assignment(16, "Science Test", start + 3600000) + "]").commit();
        // Confirms the manifest routes BOOT_COMPLETED for this package to BootBroadcastReceiver;
        // only the first match is checked.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()), 0);
        assertEquals(BootBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);

        new BootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two for each of the two that have not started, none kept apart from another by id alone.
        assertEquals(4, alarms.size());
        // The early reminder fires 15 minutes before start, that is, start minus 900000 ms.
        assertTrue(alarms.stream().anyMatch(alarm -> alarm.getTriggerAtMs() == start - 15 * 60000));
        // The second reminder fires 10 seconds before start.
        assertTrue(alarms.stream().anyMatch(alarm -> alarm.getTriggerAtMs() == start - 10000));

        // Fires the 15-minute alarm's PendingIntent directly; the idle below delivers the
        // broadcast it carries.
        alarms.stream().filter(alarm -> alarm.getTriggerAtMs() == start - 15 * 60000).findFirst().get().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects this reminder under notification id -16. Note the trailing space in the
        // text.
        assertEquals("You have Maths Test assignment in 15 Minute(s) ", reminderText(-16));
    }

    @Test
    public void theStartingNowReminderNamesTheWarRoomAndItsTapCancelsItAndOpensTheApp() {
        // Carries the same extras an alarm would: the assignment JSON, a war-room JSON, the
        // just-before flag and notification id 5.
        Intent alarm = new Intent(context, LocalNotificationsReceiver.class).setAction("ACTION_SHOW_LOCAL_NOTIFICATION")
                .putExtra("SelectedAssignment", assignment(5, "Maths Test", System.currentTimeMillis()))
                .putExtra("SelectedWarRoom", "{\"warRoomId\":9,\"warRoomName\":\"Quiz Room\"}")
                .putExtra("IS_JUST_BEFORE_ASSIGNMENT", true).putExtra("NOTIFICATION_ID", 5);
        new LocalNotificationsReceiver().onReceive(context, alarm);
        // With the just-before flag set, the text names the war room instead of the assignment.
        assertEquals("Your Quiz Room is starting Now ", reminderText(5));

        // Clicks the layout's click target, then idles so its PendingIntent runs. That run removes
        // notification 5, sets IS_FROM_NOTIFICATION, and starts an activity whose action resolves
        // to the dashboard.
        shadowOf(notifications).getNotification(5).contentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.main_layout_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(5));
        assertTrue(context.getSharedPreferences("NOTIFICATION_SHARED_PREF", Context.MODE_PRIVATE).getBoolean("IS_FROM_NOTIFICATION", false));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("activity_to_open_if_in_forground", opened.getAction());
        assertEquals(SmartKidsDashboardActivity.class.getName(), context.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void aReminderShownAgainUnderTheSameIdOpensWhatItNowCarries() {
        // Posts twice under id 5, first "Maths Test", then "Maths Retest". The tap must open the
        // second payload, so the click intent's extras have to be replaced rather than reused.
        for (String name : new String[]{"Maths Test", "Maths Retest"}) {
            new LocalNotificationsReceiver().onReceive(context, new Intent(context, LocalNotificationsReceiver.class).setAction("ACTION_SHOW_LOCAL_NOTIFICATION")
                    .putExtra("SelectedAssignment", assignment(5, name, System.currentTimeMillis()))
                    .putExtra("IS_JUST_BEFORE_ASSIGNMENT", true).putExtra("NOTIFICATION_ID", 5));
        }
        shadowOf(notifications).getNotification(5).contentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.main_layout_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("SelectedAssignment").contains("Maths Retest"));
    }
}
