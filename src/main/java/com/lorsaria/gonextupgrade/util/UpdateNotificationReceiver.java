/*
 * Handles a broadcast by starting UpdateNotificationService, which decides whether an update
 * notification is due.
 */
package com.lorsaria.gonextupgrade.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The incoming intent is ignored, so every broadcast received starts one check.
		context.startService(new Intent(context, UpdateNotificationService.class));
	}

}
