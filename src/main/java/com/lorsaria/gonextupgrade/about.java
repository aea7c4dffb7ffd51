package com.lorsaria.gonextupgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorsaria.gonextupgrade.metrics.MetricsUtility;

/**
 * Shows what the app does; back goes to the GoNextUpgrade screen.
 */
public class about extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }

    @Override
    public void onBackPressed() {
        // The screen that opened this one finished itself, so back opens GoNextUpgrade again.
        MetricsUtility.onBackPressedMetrics(this);
        Intent nextScreen = new Intent(getApplicationContext(),
                GoNextUpgrade.class);
        startActivity(nextScreen);
        finish();
    }
}
