/*
 * Launcher screen whose pause hits tell MetricsUtility how long ago the user last touched it. Its
 * check button sets the jump flag, starts checkphone and finishes, so the pause that follows is
 * logged as a move to another screen rather than as leaving the app.
 */
package com.lorsaria.gonextupgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorsaria.gonextupgrade.metrics.MetricsUtility;

/**
 * Launcher screen: its one button opens the check screen.
 */
public class GoNextUpgrade extends Activity {

    /**
     * Stays 0 until the first interaction, so a pause before any interaction makes the hit's value
     * the whole current epoch time in ms.
     */
    long userInteractionTime = 0;

    @Override
    public void onUserInteraction() {
        userInteractionTime = System.currentTimeMillis();
        super.onUserInteraction();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads and clears the activity jump flag that the check button sets.
        MetricsUtility.onPauseMetrics(this, userInteractionTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonextupgrade);

        Button btcheck = (Button) findViewById(R.id.check_version);

        btcheck.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Set before startActivity, so the flag is already true when the following pause
                // reads it.
                MetricsUtility.setActivityJump(true, GoNextUpgrade.this);
                Intent nextScreen = new Intent(getApplicationContext(),
                        checkphone.class);
                startActivity(nextScreen);
                finish();

            }
        });
    }
}
