/*
 * Tests that drive the app from the launcher intent its manifest declares. The settings screen
 * must list the sound and background preferences with a banner, and ask for overlay permission
 * only when it is missing. A background choice must open WallpaperActivity, whose buttons each
 * store a theme number. Destroying the settings screen must start LockScreenServices.
 */
package velnelia.a3dlightballsscreenlock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.ads.AdView;
import com.velnelia.light.balls.lockscreen.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the background picker that it opens. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<LockSettingActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Failing here means the manifest's launcher entry no longer points at the settings
        // activity.
        assertEquals(LockSettingActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LockSettingActivity.class, launch).setup();
    }

    @Test
    public void launcherOpensSettingsWithPreferencesAndBanner() {
        LockSettingActivity activity = launch().get();
        assertNotNull(activity.findPreference("sound"));
        assertNotNull(activity.findPreference("background"));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void asksForOverlayPermissionOnlyWithoutIt() {
        IntentForResult request = shadowOf(launch().get()).getNextStartedActivityForResult();
        // Robolectric reports overlays as not allowed by default, so the first launch must request
        // the permission for this package with request code 1234.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertEquals(1234, request.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        assertNull(shadowOf(launch().get()).getNextStartedActivityForResult());
    }

    @Test
    public void backgroundOpensWallpaperAndEachButtonStoresItsNumber() {
        ShadowSettings.setCanDrawOverlays(true);
        LockSettingActivity settings = launch().get();
        // Clicks row 1 of the preference list, the second entry, which the test expects to be the
        // background item.
        settings.getListView().performItemClick(null, 1, 1);
        Intent wallpaper = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());

        // Each pair is a button id and the theme number it must store; bg2 and bg9 sample the
        // range.
        int[][] buttonsAndNumbers = {{R.id.bg2, 2}, {R.id.bg9, 9}};
        for (int[] button : buttonsAndNumbers) {
            // A fresh picker is built per button because a click finishes the activity.
            WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, wallpaper).setup().get();
            activity.findViewById(button[0]).performClick();
            // Reading with default 0 makes a missing write fail for both sampled buttons.
            int stored = app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getInt("selecttheme", 0);
            assertEquals(button[1], stored);
            assertEquals("Background Selected", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void leavingSettingsStartsTheLockService() {
        launch().destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenServices.class.getName(), service.getComponent().getClassName());
    }
}
