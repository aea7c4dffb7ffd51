/*
 * Shows a device-check screen that reads the first core's CPU clock, total RAM from /proc/meminfo
 * and the size of the system partition, displays them, and scores them against fixed minimums for
 * the Android release picked in a spinner. onCreate reads the three figures once into fields. The
 * spinner listener later divides those fields by the chosen release's minimums to get percentages
 * and a pass flag. A confirm dialog then waits five seconds and shows an interstitial ad if one is
 * loaded; the pass or fail popup appears either at once or after the ad closes, with the showad
 * flag linking the two paths. The rest of the activity wires a banner ad, analytics, metrics calls
 * at lifecycle points, navigation buttons and a fullscreen helper that hides the system UI after a
 * delay.
 */
package com.lorsaria.gonextupgrade;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorsaria.gonextupgrade.metrics.MetricsUtility;
import com.lorsaria.gonextupgrade.util.SystemUiHider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * onCreate fills the hardware fields and installs every listener; the spinner, dialog and ad
 * callbacks then read and update the score fields (percentages, TestPass, showad) afterwards.
 */
public class checkphone extends Activity {
    /**
     * When true, showing the system UI or touching the guarded button schedules a hide after
     * AUTO_HIDE_DELAY_MILLIS.
     */
    private static final boolean AUTO_HIDE = true;

    /**
     * Delay in milliseconds before delayedHide hides the system UI again; each new touch on the
     * guarded button restarts it.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * When true, tapping the content view toggles the system UI; otherwise a tap only shows it.
     */
    private static final boolean TOGGLE_ON_CLICK = true;

    private static final int HIDER_FLAGS = 6;

    private SystemUiHider mSystemUiHider;

    /**
     * Label of the spinner's current item; it is compared by reference against the same literals
     * stored in array_spinner.
     */
    private String CurrentSpinnerValue;
    private Spinner s;
    private ImageView androidlogo;
    private TextView textView = null;
    /**
     * Set to 1 when the test flow shows an interstitial, so onAdClosed knows to show the result
     * popup; reset to 0 there.
     */
    private int showad = 0;

    /**
     * Hardware figures read once in onCreate. cpunumber holds the raw scaling_cur_freq value and
     * cpufreq is that value divided by 1000. cpumem is the MemTotal digits divided by 1000, and
     * totalmemory is the system partition size in MiB. cpufreq stays 0 if the read or parse fails.
     */
    private float cpufreq = 0, cpumem = 0, totalmemory = 0, cpunumber;
    /**
     * Counts onItemSelected calls; the test dialog appears only while this is above zero, so the
     * first call shows nothing.
     */
    private int firstrun = 0;
    /**
     * 1 when all three percentages for the last scored release reach 100, else 0; read when a
     * result popup is built.
     */
    private int TestPass = 0;
    /**
     * Each figure as a percentage of the chosen release's minimum; 100 or more means that figure
     * meets it.
     */
    private float perccpufreqCal = 0, perccpumemCal = 0, perctotalmemorycal = 0;
    /**
     * Position last handled; a callback for the same position keeps the previous scores and
     * TestPass.
     */
    private int iCurrentSelection;
    private InterstitialAd interstitialAds=null;

    /**
     * Time in ms of the last user interaction, handed to the pause metrics.
     */
    long userInteractionTime = 0;

    /**
     * Delay in ms between confirming the test dialog and showing the ad or the result.
     */
    private static int LOADING_TIME_OUT = 5000;
    /**
     * Runs the delayed result step; onDestroy clears its queue.
     */
    private Handler mLoadingHandler = new Handler();

    private AdView adView;

    private TextView CPUtest, RAMtest, ROMtest;

    /**
     * Returns the size of the partition holding the system root directory in MiB. It multiplies
     * block count by block size as long, so large partitions cannot overflow int, then divides by
     * 1048576. For example, 262144 blocks of 4096 bytes give 1073741824 bytes, which is 1024.
     */
    public long TotalMemory() {
        StatFs statFs = new StatFs(Environment.getRootDirectory()
                .getAbsolutePath());
        return ((long) statFs.getBlockCount() * (long) statFs.getBlockSize()) / 1048576;
    }

    /**
     * Runs cat on cpu0's scaling_cur_freq and returns everything read from the process output
     * until end of stream. Float.valueOf in onCreate trims surrounding characters up to space,
     * such as the trailing newline, before parsing.
     */
    private String ReadCPUMhz() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            // A failure leaves result empty, so the parse in onCreate throws, the exception is
            // ignored, and cpufreq stays 0.
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Touching a guarded control restarts the hide countdown. Returning false leaves the touch
     * unconsumed, so the view still handles its own click.
     */
    View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }
            return false;
        }
    };
    /**
     * Queue and task behind delayedHide; the task hides the system UI through mSystemUiHider,
     * which onCreate assigns before attaching any listener that can post it.
     */
    Handler mHideHandler = new Handler();
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mSystemUiHider.hide();
        }
    };

    /**
     * Returns the first line of /proc/meminfo, normally the MemTotal line such as "MemTotal:
     * 1873456 kB", or null if opening or reading the file fails.
     */
    public static String getTotalRAM() {

        String load = null;

        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return load;

    }

    public void showInterstitial() {
        interstitialAds.isLoaded();
    }

    @Override
    public void onUserInteraction() {
        // Recorded on each interaction so onPause can report the most recent one.
        userInteractionTime = System.currentTimeMillis();
        super.onUserInteraction();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause together with the last interaction time from onUserInteraction.
        MetricsUtility.onPauseMetrics(this, userInteractionTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        MetricsUtility.onResumeMetrics(this);
    }

    @Override
    public void onBackPressed() {
        MetricsUtility.onBackPressedMetrics(this);
        Intent nextScreen = new Intent(getApplicationContext(),
                GoNextUpgrade.class);
        startActivity(nextScreen);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkphone);

        // Everything below runs once per creation, and the spinner listener relies on cpufreq,
        // cpumem and totalmemory being set before any selection change.
        MetricsUtility.onCreateMetrics(this);

        final View controlsView = findViewById(R.id.fullscreen_checkphone_content_controls);
        final View contentView = findViewById(R.id.fullscreen_checkphone_content);

        Button btmainmenu = (Button) findViewById(R.id.Button_Back);

        Button btotherapps = (Button) findViewById(R.id.otherproductsbutton2);

        Button btabout = (Button) findViewById(R.id.aboutbutton2);

        androidlogo = (ImageView) findViewById(R.id.android_logo);


        final TextView CPU, RAM, ROM, FIRMWARE;

        CPU = (TextView) findViewById(R.id.cpu_value);
        RAM = (TextView) findViewById(R.id.ram_value);
        ROM = (TextView) findViewById(R.id.rom_value);

        FIRMWARE = (TextView) findViewById(R.id.android_value);

        CPUtest = (TextView) findViewById(R.id.cpu_result);
        RAMtest = (TextView) findViewById(R.id.ram_result);
        ROMtest = (TextView) findViewById(R.id.rom_result);

        // Labels in the order the spinner shows them. onItemSelected compares against these same
        // literals, so a renamed label must change in both places.
        String[] array_spinner = new String[11];

        array_spinner[0] = "Donut (1.6)";
        array_spinner[1] = "Eclair (2.1)";
        array_spinner[2] = "Froyo (2.2)";
        array_spinner[3] = "Gingerbread (2.3)";
        array_spinner[4] = "Honeycomb (3.0)";
        array_spinner[5] = "IceCream (4.0)";
        array_spinner[6] = "JellyBean (4.2)";
        array_spinner[7] = "KitKat (4.4)";
        array_spinner[8] = "Lollipop (5.1)";
        array_spinner[9] = "Marshmallow (6.0)";
        array_spinner[10] = "Nougat (7.0)";

        s = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, array_spinner);

        s.setAdapter(adapter);

        // cpu0's current frequency, which sysfs gives in kHz, divided by 1000 gives MHz: 1200000
        // becomes 1200.0. Any parse failure, such as an empty read, is swallowed, leaving cpufreq
        // at 0 and the CPU view at its layout text.
        try {
            cpunumber = Float.valueOf(ReadCPUMhz());

            cpufreq = cpunumber / 1000;

            CPU.setText(Float.toString(cpufreq));


        } catch (Exception e) {
        }


        adView = (AdView) this.findViewById(R.id.adViews);

        // The banner request marks the emulator as a test device, so it receives test ads there;
        // the interstitial request below has no such marker.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        adView.loadAd(adRequest);

        // Only the banner's leave-application event is reported.
        adView.setAdListener(new AdListener() {
            public void onAdLeftApplication() {
                MetricsUtility.onLeftAplicationBannerAd(checkphone.this);
            }
        });


        // The interstitial is loaded once here; the delayed test step shows it only if isLoaded is
        // true when the delay ends.
        interstitialAds = new InterstitialAd(this);

        interstitialAds.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adr = new AdRequest.Builder().build();

        interstitialAds.loadAd(adr);

        final Activity activity = this;

        interstitialAds.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Reported when loading completes, with the time of that moment.
                MetricsUtility.onShowInterstitialAd(System.currentTimeMillis(), checkphone.this);
            }

            @Override
            public void onAdClosed() {
                MetricsUtility.onCloseInterstitialAd(checkphone.this);

                // showad is 1 only when the test flow showed this ad, so closing it presents the
                // pass or fail popup chosen from TestPass. It is reset first, so a later close
                // shows nothing.
                if (showad == 1) {
                    showad = 0;

                    if (TestPass == 1) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                activity).create();
                        View viewalerdialog = LayoutInflater.from(activity)
                                .inflate(R.layout.popup, null);
                        alertDialog.setView(viewalerdialog);
                        // The button handler is empty; an AlertDialog button click dismisses the
                        // dialog, so the button only closes the popup.
                        alertDialog.setButton("Try other version!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });

                        alertDialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                activity).create();
                        View viewalerdialog = LayoutInflater.from(activity)
                                .inflate(R.layout.popup_fail, null);
                        alertDialog.setView(viewalerdialog);
                        alertDialog.setButton("Try other version!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });

                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {
                MetricsUtility.onLeftAplicationInterstitialAd(checkphone.this);
            }
        });


        // Sends one screen-view hit to the tracker named by analytics_id each time the activity is
        // created.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        Tracker t = analytics.newTracker(getString(R.string.analytics_id));
        t.setScreenName("Check Android Screen");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Keeps only the digits of the MemTotal line: "MemTotal:  1873456 kB" becomes "1873456".
        String memTotalDigits;
        {
            String s = getTotalRAM();
            if (s == "")
                s = "1";
            final int length = s.length();
            memTotalDigits = "";
            for (int i = 0; i < length; i++) {
                char c = s.charAt(i);
                if (Character.isDigit(c)) {
                    memTotalDigits = memTotalDigits + c;
                }
            }
        }

        // The reference test is true only when no digit was appended, since memTotalDigits then
        // still holds the same "" literal. Using "1" keeps the parse from failing and gives cpumem
        // 0.001.
        if (memTotalDigits == "")
            memTotalDigits = "1";

        // Dividing the kB figure by 1000 gives roughly MB: 1873456 becomes 1873.456.
        cpumem = Float.valueOf(memTotalDigits) / 1000;

        RAM.setText(Float.toString(cpumem));

        // System partition size in MiB from TotalMemory, widened to float for the percentage math.
        totalmemory = TotalMemory();

        ROM.setText(Float.toString(totalmemory));

        // The release string of the running Android version, shown as is.
        FIRMWARE.setText(Build.VERSION.RELEASE);


        // Records the initial position, so a callback for that position scores nothing; only a
        // different position triggers scoring.
        iCurrentSelection = s.getSelectedItemPosition();

        CurrentSpinnerValue = s.getSelectedItem().toString();

        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                // The == tests below work because getSelectedItem returns the very String objects
                // stored in array_spinner, String.toString returns itself, and the branch labels
                // are the same interned literals.
                CurrentSpinnerValue = s.getSelectedItem().toString();

                // At most one branch matches, and every label in array_spinner has one. Each
                // branch divides cpufreq, cpumem and totalmemory by that release's minimums and
                // multiplies by 100, then passes only if all three reach 100. With cpufreq 1200,
                // cpumem 1873.456 and totalmemory 1024, Nougat gives 100, about 156.1 and about
                // 85.3, so TestPass becomes 0.
                if (iCurrentSelection != position) {

                    if (CurrentSpinnerValue == "Nougat (7.0)") {
                        androidlogo.setImageResource(R.drawable.nougat_icon);
                        perccpufreqCal = (cpufreq / 1200) * 100;
                        perccpumemCal = (cpumem / 1200) * 100;
                        perctotalmemorycal = (totalmemory / 1200) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    // Same scheme with 1500 as the minimum for all three figures.
                    if (CurrentSpinnerValue == "Marshmallow (6.0)") {
                        androidlogo.setImageResource(R.drawable.marshmallow_icon);
                        perccpufreqCal = (cpufreq / 1500) * 100;
                        perccpumemCal = (cpumem / 1500) * 100;
                        perctotalmemorycal = (totalmemory / 1500) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    // Donut is position 0, the spinner's initial item, so it is scored only when
                    // the user returns to it after picking another release.
                    if (CurrentSpinnerValue == "Donut (1.6)") {
                        androidlogo.setImageResource(R.drawable.donut_icon);
                        perccpufreqCal = (cpufreq / 200) * 100;
                        perccpumemCal = (cpumem / 120) * 100;
                        perctotalmemorycal = (totalmemory / 200) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    // The remaining branches differ only in icon and divisors; to change a
                    // release's requirements, edit its three divisors.
                    if (CurrentSpinnerValue == "Eclair (2.1)") {
                        androidlogo.setImageResource(R.drawable.eclair_icon);
                        perccpufreqCal = (cpufreq / 300) * 100;
                        perccpumemCal = (cpumem / 120) * 100;
                        perctotalmemorycal = (totalmemory / 220) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "Froyo (2.2)") {
                        androidlogo.setImageResource(R.drawable.froyo_icon);
                        perccpufreqCal = (cpufreq / 350) * 100;
                        perccpumemCal = (cpumem / 150) * 100;
                        perctotalmemorycal = (totalmemory / 250) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "Gingerbread (2.3)") {
                        androidlogo.setImageResource(R.drawable.gingerbread_icon);
                        perccpufreqCal = (cpufreq / 500) * 100;
                        perccpumemCal = (cpumem / 300) * 100;
                        perctotalmemorycal = (totalmemory / 400) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "Honeycomb (3.0)") {
                        androidlogo.setImageResource(R.drawable.honeycomb);
                        perccpufreqCal = (cpufreq / 600) * 100;
                        perccpumemCal = (cpumem / 300) * 100;
                        perctotalmemorycal = (totalmemory / 400) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "IceCream (4.0)") {
                        androidlogo.setImageResource(R.drawable.icecreamsandwish_icon);
                        perccpufreqCal = (cpufreq / 800) * 100;
                        perccpumemCal = (cpumem / 400) * 100;
                        perctotalmemorycal = (totalmemory / 500) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "JellyBean (4.2)") {
                        androidlogo.setImageResource(R.drawable.jellybean_icon);
                        perccpufreqCal = (cpufreq / 1000) * 100;
                        perccpumemCal = (cpumem / 500) * 100;
                        perctotalmemorycal = (totalmemory / 500) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "KitKat (4.4)") {
                        androidlogo.setImageResource(R.drawable.kitkat_icon);
                        perccpufreqCal = (cpufreq / 800) * 100;
                        perccpumemCal = (cpumem / 512) * 100;
                        perctotalmemorycal = (totalmemory / 700) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }

                    if (CurrentSpinnerValue == "Lollipop (5.1)") {
                        androidlogo.setImageResource(R.drawable.lollipop_icon);
                        perccpufreqCal = (cpufreq / 1000) * 100;
                        perccpumemCal = (cpumem / 1000) * 100;
                        perctotalmemorycal = (totalmemory / 900) * 100;
                        CPUtest.setText(Float.toString(perccpufreqCal));
                        RAMtest.setText(Float.toString(perccpumemCal));
                        ROMtest.setText(Float.toString(perctotalmemorycal));
                        if (perccpufreqCal >= 100 && perccpumemCal >= 100 && perctotalmemorycal >= 100) {
                            TestPass = 1;
                        } else
                            TestPass = 0;
                    }
                }
                // Stored even when unchanged, so the next callback compares against the latest
                // position.
                iCurrentSelection = position;

                // The first callback shows no dialog; each later one offers a test run for the
                // selected label.
                if (firstrun > 0) {
                    new SweetAlertDialog(checkphone.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText(getString(R.string.test_system))
                            .setContentText(CurrentSpinnerValue)
                            .setCustomImage(R.drawable.ic_launcher)
                            .setConfirmText(getString(R.string.test))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    // Confirming turns the same dialog into a loading state; the
                                    // result follows after LOADING_TIME_OUT.
                                    sDialog.setCustomImage(R.drawable.loading_animation)
                                            .setTitleText(getString(R.string.calculating))
                                            .setContentText("")
                                            .setConfirmText(getString(R.string.wait))
                                            .changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);

                                    // Posted on mLoadingHandler so onDestroy can cancel it if the
                                    // screen goes away first.
                                    mLoadingHandler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            sDialog.dismiss();
                                            // A ready ad is shown, and showad is set so onAdClosed
                                            // shows the result afterwards. Otherwise the pass or
                                            // fail popup appears at once, using TestPass as it
                                            // stands when the delay ends.
                                            if (interstitialAds.isLoaded()) {
                                                interstitialAds.show();
                                                showad = 1;
                                            } else if (TestPass == 1) {
                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                        activity).create();
                                                View viewalerdialog = LayoutInflater.from(activity)
                                                        .inflate(R.layout.popup, null);
                                                alertDialog.setView(viewalerdialog);
                                                alertDialog.setButton("Try other version!",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {

                                                            }
                                                        });

                                                alertDialog.show();
                                            } else {
                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                        activity).create();
                                                View viewalerdialog = LayoutInflater.from(activity)
                                                        .inflate(R.layout.popup_fail, null);
                                                alertDialog.setView(viewalerdialog);
                                                alertDialog.setButton("Try other version!",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {

                                                            }
                                                        });

                                                alertDialog.show();
                                            }
                                        }

                                    }, LOADING_TIME_OUT);
                                }
                            }).show();
                }
                // Counted on every callback, including ones for an unchanged position.
                firstrun = firstrun + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btabout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Each navigation button flags the jump in the metrics code, then starts its
                // target screen and finishes this one.
                MetricsUtility.setActivityJump(true, checkphone.this);

                Intent nextScreen = new Intent(getApplicationContext(),
                        about.class);
                startActivity(nextScreen);
                finish();

            }
        });

        btotherapps.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                MetricsUtility.setActivityJump(true, checkphone.this);

                Intent nextScreen = new Intent(getApplicationContext(),
                        otherproducts.class);
                startActivity(nextScreen);
                finish();

            }
        });

        btmainmenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MetricsUtility.setActivityJump(true, checkphone.this);
                Intent nextScreen = new Intent(getApplicationContext(),
                        GoNextUpgrade.class);
                startActivity(nextScreen);
                finish();

            }
        });


        // The hider is created around contentView and set up before the visibility listener is
        // attached and before any tap can toggle it.
        mSystemUiHider = SystemUiHider.getInstance(this, contentView,
                HIDER_FLAGS);
        mSystemUiHider.setup();
        mSystemUiHider
                .setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
                    // Cached values.
                    int mShortAnimTime;
                    int mControlsHeight;

                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
                    public void onVisibilityChange(boolean visible) {
                        // Height and animation time are fetched once and kept in the fields above,
                        // with zero marking a value not fetched yet. Hidden controls slide down by
                        // their own height, and visible ones return to offset 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                            // If the ViewPropertyAnimator API is available
                            // (Honeycomb MR2 and later), use it to animate the
                            // in-layout UI controls at the bottom of the
                            // screen.
                            if (mControlsHeight == 0) {
                                mControlsHeight = controlsView.getHeight();
                            }
                            if (mShortAnimTime == 0) {
                                mShortAnimTime = getResources().getInteger(
                                        android.R.integer.config_shortAnimTime);
                            }
                            controlsView
                                    .animate()
                                    .translationY(visible ? 0 : mControlsHeight)
                                    .setDuration(mShortAnimTime);

                        } else {
                            // If the ViewPropertyAnimator APIs aren't
                            // available, simply show or hide the in-layout UI
                            // controls.
                            controlsView.setVisibility(visible ? View.VISIBLE
                                    : View.GONE);
                        }

                        if (visible && AUTO_HIDE) {
                            // Schedule a hide().
                            delayedHide(AUTO_HIDE_DELAY_MILLIS);
                        }
                    }
                });

        // Set up the user interaction to manually show or hide the system UI.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TOGGLE_ON_CLICK is a constant true, so a tap always toggles.
                if (TOGGLE_ON_CLICK) {
                    mSystemUiHider.toggle();
                } else {
                    mSystemUiHider.show();
                }
            }
        });

        // Upon interacting with UI controls, delay any scheduled hide()
        // operations to prevent the jarring behavior of controls going away
        // while interacting with the UI.
        findViewById(R.id.otherproductsbutton2).setOnTouchListener(
                mDelayHideTouchListener);
    }

    @Override
    public void onDestroy() {
        // Releases the banner ad view before the rest of teardown.
        adView.destroy();
        // A result still pending from the test dialog is dropped, as this screen can no longer
        // show it.
        mLoadingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Cancels any pending hide and posts a new one, so at most one is queued and each call
     * restarts the delay. Two calls 1000 ms apart hide the UI 3000 ms after the second.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
}
