package com.lorsaria.gonextupgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorsaria.gonextupgrade.metrics.MetricsUtility;

/**
 * Shows the other apps text; back goes to the GoNextUpgrade screen.
 */
public class otherproducts extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherproducts);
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
