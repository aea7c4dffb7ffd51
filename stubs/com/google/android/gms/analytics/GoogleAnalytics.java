package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: there is no analytics server here; its trackers write each hit to
 * the Android log.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
