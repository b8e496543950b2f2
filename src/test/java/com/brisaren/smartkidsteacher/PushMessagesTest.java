/*
 * Covers FCMNotificationService. A new token is registered on the stub server for the logged-in
 * teacher. A data message is posted as a notification whose tap opens the dashboard, which
 * forwards once to NotificationDisplayActivity and clears the shared-preference flag that triggers
 * the forward.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaren.fcm.FCMNotificationService;
import com.brisaren.fcm.NotificationDisplayActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void aNewTokenIsRegisteredForTheLoggedInTeacher() {
        TestServer.login(RuntimeEnvironment.getApplication());
        FCMNotificationService service = Robolectric.buildService(FCMNotificationService.class).create().get();
        // The argument is "refreshed", but the server is expected to record the FirebaseInstanceId
        // token, as the assertion below compares.
        service.onNewToken("refreshed");
        // Registration runs in the background, so the test waits until the stub server has a token
        // for the teacher's email.
        TestServer.waitFor(() -> TestServer.SERVER.deviceToken(TestServer.EMAIL) != null);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, TestServer.SERVER.deviceToken(TestServer.EMAIL));
    }

    @Test
    public void aDataMessageIsPostedAndItsTapShowsTheMessageThroughTheHomeGrid() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Holiday");
        data.put("body", "School is closed on Monday");
        data.put("messageType", "info");
        // The title and body fill the system notification, while the nested notification JSON
        // carries the title, message and image URL shown by the display screen.
        data.put("notification", "{\"title\":\"Holiday notice\",\"message\":\"Closed on Monday.\",\"imageUrl\":\""
                + TestServer.SERVER.baseUrl() + "images/img1\"}");
        Robolectric.buildService(FCMNotificationService.class).create().get().onMessageReceived(new RemoteMessage("sender", data, null));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Holiday", shadowOf(notification).getContentTitle().toString());
        assertEquals("School is closed on Monday", shadowOf(notification).getContentText().toString());

        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        // The intent saved in the pending intent is the one that would run on a tap, and it
        // targets the dashboard.
        Intent opened = tap.getSavedIntent();
        assertEquals(SmartKidsDashboardActivity.class.getName(), opened.getComponent().getClassName());
        SmartKidsDashboardActivity dashboard = Robolectric.buildActivity(SmartKidsDashboardActivity.class, opened).setup().get();
        Intent display = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NotificationDisplayActivity.class.getName(), display.getComponent().getClassName());
        // Read with a default of true, so a missing key also fails; the flag must be false once
        // the dashboard has forwarded.
        assertFalse(context.getSharedPreferences("NOTIFICATION_SHARED_PREF", Context.MODE_PRIVATE).getBoolean("IS_FROM_PUSH_NOTIFICATION", true));

        NotificationDisplayActivity shown = Robolectric.buildActivity(NotificationDisplayActivity.class, display).setup().get();
        assertEquals("Holiday notice", ((TextView) shown.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Closed on Monday.", ((TextView) shown.findViewById(R.id.notificationMessage)).getText().toString());
        ImageView image = shown.findViewById(R.id.notificationUrl);
        // The image comes from the imageUrl in the message, served by the stub server.
        TestServer.waitFor(() -> image.getDrawable() != null);
        shown.findViewById(R.id.backArrow).performClick();
        assertTrue(shown.isFinishing());

        // The forward happens once: a second dashboard built from the same intent starts nothing.
        SmartKidsDashboardActivity again = Robolectric.buildActivity(SmartKidsDashboardActivity.class, opened).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
