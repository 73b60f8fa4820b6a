/*
 * Tracks whether the activity is in the foreground. Each pause posts message 1 on the shared
 * DelayedTaskManager handler with a 5000 ms delay, and each resume of any BaseActivity cancels
 * that message and notifies AppLifecycleTracker.
 */
package com.tellalia.mynameclockwidget;

import com.general.utils.android.VerboseActivity;

import unnamed.AppLifecycleTracker;
import unnamed.DelayedTaskManager;

public class BaseActivity extends VerboseActivity {

    protected boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        DelayedTaskManager.getInstance().cancel(1);
        AppLifecycleTracker.getInstance().listener.onAppResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        DelayedTaskManager.getInstance().handler.sendEmptyMessageDelayed(1, 5000L);
    }

}
