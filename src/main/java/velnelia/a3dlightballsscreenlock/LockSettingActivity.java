/*
 * Settings screen built from the preference XML plus a layout that holds a banner ad. On Android M
 * and later, it sends the user to the overlay-permission page if the app cannot yet draw overlays.
 * The lock screen's system-alert window needs that permission. Tapping the "background" preference
 * opens WallpaperActivity. Destroying this screen starts LockScreenServices.
 */
package velnelia.a3dlightballsscreenlock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.velnelia.light.balls.lockscreen.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LockSettingActivity extends PreferenceActivity {

    boolean sound, lockScreen;
    SharedPreferences preferences;
    String imageUri;
    Context cn;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cn = this;
        addPreferencesFromResource(R.xml.preferance);

        // InitAdmobBanner must run after this call, because the adView it looks up is in this
        // layout.
        setContentView(R.layout.activity_lock_setting);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Below M, the overlay permission comes from the manifest at install time, so the
            // check is skipped.
            if (!Settings.canDrawOverlays(this)) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));

                startActivityForResult(intent, 1234);

            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

            /*
            Getting sound preference to check
            whether user want sound or not
             */
        sound = preferences.getBoolean("sound", true);

        lockScreen = preferences.getBoolean("LockScreen", true);

            /*
            Getting wallpaper information from preference.
             */
        imageUri = preferences.getString("imageUri", null);

        InitAdmobBanner();

        // The "background" key must exist in the preference XML, or pref is null and setting the
        // listener throws.
        Preference pref = findPreference("background");

        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(LockSettingActivity.this, WallpaperActivity.class));

                // Returning false lets the preference's default click handling run as well.
                return false;
            }
        });

    }

    /*
    Starting background services when the settings screen closes
     */

    @Override
    protected void onDestroy() {

        // If the service is already running, this only delivers another start request. The
        // keyguard is not disabled again and a second receiver is not registered.
        intent = new Intent(this, LockScreenServices.class);
        startService(intent);

        finish();
        super.onDestroy();
    }

    public void InitAdmobBanner() {

            /*
            Getting adview id from xml for setting banner
             */
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // If the layout has no adView, mAdView is null and this call throws.
        mAdView.loadAd(adRequest);
    }
}
