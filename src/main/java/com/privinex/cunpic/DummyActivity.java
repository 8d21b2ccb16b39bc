/*
 * Routes a notification tap: when the app's task holds no other activity, it starts the activity
 * named in the "kickclass" extra, or SplashActivity, and it finishes in every case. When other
 * activities of the app are already in the task, it starts nothing and leaves them as they are.
 */
package com.privinex.cunpic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import apps.android.pape.prefs.C2dmPrefs;

import java.util.List;

public class DummyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String kickClass = getIntent().getStringExtra("kickclass");

        if (!hasOtherActivities(getApplicationContext())) {
            C2dmPrefs prefs = new C2dmPrefs(getApplicationContext());
            Intent intent = new Intent();
            // The kickclass target is used only while the prefs check flag is set;
            // GCMIntentService sets it before posting the notification.
            if (kickClass != null && prefs.isCheck()) {
                intent.setClassName(getApplicationContext(), kickClass);
                startActivity(intent);
            } else {
                intent.setClassName(getApplicationContext(),
                        "apps.android.pape.activity.SplashActivity");
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Looks at up to 30 running tasks and decides on the first whose top activity is in this
     * package: true only if that task holds more than one activity, this one included. A null list
     * or no matching task gives false.
     */
    private boolean hasOtherActivities(Context context) {
        boolean result = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am
                .getRunningTasks(30);
        if (taskInfo != null) {

            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                if (task.topActivity.getPackageName().equals(
                        context.getPackageName())) {
                    if (1 < task.numActivities) {
                        result = true;
                    }
                    break;
                }
            }
        }
        return result;
    }
}
