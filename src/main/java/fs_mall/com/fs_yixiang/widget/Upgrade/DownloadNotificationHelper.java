package fs_mall.com.fs_yixiang.widget.Upgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import fs_mall.com.fs_yixiang.R;

/**
 * Shows the upgrade download's progress in one notification, updated in place, since the
 * DownloadManager's own notification is hidden.
 */
public class DownloadNotificationHelper {

    private static final String CHANNEL_ID = "app_upgrade";
    /**
     * One fixed id, so each call replaces the last notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * percent is 0..100; at 100 the notification is no longer ongoing and a tap clears it.
     */
    public static void sendDefaultNotice(Context context, String title, String text, int percent) {
        // From API 26 a notification needs a channel; low importance keeps the updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists keeps the existing one, so this may run
            // on every update.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce alerts only on the first post of this id. While below 100, ongoing
        // keeps the notification from being swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(percent + "%")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(percent < 100)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
