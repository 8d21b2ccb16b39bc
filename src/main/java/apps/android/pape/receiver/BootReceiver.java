/*
 * Forwards every broadcast it receives to NotificationService and passes the intent's action, so
 * the service can tell a boot apart from other triggers.
 */
package apps.android.pape.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import apps.android.pape.service.NotificationService;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
	    NotificationService.startWithAction(context, intent.getAction());
	}

}
