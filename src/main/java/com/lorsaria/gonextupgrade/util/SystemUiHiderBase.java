package com.lorsaria.gonextupgrade.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * The {@link SystemUiHider} for before Honeycomb: hides and shows the status bar through the
 * window's FLAG_FULLSCREEN.
 */
public class SystemUiHiderBase extends SystemUiHider {

    /** Whether the system UI is currently visible. */
    private boolean mVisible = true;

    protected SystemUiHiderBase(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);
    }

    /**
     * Nothing to set up: the window flags are set in hide and show.
     */
    @Override
    public void setup() {
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void hide() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVisible(false);
    }

    @Override
    public void show() {
        mActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVisible(true);
    }

    private void setVisible(boolean visible) {
        mVisible = visible;
        if (mOnVisibilityChangeListener != null) {
            mOnVisibilityChangeListener.onVisibilityChange(visible);
        }
    }
}
