package com.lorsaria.gonextupgrade.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * An implementation of {@link SystemUiHiderBase} that targets Android
 * 3.0 (Honeycomb) and beyond.
 * 
 * @see com.lorsaria.gonextupgrade.util.SystemUiHiderBase
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {

    /**
     * Variable to check whether the system UI is currently visible.
     */
    private boolean mVisible = true;

    /**
     * Flags passed to {@link View#setSystemUiVisibility(int)} to show the system UI.
     */
    private int mShowFlags;

    /**
     * Flags passed to {@link View#setSystemUiVisibility(int)} to hide the system UI.
     */
    private int mHideFlags;

    /**
     * Flags to compare with current system UI flags.
     */
    private int mTestFlags;

    /**
     * Listener for system UI visibility changes: keeps mVisible and tells the client.
     */
    private View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {

        @Override
        public void onSystemUiVisibilityChange(int flags) {
            mVisible = (flags & mTestFlags) == 0;
            if (mOnVisibilityChangeListener != null) {
                mOnVisibilityChangeListener.onVisibilityChange(mVisible);
            }
        }
    };

    /**
     * Constructor not intended to be called by clients.
     */
    protected SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);

        // Layout flags go into both show and hide flags, so the content layout stays the same when
        // the bars toggle.
        mShowFlags = View.SYSTEM_UI_FLAG_VISIBLE;
        mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

        // Fullscreen requested
        if ((mFlags & 2) != 0) {
            // If the client requested fullscreen, add flags relevant to hiding
            // the status bar. Note that some of these constants are new as of
            // API 16 (Jelly Bean). It is safe to use them, as they are inlined
            // at compile-time and do nothing on pre-Jelly Bean devices.
            mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Fullscreen or navigation hiding requested
        if ((mFlags & 6) != 0) {
            // If the client requested hiding navigation, add relevant flags.
            mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // Mask 6 covers bits 2 and 4, so a fullscreen request also adds navigation hiding.
            mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            mTestFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    /**
     * Setup the listener.
     */
    @Override
    public void setup() {
        // This listener and the flags from hide and show all act on the same anchor view.
        mAnchorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
    }

    /**
     * Hides status bar of context activity i.e. show app in full screen.
     */
    @Override
    public void hide() {
        // setSystemUiVisibility replaces the whole flag set, so hide and show each pass a complete
        // set rather than toggling bits.
        mAnchorView.setSystemUiVisibility(mHideFlags);
    }

    /**
     * Shows status bar of context activity i.e. end app in screen mode.
     */
    @Override
    public void show() {
        mAnchorView.setSystemUiVisibility(mShowFlags);
    }

    /**
     * Will return boolean value indicating whether system UI is visible or not.
     * @return boolean indicating whether system UI is visible or not
     */
    @Override
    public boolean isVisible() {
        return mVisible;
    }
}
