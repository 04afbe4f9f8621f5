/*
 * Checks that LockScreenServices keeps a LockScreenReceiver registered for screen-off only while
 * the service lives. It also checks that a screen-off broadcast sent through the application
 * reaches that receiver and starts LockScreenActivity in a new task.
 */
package velnelia.a3dlightballsscreenlock;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication.Wrapper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Wrapper screenOffReceiver() {
        // Returns the first registered LockScreenReceiver whose filter has the screen-off action,
        // or null when none does; other receivers are skipped.
        for (Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof LockScreenReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
                return wrapper;
            }
        }
        return null;
    }

    @Test
    public void watchesScreenOffWhileRunning() {
        ServiceController<LockScreenServices> service = Robolectric.buildService(LockScreenServices.class).create();
        assertNotNull(screenOffReceiver());
        service.destroy();
        assertNull(screenOffReceiver());
    }

    @Test
    public void screenOffShowsTheLockScreenInANewTask() {
        Robolectric.buildService(LockScreenServices.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Dynamically registered receivers get the broadcast through the main looper, so it must
        // run before the started activity can be read.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // Masking tests this one flag and lets any other flags be set too.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
