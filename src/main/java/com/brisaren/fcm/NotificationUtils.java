package com.brisaren.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.brisaren.smartkidsteacher.R;

import java.util.Date;

/**
 * Notification util class to display notification on notification tray
 */

public class NotificationUtils {

    static int notificationId;

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Method for building the notification with attached intent
     *
     * @param title   title of notification
     * @param message message to show as body on notification
     * @param intent  intent to be launched on clicking notification
     */

    public void showNotificationMessage(final String title,
                                        final String message, Intent intent) {

        notificationId =
                (int) (new Date().getTime() % Integer.MAX_VALUE);

        if (message == null) {
            return;
        }


        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            final PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            notificationId,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            showSmallNotification(builder, title, message, resultPendingIntent);

        }


    /**
     * Method for building the notification without image attachment
     *
     * @param builder             Builder for creating notification
     * @param title               title of notification
     * @param message             message to show as body on notification
     * @param resultPendingIntent pendingintent to launch upon clicking on notification
     */

    private void showSmallNotification(NotificationCompat.Builder builder, String title,
                                       String message, PendingIntent resultPendingIntent) {

        Notification notification = builder.setTicker(title).setWhen(0)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)

                .setSmallIcon(R.drawable.pushnotification_icon)
                .setChannelId(mContext.getResources().getString(R.string.default_notification_channel_id)).build();

        NotificationManager notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);


    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }


}
