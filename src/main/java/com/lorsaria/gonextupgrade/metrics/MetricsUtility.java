package com.lorsaria.gonextupgrade.metrics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.lorsaria.gonextupgrade.R;

/**
 * Records the app's use as analytics event hits: one hit per call, whose category and action name
 * the call and whose label is the class name of the screen that made it.
 */
public class MetricsUtility {

    /** Set just before the app moves to another of its screens; read and cleared on pause. */
    private static boolean sActivityJump = false;

    /** When the interstitial ad was shown, for the time it stayed open. */
    private static long sInterstitialShowTime = 0;

    public static void onCreateMetrics(Activity activity) {
        sendEvent(activity, "Screen", "Create", 0);
    }

    public static void onResumeMetrics(Activity activity) {
        sendEvent(activity, "Screen", "Resume", 0);
    }

    /**
     * Tells a move to another screen of the app apart from leaving the app; the value is the time
     * in ms since the user's last interaction.
     */
    public static void onPauseMetrics(Activity activity, long userInteractionTime) {
        long sinceInteraction = System.currentTimeMillis() - userInteractionTime;
        sendEvent(activity, "Screen", sActivityJump ? "Pause, to another screen" : "Pause, left application", sinceInteraction);
        sActivityJump = false;
    }

    public static void onBackPressedMetrics(Activity activity) {
        sendEvent(activity, "Screen", "Back pressed", 0);
    }

    public static void setActivityJump(boolean activityJump, Activity activity) {
        sActivityJump = activityJump;
        sendEvent(activity, "Screen", "Activity jump", activityJump ? 1 : 0);
    }

    public static void onLeftAplicationBannerAd(Activity activity) {
        sendEvent(activity, "Banner ad", "Left application", 0);
    }

    public static void onShowInterstitialAd(long showTime, Activity activity) {
        sInterstitialShowTime = showTime;
        sendEvent(activity, "Interstitial ad", "Show", 0);
    }

    /** The value is the time in ms that the ad stayed open. */
    public static void onCloseInterstitialAd(Activity activity) {
        sendEvent(activity, "Interstitial ad", "Close", System.currentTimeMillis() - sInterstitialShowTime);
    }

    public static void onLeftAplicationInterstitialAd(Activity activity) {
        sendEvent(activity, "Interstitial ad", "Left application", 0);
    }

    private static void sendEvent(Activity activity, String category, String action, long value) {
        GoogleAnalytics.getInstance(activity).newTracker(activity.getString(R.string.analytics_id))
                .send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(activity.getClass().getSimpleName())
                        .setValue(value)
                        .build());
    }
}
