package com.privinex.cunpic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a push message broadcast, with its extras, to GCMIntentService.
 */
public class GCMReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClass(context, GCMIntentService.class));
	}
}
