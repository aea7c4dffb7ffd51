package com.lorsaria.gonextupgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Both keys live in one preferences file, and every write commits synchronously, so a read right
 * after a save sees the new value.
 */
public class FruitySharedPreferences {

    /** Name for shared preferences */
    private static final String GONEXT_UPGRADE_PREFERENCES = "GONEXT_UPGRADE_PREFERENCES";
    /**
     * The stored key string differs from the constant name; changing the string orphans timestamps
     * already saved on devices.
     */
    private static final String SHARED_PREFS_NOTIFICATON_TIME = "SHARED_PREFS_NOTIFICATION_TIME";
    private static final String SHARED_PREFS_UPDATE_AVAILABLE = "SHARED_PREFS_UPDATE_AVAILABLE";

    /**
     * Saves current time stamp in shared preferences.
     * @param ctx application context
     */
    private static void saveNotificationShowTime (Context ctx) {
        SharedPreferences.Editor spe = ctx.getSharedPreferences(GONEXT_UPGRADE_PREFERENCES, Context.MODE_PRIVATE).edit();
        spe.putLong(SHARED_PREFS_NOTIFICATON_TIME, System.currentTimeMillis());
        spe.commit();
    }

    /**
     * Method will check if it is time to show notification. This method will read last time stamp
     * stored in shared preferences and compare it with current time, if the elapsed time exceeds
     * given cap value method returns true otherwise it returns false. The result is also stored
     * as the update available flag.
     * @param intervalInSeconds desired cap in seconds
     * @param ctx application context
     * @return boolean false indicating no notification need to be shown, true notification can be shown.
     */
    public static boolean isTimeToShowNotification (float intervalInSeconds, Context ctx) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(GONEXT_UPGRADE_PREFERENCES, Context.MODE_PRIVATE);

        // A stored 0 means no timestamp yet, so the first call only records the time and reports
        // false; the first notification waits a full interval.
        long lastSavedTimeMillis = sharedPrefs.getLong(SHARED_PREFS_NOTIFICATON_TIME, 0);

        // First entry when shared preferences value is not saved previously
        if (lastSavedTimeMillis == 0) {
            saveNotificationShowTime(ctx);
            saveUpdateAvailable(ctx, false);
            return false;
        } else {

            boolean isTimeToShowNotification = false;

            // Calculating time difference
            float timeDiffInSec = (System.currentTimeMillis()-lastSavedTimeMillis)/1000f;
            if (timeDiffInSec > intervalInSeconds) {
                // The timestamp is reset only when the interval has passed, so the next interval
                // counts from the last notification, not the last check.
                saveNotificationShowTime(ctx);
                saveUpdateAvailable(ctx, true);
                isTimeToShowNotification = true;
            } else {
                saveUpdateAvailable(ctx, false);
            }

            return isTimeToShowNotification;
        }
    }

    /**
     * This method save boolean value into shared preferences indicating if update is available or not.
     * @param ctx application context
     * @param value boolean value
     */
    public static void saveUpdateAvailable (Context ctx, boolean value) {
        SharedPreferences.Editor spe = ctx.getSharedPreferences(GONEXT_UPGRADE_PREFERENCES, Context.MODE_PRIVATE).edit();
        spe.putBoolean(SHARED_PREFS_UPDATE_AVAILABLE, value);
        spe.commit();
    }

    /**
     * This method returns boolean value which is saved in preferences, which is true if update is
     * available or false if no update is available.
     * @param ctx application context
     * @return boolean true if update available or false otherwise
     */
    public static boolean isUpdateAvailable (Context ctx) {
        return ctx.getSharedPreferences(GONEXT_UPGRADE_PREFERENCES, Context.MODE_PRIVATE).getBoolean(SHARED_PREFS_UPDATE_AVAILABLE, false);
    }
}
