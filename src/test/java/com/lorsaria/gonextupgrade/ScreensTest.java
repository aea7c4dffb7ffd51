/*
 * Robolectric checks of the screens' navigation. The launcher's check button must start checkphone
 * and finish the launcher. Back on about or otherproducts must start GoNextUpgrade, finish that
 * screen and log a Back pressed hit labelled with its class name.
 */
package com.lorsaria.gonextupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherOpensTheCheckScreen() {
        GoNextUpgrade activity = Robolectric.setupActivity(GoNextUpgrade.class);
        activity.findViewById(R.id.check_version).performClick();
        assertEquals(checkphone.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutAndOtherAppsGoBackToTheLauncher() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(about.class, otherproducts.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.onBackPressed();
            assertEquals(GoNextUpgrade.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // The log keeps the first screen's hits during the second pass, so the label check is
            // what ties a hit to each screen.
            assertTrue(CheckphoneTest.hits().contains("action=Back pressed"));
            assertTrue(CheckphoneTest.hits().contains("label=" + screen.getSimpleName()));
        }
    }
}
