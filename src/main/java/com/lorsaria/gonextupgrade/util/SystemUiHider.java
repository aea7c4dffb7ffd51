package com.lorsaria.gonextupgrade.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Shows and hides the system UI of an activity. {@link #getInstance} picks the implementation for
 * the running Android version.
 */
public abstract class SystemUiHider {

    /** The activity whose system UI is shown and hidden. */
    protected Activity mActivity;

    /** The view on which the system UI visibility flags are set. */
    protected View mAnchorView;

    /** Flags given by the client; see SystemUiHiderHoneycomb for their meaning. */
    protected int mFlags;

    /** Told each time the system UI is shown or hidden. */
    protected OnVisibilityChangeListener mOnVisibilityChangeListener;

    /**
     * Returns a SystemUiHiderHoneycomb from Honeycomb on, else a SystemUiHiderBase.
     */
    public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new SystemUiHiderHoneycomb(activity, anchorView, flags);
        } else {
            return new SystemUiHiderBase(activity, anchorView, flags);
        }
    }

    protected SystemUiHider(Activity activity, View anchorView, int flags) {
        mActivity = activity;
        mAnchorView = anchorView;
        mFlags = flags;
    }

    /** Sets up the hider; called once, before hide or show. */
    public abstract void setup();

    public abstract boolean isVisible();

    public abstract void hide();

    public abstract void show();

    /** Hides the system UI when it is visible, else shows it. */
    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mOnVisibilityChangeListener = listener;
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }
}
