/*
 * Robolectric checks of the analytics hits that checkphone sends through MetricsUtility. They
 * cover the create and resume hits, which carry the tracker id and the screen's class name, and
 * the pause hits, which tell a move to another screen apart from leaving the app. They also check
 * the interstitial's Close value. lastValue pulls a hit's numeric value from the log lines that
 * CheckphoneTest.hits joins.
 */
package com.lorsaria.gonextupgrade.metrics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsaria.gonextupgrade.CheckphoneTest;
import com.lorsaria.gonextupgrade.R;
import com.lorsaria.gonextupgrade.checkphone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MetricsUtilityTest {

    /** The value of the last hit with this action. */
    private static long lastValue(String action) {
        // -1 means that no hit with the action was logged; later matches overwrite earlier ones.
        long value = -1;
        for (String hit : CheckphoneTest.hits().split("\n")) {
            Matcher m = Pattern.compile("value=(\\d+)").matcher(hit);
            // The trailing comma marks where the action ends in the logged hit.
            if (hit.contains("action=" + action + ",") && m.find()) {
                value = Long.parseLong(m.group(1));
            }
        }
        return value;
    }

    @Test
    public void checkScreenHitsTellAMoveFromLeavingTheApp() {
        ActivityController<checkphone> controller = Robolectric.buildActivity(checkphone.class).setup();
        checkphone activity = controller.get();
        String hits = CheckphoneTest.hits();
        assertTrue(hits.contains(activity.getString(R.string.analytics_id)));
        assertTrue(hits.contains("action=Create") && hits.contains("action=Resume"));
        assertTrue(hits.contains("label=checkphone"));

        // Statics outlive a test: clear a jump flag that another test's screen change left set.
        MetricsUtility.setActivityJump(false, activity);
        activity.onUserInteraction();
        controller.pause();
        long sinceInteraction = lastValue("Pause, left application");
        // The pause follows the interaction at once; the 60 s bound only allows for a slow host.
        assertTrue(sinceInteraction >= 0 && sinceInteraction < 60000);

        controller.resume();
        // The about button sets the jump flag, so this pause is logged as a move to another
        // screen.
        activity.findViewById(R.id.aboutbutton2).performClick();
        controller.pause();
        assertTrue(CheckphoneTest.hits().contains("action=Pause, to another screen"));

        // The jump flag is cleared by the pause that read it.
        ShadowLog.clear();
        controller.resume().pause();
        assertTrue(CheckphoneTest.hits().contains("action=Pause, left application"));

        activity.onBackPressed();
        assertTrue(CheckphoneTest.hits().contains("action=Back pressed"));
    }

    @Test
    public void interstitialCloseTellsHowLongTheAdWasOpen() throws Exception {
        checkphone activity = CheckphoneTest.open(0f);
        Thread.sleep(20);
        CheckphoneTest.confirmTest(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        long open = lastValue("Close");
        // The 20 ms sleep falls between the show, done during open, and the close, so the value is
        // at least 20.
        assertTrue(open >= 20 && open < 60000);
    }
}
