package com.lorsaria.gonextupgrade.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lorsaria.gonextupgrade.GoNextUpgrade;
import com.lorsaria.gonextupgrade.R;

import java.util.Random;

public class UpdateNotificationService extends Service {

    private NotificationManager mManager;

    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        int MIN_TIME = 72; // Minimum number of hours before notification can show
        Random random = new Random();
        // nextInt(121) yields 0 to 120 extra hours, so the interval is 72 to 192 hours, or 3 to 8
        // days.
        int n = random.nextInt(5*24+1); // Random extra hours, up to 5 days
        int nextTimeToShowInHours = MIN_TIME + n;

        // For example, 100 hours gives 360000 s; the int product is at most 691200, so it cannot
        // overflow.
        float nextTimeToShowInSeconds = nextTimeToShowInHours*60*60; // Time value in seconds

        // The interval is redrawn on every start, so each check compares against a different
        // random threshold.
        if (FruitySharedPreferences.isTimeToShowNotification(nextTimeToShowInSeconds, getApplicationContext())) {
            mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(getApplicationContext(), GoNextUpgrade.class);
            Notification notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.notif_first_text), System.currentTimeMillis());

            // Brings an existing GoNextUpgrade to the front instead of stacking another instance.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.setLatestEventInfo(getApplicationContext(), getResources().getString(R.string.notif_title), getResources().getString(R.string.notif_message), pendingIntent);
            // A fixed id of 0 makes each new notification replace the previous one.
            mManager.notify(0, notification);
        }

        // The check is done, so the service stops; it is not restarted, and the next broadcast
        // triggers the next check.
        stopSelf();
        return START_NOT_STICKY;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
