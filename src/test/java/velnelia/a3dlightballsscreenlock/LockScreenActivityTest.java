/*
 * Robolectric tests that store a theme or sound choice in preferences, build LockScreenActivity
 * through its full start, then check the overlay it shows. They cover the themed background,
 * clock, date and animated hint, swipe-to-unlock with and without the unlock sound, and how phone
 * call states stop and restart LockScreenServices. Views are read from the activity's wrapperView,
 * which the activity adds to the window manager and removes on destroy.
 */
package velnelia.a3dlightballsscreenlock;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelia.light.balls.lockscreen.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void knowTheUnlockSound() {
        // The shadow media player only accepts data sources it has been told about. So the unlock
        // sound's resource URI gets a 200 ms duration and no preparation delay before any activity
        // is built.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.unlock_sound), new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private ActivityController<LockScreenActivity> lockScreen(Integer theme) {
        if (theme != null) {
            // Committed synchronously so the value is stored before setup runs onCreate; a null
            // theme leaves the key unset.
            app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putInt("selecttheme", theme).commit();
        }
        return Robolectric.buildActivity(LockScreenActivity.class).setup();
    }

    private static ImageView background(LockScreenActivity activity) {
        // The background lives in the overlay view, so it is looked up there rather than in the
        // activity's content view.
        return activity.wrapperView.findViewById(R.id.imgBackground);
    }

    private static void swipe(LockScreenActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        ImageView view = background(activity);
        // Down and up share y = 500 and come 100 ms apart, so only the horizontal distance decides
        // the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    @Test
    public void showsChosenBackgroundTimeAndDate() {
        // Sampling the 12-hour clock before and after creation lets the check pass when a minute
        // ends during setup.
        String timeBefore = new SimpleDateFormat("hh:mm").format(new Date());
        LockScreenActivity activity = lockScreen(4).get();
        String timeAfter = new SimpleDateFormat("hh:mm").format(new Date());

        assertEquals(R.drawable.bg4, shadowOf(background(activity).getDrawable()).getCreatedFromResId());
        String time = ((TextView) activity.wrapperView.findViewById(R.id.textView1)).getText().toString();
        assertTrue(time, time.equals(timeBefore) || time.equals(timeAfter));
        assertEquals(new SimpleDateFormat("EEEE MMMM-d-yyyy", Locale.US).format(new Date()),
                ((TextView) activity.wrapperView.findViewById(R.id.textView2)).getText().toString());
        assertNotNull(activity.wrapperView.findViewById(R.id.textView3).getAnimation());
    }

    @Test
    public void missingThemeFallsBackToFirstAndUnknownKeepsLayoutImage() {
        assertEquals(R.drawable.bg1, shadowOf(background(lockScreen(null).get()).getDrawable()).getCreatedFromResId());
        // 42 matches no theme, so the image stays as the layout set it, which is a plain color.
        assertTrue(background(lockScreen(42).get()).getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void swipeRightUnlocksWithSoundAndRemovesOverlay() {
        ActivityController<LockScreenActivity> controller = lockScreen(null);
        LockScreenActivity activity = controller.get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windowManager.getViews().contains(activity.wrapperView));

        // A 200 px swipe to the left must not unlock; the same distance to the right does.
        swipe(activity, 300, 100);
        assertFalse(activity.isFinishing());

        swipe(activity, 100, 300);
        assertTrue(activity.isFinishing());
        assertTrue(LockScreenActivity.mediaPlayer.isPlaying());
        // The overlay stays attached after finish() and leaves the window manager only once
        // destroy has run.
        controller.pause().stop().destroy();
        assertFalse(windowManager.getViews().contains(activity.wrapperView));
    }

    @Test
    public void unlockIsSilentWithSoundOff() {
        // The sound switch lives in the default preferences, apart from the theme's
        // SettingPreference file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound", false).commit();
        LockScreenActivity activity = lockScreen(null).get();
        swipe(activity, 100, 300);
        assertTrue(activity.isFinishing());
        assertFalse(LockScreenActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void ringingStopsTheLockServiceAndIdleStartsItUntilTheLockScreenCloses() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing is set before the activity is built, so its call listener sees it as soon as it
        // registers.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ActivityController<LockScreenActivity> controller = lockScreen(null);
        assertEquals(LockScreenServices.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(LockScreenServices.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        controller.pause().stop().destroy();
        // After destroy, further call states must start and stop nothing, showing the listener is
        // gone with the activity.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
