/*
 * Handles Firebase Cloud Messaging events for the teacher app: token refreshes and incoming
 * messages. On a new token it reads the current instance ID token back from Firebase and posts it,
 * with the signed-in user's email and auth token, to the server through NetworkHandler. On a
 * message with a data payload it turns the data into JSON, sets a push-notification flag in the
 * NOTIFICATION_SHARED_PREF preferences, and posts a tray notification through NotificationUtils.
 * Tapping that notification opens SmartKidsDashboardActivity with the message type and the full
 * JSON. A message without data is only logged.
 */
package com.brisaren.fcm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brisaren.common.ServerConstants;
import com.brisaren.common.Constants;
import com.brisaren.common.SessionManager;
import com.brisaren.network.NetworkHandler;
import com.brisaren.network.NetworkResponseListener;
import com.brisaren.smartkidsteacher.SmartKidsDashboardActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FCMNotificationService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    @Override
    public void onNewToken(String refreshedToken) {

        Log.d(TAG, "Refreshed token: " + refreshedToken);

        /*
          If you want to send messages to this application instance or
          manage this apps subscriptions on the server side, send the
          FireBase Instance ID token to your app server.
        */
        sendRegistrationToServer(refreshedToken);
    }


    /**
     * Persist token to server
     *
     * @param refreshedToken new token
     */

    private void sendRegistrationToServer(String refreshedToken) {

        // The parameter is not what gets sent: the token is fetched again asynchronously from
        // FirebaseInstanceId, and the upload happens inside this completion callback.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {

                try {
                    // getResult throws if the task failed, and a null user profile would throw a
                    // NullPointerException a few lines down; both land in the catch below, so
                    // registration is skipped with only a log line.
                    final String token = task.getResult().getToken();
                    Log.i("fcmdev", "fcm token received");

                    SessionManager sessionManager = new SessionManager(FCMNotificationService.this);
                    JSONObject jsonObject = new JSONObject();
                    // Request body is {"token": <token>, "userId": <email>}, and the same email is
                    // repeated as a header below.
                    jsonObject.put("token",token);
                    jsonObject.put("userId",sessionManager.getUserProfile().getEmail());

                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", sessionManager.getAuthToken());
                    params.put("userId", sessionManager.getUserProfile().getEmail());

                    // registerNotificationDeviceToken takes a plain Context, so it works from this
                    // service; it queues at once with no connectivity check or dialog, a 30 s
                    // timeout and one retry.
                    NetworkHandler.getInstance().registerNotificationDeviceToken(FCMNotificationService.this, ServerConstants.BASE_URL + "FcmAPI/teacherfcmTokenRegistration", jsonObject, params, new NetworkResponseListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());

                        }

                        // Error and no-network results are dropped; in this class the token is
                        // sent again only when onNewToken fires.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onNetworkFailure() {

                        }
                    });
                }catch (Exception e){
                    Log.e(TAG, "sendRegistrationToServer: the token was not registered", e);
                }
            }
        });

    }


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "title: " + remoteMessage.getNotification());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "onMessageReceived: **************************Notification Received************************");
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                // Every data value is a string. For data {"title":"Meeting","body":"At 3"}, title
                // is "Meeting" and body "At 3". With no title key, title becomes "Smart Kids
                // Teacher"; with no body key, body is "" and the notification is still posted,
                // because NotificationUtils stops only on null.
                JSONObject notificationJson = new JSONObject(remoteMessage.getData());

                String title = notificationJson.optString("title", "Smart Kids Teacher");
                notificationJson.optString("description");
                String messageType = notificationJson.optString("messageType");
                String body = notificationJson.optString("body");

                // The foreground check only changes the log line; both branches store the same
                // flag and post the same notification.
                if (isAppOpened()) {
                    Log.i(TAG, "onMessageReceived: ********************App Opened***********************");

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NOTIFICATION_SHARED_PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    Intent intent = new Intent(getApplicationContext(), SmartKidsDashboardActivity.class);
                    intent.putExtra("messageType", messageType);
                    // The whole payload travels as one JSON string extra, for the dashboard to
                    // parse.
                    intent.putExtra("NOTIFICATION_DATA", notificationJson.toString());
                    editor.putBoolean(Constants.IS_FROM_PUSH_NOTIFICATION, true);
                    // commit writes synchronously, so the flag is stored before the notification
                    // can be tapped.
                    editor.commit();
                    showNotificationMessage(getApplicationContext(), title, body, intent);

                } else {
                    Log.i(TAG, "onMessageReceived: ************************App Not Openend***********************");
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NOTIFICATION_SHARED_PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    Intent intent = new Intent(getApplicationContext(), SmartKidsDashboardActivity.class);
                    intent.putExtra("messageType", messageType);
                    intent.putExtra("NOTIFICATION_DATA", notificationJson.toString());
                    editor.putBoolean(Constants.IS_FROM_PUSH_NOTIFICATION, true);
                    editor.commit();
                    showNotificationMessage(getApplicationContext(), title, body, intent);
                }

            } catch (Exception e) {
                // A parse or display failure is printed and the message is dropped.
                e.printStackTrace();
            }


        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Show notification to the user
     *
     * @param context Context from which notification is posted
     * @param title   title of notification
     * @param message notification message to show as body
     * @param intent  intent to attach notification
     */

    private void showNotificationMessage(Context context, String title, String message, Intent intent) {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        // NotificationUtils.showNotificationMessage later calls setFlags again, which replaces
        // these flags with SINGLE_TOP | CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, intent);
    }


    public boolean isAppOpened() {
        // getMyMemoryState fills this object for the current process. An importance of FOREGROUND
        // or VISIBLE counts as opened; any lower importance, such as background or service,
        // returns false.
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        boolean isInForeground =
                myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                        myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;

        return isInForeground;
    }


}
