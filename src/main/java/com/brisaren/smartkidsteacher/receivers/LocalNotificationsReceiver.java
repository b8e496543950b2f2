/*
 * Handles the two actions these local notifications use. ACTION_SHOW_LOCAL_NOTIFICATION builds a
 * notification from a custom layout and fills its text from the assignment or war-room JSON in the
 * extras. It posts it under an id taken from NOTIFICATION_ID or from that item's id. For
 * just-before notifications, a tap broadcasts ACTION_MOVE_TO_ASSIGNMENT back to this receiver with
 * the extras copied over. That action cancels the notification, stores IS_FROM_NOTIFICATION in
 * shared preferences and opens an activity with the same extras: the in-app action when the app is
 * in the foreground, the launcher activity otherwise.
 */
package com.brisaren.smartkidsteacher.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.brisaren.pojo.AssignmentEventResponse;
import com.brisaren.pojo.NewWarRoom;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.SubjectSelectionListClass;

public class LocalNotificationsReceiver extends BroadcastReceiver {
    /**
     * Fallback notification id: starts at 1 and is overwritten by an assignment or war-room id
     * other than -1; war rooms are read after assignments, so a war-room id wins when both are
     * present.
     */
    int reqCode = 1;
    Bundle extras;
    Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The action is matched ignoring case; any other action is ignored.
            if (intent.getAction().equalsIgnoreCase("ACTION_SHOW_LOCAL_NOTIFICATION")) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.local_notification_layout);
                views.setImageViewResource(R.id.image_notification, R.drawable.launcher_icon);
                final NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setAutoCancel(true);
                builder.setContent(views);
                builder.setSound(alarmSound);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setSmallIcon(R.drawable.launcher_icon);
                // The channel id comes from a string resource; on Android 8 and later the
                // notification only shows if a channel with that id exists.
                builder.setChannelId(context.getResources().getString(R.string.default_notification_channel_id));

                // The tap intent targets this same receiver with the second action, so a tap runs
                // the cancel-and-open branch below instead of opening an activity directly.
                Intent moveToAssignment = new Intent(context, LocalNotificationsReceiver.class);
                moveToAssignment.setAction("ACTION_MOVE_TO_ASSIGNMENT");
                moveToAssignment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no NOTIFICATION_ID extra is given, the assignment's or war room's id is used,
                // else 1, and a notification with the same id replaces the last.
                int notificationId = 1;
                // Without extras, the text and tap intent keep their defaults and the id stays 1.
                if (intent.getExtras() != null) {
                    if (intent.getExtras().containsKey("Events")) {
                        moveToAssignment.putExtra("Events", intent.getExtras().getString("Events"));
                    }
                    if (intent.getExtras().containsKey("WarRoomEvents")) {
                        moveToAssignment.putExtra("WarRoomEvents", intent.getExtras().getString("WarRoomEvents"));
                    }
                    if (intent.getExtras().containsKey("NOTIFICATION_ID")) {
                        // Forwarded as a String, not an int, because the tap branch reads it with
                        // getString and Integer.parseInt; changing one side alone would break the
                        // cancel.
                        moveToAssignment.putExtra("NOTIFICATION_ID", "" + intent.getExtras().getInt("NOTIFICATION_ID"));
                        notificationId = intent.getExtras().getInt("NOTIFICATION_ID");
                    }
                    if (intent.getExtras().containsKey("SelectedAssignment")) {
                        AssignmentEventResponse model = gson.fromJson(intent.getExtras().getString("SelectedAssignment"), AssignmentEventResponse.class);
                        // The JSON is forwarded unchanged; the decoded copy only supplies the name
                        // and id.
                        moveToAssignment.putExtra("SelectedAssignment", intent.getExtras().getString("SelectedAssignment"));
                        if (model != null) {
                            if (model.getAssignmentName() != null) {
                                // Only the key's presence is tested, so the just-before text wins
                                // even if the boolean is false; the order is just-before, then
                                // TEST_STARTS_IN_TIME, then a fixed 15 minutes. With a null name
                                // the text view is left as the layout has it.
                                if (intent.getExtras().containsKey("IS_JUST_BEFORE_ASSIGNMENT")) {
                                    views.setTextViewText(R.id.txt_local_notification, "Your " + model.getAssignmentName() + " is starting Now ");
                                } else if (intent.getExtras().containsKey("TEST_STARTS_IN_TIME")) {
                                    views.setTextViewText(R.id.txt_local_notification, "You have " + model.getAssignmentName() + " assignment in " + intent.getExtras().getString("TEST_STARTS_IN_TIME") + " Minute(s) ");
                                } else {
                                    views.setTextViewText(R.id.txt_local_notification, "You have " + model.getAssignmentName() + " assignment in 15 Minute(s) ");
                                }
                            }
                            if (model.getAssignmentId() != -1) {
                                reqCode = model.getAssignmentId();
                            }
                        }
                    }
                    // Read after the assignment, so when both extras are present the war room's
                    // text and id replace the assignment's.
                    if (intent.getExtras().containsKey("SelectedWarRoom")) {
                        NewWarRoom model = gson.fromJson(intent.getExtras().getString("SelectedWarRoom"), NewWarRoom.class);
                        moveToAssignment.putExtra("SelectedWarRoom", intent.getExtras().getString("SelectedWarRoom"));
                        if (model != null) {
                            if (model.getWarRoomName() != null) {
                                if (intent.getExtras().containsKey("IS_JUST_BEFORE_ASSIGNMENT")) {
                                    views.setTextViewText(R.id.txt_local_notification, "Your " + model.getWarRoomName() + " is starting Now ");
                                } else if (intent.getExtras().containsKey("TEST_STARTS_IN_TIME")) {
                                    views.setTextViewText(R.id.txt_local_notification, "You have " + model.getWarRoomName() + " assignment in " + intent.getExtras().getString("TEST_STARTS_IN_TIME") + " Minute(s) ");
                                } else {
                                    views.setTextViewText(R.id.txt_local_notification, "You have " + model.getWarRoomName() + " assignment in 15 Minute(s) ");
                                }
                            }
                            if (model.getWarRoomId() != -1) {
                                reqCode = model.getWarRoomId();
                            }
                        }
                    }

                    if (intent.getExtras().containsKey("selectedDate")) {
                        moveToAssignment.putExtra("selectedDate", intent.getExtras().getLong("selectedDate"));
                    }
                    // Example: no NOTIFICATION_ID and an assignment with id 7 gives id 7; with id
                    // -1, or with neither item present, the id stays 1.
                    if (!intent.getExtras().containsKey("NOTIFICATION_ID")) {
                        notificationId = reqCode;
                    }
                }
                // The request code is the notification id, so each notification's tap intent stays
                // a separate PendingIntent; a later notification with the same id gives it its
                // extras.
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, moveToAssignment, Intent.FILL_IN_CATEGORIES | Intent.FILL_IN_PACKAGE | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Only just-before notifications get a tap action; the builder has no content
                // intent, so the others are posted with no tap action.
                if (intent.getExtras() != null && intent.getExtras().containsKey("IS_JUST_BEFORE_ASSIGNMENT")) {
                    views.setOnClickPendingIntent(R.id.main_layout_notification, contentIntent);
                }
                // Posting under an id already shown replaces that notification, so the early and
                // just-before alarms of one assignment, which carry different ids, show side by
                // side.
                notificationManager.notify(notificationId, builder.build());
            } else if (intent.getAction().equalsIgnoreCase("ACTION_MOVE_TO_ASSIGNMENT") && intent.getExtras() != null) {
                // The NOTIFICATION_ID extra is the preferred way to dismiss the tapped
                // notification. Without it, the assignment or war-room id is used, which matches
                // the id such a notification was posted with.
                if (intent.getExtras().containsKey("NOTIFICATION_ID")) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Parses the String form set when the notification was built; for a tap on a
                    // just-before notification from the boot alarms, this is the assignment's
                    // plain id.
                    notificationManager.cancel(Integer.parseInt(intent.getExtras().getString("NOTIFICATION_ID")));
                } else {
                    if (intent.getExtras().containsKey("SelectedAssignment")) {
                        AssignmentEventResponse model = gson.fromJson(intent.getExtras().getString("SelectedAssignment"), AssignmentEventResponse.class);
                        if (model != null) {
                            if (model.getAssignmentId() != -1) {
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(model.getAssignmentId());
                            }
                        }
                    }
                    if (intent.getExtras().containsKey("SelectedWarRoom")) {
                        NewWarRoom model = gson.fromJson(intent.getExtras().getString("SelectedWarRoom"), NewWarRoom.class);
                        if (model != null) {
                            if (model.getWarRoomId() != -1) {
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(model.getWarRoomId());
                            }
                        }
                    }

                }
                // commit() writes synchronously, so IS_FROM_NOTIFICATION is stored before the
                // activity below is started.
                SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("NOTIFICATION_SHARED_PREF", Context.MODE_PRIVATE).edit();
                if (SubjectSelectionListClass.getInstance().isAppInForeground(context)) {
                    // An implicit action limited to this app by setPackage; CLEAR_TOP with
                    // SINGLE_TOP hands the intent to an existing matching activity brought to the
                    // top instead of stacking another.
                    Intent activityIfInForeground = new Intent("activity_to_open_if_in_forground");
                    activityIfInForeground.setPackage(context.getPackageName());
                    // NEW_TASK is required because a receiver's context is not an activity.
                    activityIfInForeground.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (intent.getExtras().containsKey("Events")) {
                        activityIfInForeground.putExtra("Events", intent.getExtras().getString("Events"));
                    }
                    if (intent.getExtras().containsKey("WarRoomEvents")) {
                        activityIfInForeground.putExtra("WarRoomEvents", intent.getExtras().getString("WarRoomEvents"));
                    }
                    if (intent.getExtras().containsKey("selectedDate")) {
                        activityIfInForeground.putExtra("selectedDate", intent.getExtras().getLong("selectedDate"));
                    }
                    if (intent.getExtras().containsKey("SelectedAssignment")) {
                        activityIfInForeground.putExtra("SelectedAssignment", intent.getExtras().getString("SelectedAssignment"));
                    }
                    if (intent.getExtras().containsKey("SelectedWarRoom")) {
                        activityIfInForeground.putExtra("SelectedWarRoom", intent.getExtras().getString("SelectedWarRoom"));
                    }
                    editor.putBoolean("IS_FROM_NOTIFICATION", true);
                    editor.commit();
                    context.startActivity(activityIfInForeground);
                } else {
                    PackageManager packageManager = context.getApplicationContext().getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                    // NEW_TASK with CLEAR_TASK drops the app's existing task, so the launcher
                    // activity starts fresh with these extras.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The same five extras are copied as in the foreground branch, so both ways of
                    // opening the app receive the same data.
                    if (intent.getExtras().containsKey("Events")) {
                        launchIntent.putExtra("Events", intent.getExtras().getString("Events"));
                    }
                    if (intent.getExtras().containsKey("WarRoomEvents")) {
                        launchIntent.putExtra("WarRoomEvents", intent.getExtras().getString("WarRoomEvents"));
                    }
                    if (intent.getExtras().containsKey("selectedDate")) {
                        launchIntent.putExtra("selectedDate", intent.getExtras().getLong("selectedDate"));
                    }
                    if (intent.getExtras().containsKey("SelectedAssignment")) {
                        launchIntent.putExtra("SelectedAssignment", intent.getExtras().getString("SelectedAssignment"));
                    }
                    if (intent.getExtras().containsKey("SelectedWarRoom")) {
                        launchIntent.putExtra("SelectedWarRoom", intent.getExtras().getString("SelectedWarRoom"));
                    }
                    editor.putBoolean("IS_FROM_NOTIFICATION", true);
                    editor.commit();
                    context.startActivity(launchIntent);
                }
            }
        }
    }
}
