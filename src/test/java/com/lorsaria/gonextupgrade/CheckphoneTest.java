/*
 * Robolectric tests of the checkphone screen, run on the paused main looper so that its timed work
 * runs only when a test advances the clock. open registers a 1024 MiB system partition and forces
 * the CPU clock before any version is picked. confirmTest picks a version, confirms its dialog and
 * stops just short of the result. Assertions read views, the latest dialogs and the
 * GoogleAnalytics log lines that hits gathers.
 */
package com.lorsaria.gonextupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckphoneTest {

    /** Opens the check screen on a 1024 MiB system partition, with the CPU clock in MHz. */
    public static checkphone open(float cpuMhz) throws Exception {
        // 262144 blocks of the shadow's 4096-byte block size make 1024 MiB, which the ROM field
        // shows as 1024.0; the free and available block counts are 0.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 262144, 0, 0);
        checkphone activity = Robolectric.setupActivity(checkphone.class);
        // The private field is set after setup but before any version is chosen, so each later
        // score uses this clock.
        Field cpufreq = checkphone.class.getDeclaredField("cpufreq");
        cpufreq.setAccessible(true);
        cpufreq.setFloat(activity, cpuMhz);
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task that is already due without moving the looper clock; delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(checkphone activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a version, confirms its test dialog, and waits just short of the 5 s calculation. */
    public static void confirmTest(checkphone activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(position);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // At 4999 ms the 5 s calculation is unfinished; a caller that advances 1 ms more sees the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
    }

    /** The colour at the middle of the image that the view shows; asserts that it is opaque. */
    public static int shownColour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // An opaque centre shows that a decoded image is drawn there, so comparing two colours
        // compares real images.
        assertEquals(255, Color.alpha(colour));
        return colour;
    }

    public static String hits() {
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            // One line per logged hit, so tests can search for fields such as action=... or
            // label=...
            hits.append(item.msg).append('\n');
        }
        return hits.toString();
    }

    @Test
    public void showsThePhoneAndScoresTheChosenVersion() throws Exception {
        checkphone activity = open(1200f);

        // 1024.0 comes from the statfs registered in open.
        assertEquals("1024.0", text(activity, R.id.rom_value));
        assertTrue(Float.parseFloat(text(activity, R.id.ram_value)) > 0);
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.android_value));
        assertTrue(hits().contains("screen=Check Android Screen {type=appview}"));
        // The spinner's first callback, at layout, opens no test dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(10);
        idle();
        // Position 10 is Nougat, as the logo and the dialog text confirm; its CPU score at 1200
        // MHz is 100.0.
        assertEquals("100.0", text(activity, R.id.cpu_result));
        assertEquals("85.333336", text(activity, R.id.rom_result));
        ImageView logo = (ImageView) activity.findViewById(R.id.android_logo);
        assertEquals(R.drawable.nougat_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("Nougat (7.0)", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(9);
        idle();
        // Picking another version updates the logo even though the Nougat dialog was never
        // confirmed.
        assertEquals(R.drawable.marshmallow_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void versionLogosAndTestDialogImagesShow() throws Exception {
        // The clock is 0 here because only images are checked.
        checkphone activity = open(0f);
        ImageView logo = (ImageView) activity.findViewById(R.id.android_logo);
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(1);
        idle();
        int eclair = shownColour(logo);
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(8);
        idle();
        // Pixel colours, not resource ids, show that the two logos decode to different images.
        assertNotEquals(eclair, shownColour(logo));

        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) dialog.findViewById(cn.pedant.SweetAlert.R.id.custom_image);
        int icon = shownColour(image);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming swaps the dialog's version icon for the loading animation.
        assertNotEquals(icon, shownColour(image));
        assertEquals(R.drawable.loading_animation, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstResultWaitsForTheAdSecondShowsAtOnce() throws Exception {
        checkphone activity = open(500f);
        // The interstitial's Show hit is already logged once the screen has opened.
        assertTrue(hits().contains("action=Show"));

        // Gingerbread needs 500 MHz: a score of exactly 100 passes.
        confirmTest(activity, 3);
        // At 4999 ms no result dialog is showing yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // At 5000 ms the ad's Close hit is logged and the pass dialog appears.
        assertTrue(hits().contains("action=Close"));
        AlertDialog pass = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.result_pass), ((TextView) shadowOf(pass).getView()).getText().toString());
        assertEquals("Try other version!", pass.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Lollipop needs 1000 MHz; no ad is loaded any more, so the result shows without one.
        confirmTest(activity, 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.result_fail), ((TextView) shadowOf(fail).getView()).getText().toString());
        // 500 MHz against Lollipop's 1000 MHz gives 50.0, a failing score; Gingerbread's 500
        // against 500 gave 100.
        assertEquals("50.0", text(activity, R.id.cpu_result));
    }

    @Test
    public void leavingDuringTheCalculationShowsNoResultLater() throws Exception {
        ActivityController<checkphone> controller = Robolectric.buildActivity(checkphone.class).setup();
        idle();
        confirmTest(controller.get(), 3);
        // Back and destroy fall inside the 5 s calculation. One more ms reaches its end, and no
        // result dialog may then appear for the screen that is gone.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        int[] buttons = {R.id.Button_Back, R.id.aboutbutton2, R.id.otherproductsbutton2};
        // Parallel arrays: each button index pairs with the screen that button must start.
        Class<?>[] screens = {GoNextUpgrade.class, about.class, otherproducts.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh screen is opened for each button, since each click finishes the screen it is
            // on.
            checkphone activity = open(0f);
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void contentTapsToggleSystemUiAndControlsThatHideAgainLater() throws Exception {
        checkphone activity = open(0f);
        View content = activity.findViewById(R.id.fullscreen_checkphone_content);
        View controls = activity.findViewById(R.id.fullscreen_checkphone_content_controls);
        // Hidden means all five flags are set. Shown means only the two layout flags, which keep
        // the content laid out behind the bars.
        int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        int showFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        content.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(hideFlags, content.getSystemUiVisibility());
        // A non-zero height keeps the translation check from passing merely as 0 equals 0.
        assertTrue(controls.getHeight() > 0);
        // After 500 ms the controls have slid down by their full height, out of view.
        assertEquals(controls.getHeight(), controls.getTranslationY(), 0);

        // The second tap shows the UI and the controls; 3 s after the change is reported, on a
        // later frame, they hide by themselves.
        content.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(showFlags, content.getSystemUiVisibility());
        assertEquals(0, controls.getTranslationY(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(hideFlags, content.getSystemUiVisibility());
        assertEquals(controls.getHeight(), controls.getTranslationY(), 0);

        // Touching Other apps pushes the pending hide 3 s back (dispatching the touch itself takes
        // some ms of the host's clock).
        content.performClick();
        // The touch 1000 ms after the tap moves the hide from about 3000 ms to about 4000 ms after
        // that tap: the UI is still shown at 3900 and hidden by 4000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.findViewById(R.id.otherproductsbutton2)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(showFlags, content.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(hideFlags, content.getSystemUiVisibility());
    }
}
