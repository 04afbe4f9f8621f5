/*
 * Turns a screen-off broadcast into a start of LockScreenActivity; every other action is ignored.
 */
package velnelia.a3dlightballsscreenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LockScreenServices: shows the lock screen each time the screen turns off.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Comparing from the constant side means a broadcast without an action gives false here
        // instead of throwing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

            // A receiver has no task of its own, so the activity needs a new one.
            Intent lockIntent = new Intent(context, LockScreenActivity.class);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);
        }
    }
}
