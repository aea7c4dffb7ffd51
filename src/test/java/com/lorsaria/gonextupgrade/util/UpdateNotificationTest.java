/*
 * Robolectric checks of the update reminder. The boot broadcast starts UpdateNotificationService,
 * and each start of the service compares the time stored in the GONEXT_UPGRADE_PREFERENCES file
 * with the reminder interval. Tests move that stored time back so that a start falls before or
 * after the interval. They then read the posted notification and the update flag in
 * FruitySharedPreferences.
 */
package com.lorsaria.gonextupgrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorsaria.gonextupgrade.GoNextUpgrade;
import com.lorsaria.gonextupgrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotificationTest {

    /**
     * Declared long, so days * DAY_MILLIS is a long product.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Moves the time of the last notification (or first check) this many days back. */
    private void lastShownDaysAgo(int days) {
        // commit writes at once, so the service's next start already reads the moved time.
        app.getSharedPreferences("GONEXT_UPGRADE_PREFERENCES", 0).edit()
                .putLong("SHARED_PREFS_NOTIFICATION_TIME", System.currentTimeMillis() - days * DAY_MILLIS)
                .commit();
    }

    @Test
    public void bootBroadcastStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast; the shadow application then records the service start made by
        // the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateNotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void remindsOnceTheIntervalHasPassed() {
        ServiceController<UpdateNotificationService> service =
                Robolectric.buildService(UpdateNotificationService.class).create();

        // The first check only records the time.
        service.startCommand(0, 1);
        assertEquals(0, shadowOf(manager).size());
        assertFalse(FruitySharedPreferences.isUpdateAvailable(app));

        // The interval is 3 to 8 days: 2 days is always before it, 9 days always after.
        lastShownDaysAgo(2);
        // Each start uses the next start id.
        service.startCommand(0, 2);
        assertEquals(0, shadowOf(manager).size());

        lastShownDaysAgo(9);
        service.startCommand(0, 3);
        // The reminder is posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.notif_title), shadowOf(notification).getContentTitle().toString());
        assertEquals(app.getString(R.string.notif_message), shadowOf(notification).getContentText().toString());
        // Tapping the reminder opens the launcher.
        assertEquals(GoNextUpgrade.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(FruitySharedPreferences.isUpdateAvailable(app));

        // The interval now counts from this notification.
        service.startCommand(0, 4);
        // 0 days after the reminder is below the 3-day minimum, so this start leaves the flag
        // false.
        assertFalse(FruitySharedPreferences.isUpdateAvailable(app));
    }
}
