/*
 * Shows a full-screen lock view as a system-alert window above the keyguard. The view has the
 * current time and date, a pulsing text label, and a background chosen by the "selecttheme" int in
 * "SettingPreference". A touch whose finger lifts to the right of where it went down plays an
 * unlock sound when the default "sound" preference is true, then finishes the activity. onDestroy
 * removes the overlay window, stops call-state listening and releases the player. While this
 * screen is open, a PhoneStateListener starts LockScreenServices on an idle call state and stops
 * it when the phone rings.
 */
package velnelia.a3dlightballsscreenlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelia.light.balls.lockscreen.free.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LockScreenActivity extends AppCompatActivity {
    /**
     * Takes the touch listener, so the unlock swipe is only detected on the background image.
     */
    ImageView backGround;
    /**
     * x1 and y1 are set on ACTION_DOWN, and x2 and y2 on ACTION_UP. Only the x values are
     * compared.
     */
    float x1, x2, y1, y2;
    /**
     * Static, so each onCreate replaces it, and onDestroy releases the current instance.
     */
    static MediaPlayer mediaPlayer;
    static SharedPreferences prefs;
    SharedPreferences preferences;
    WindowManager winMan;
    RelativeLayout wrapperView;
    static boolean sound;
    String[] month;
    String[] days;
    TextView timen, dates;
    private ViewPager viewPager;
    ActionBar actionBar;
    TextView txt;
    String week, mon;
    int mDay, mYear, mMonth;
    PhoneListner listner;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SHOW_WHEN_LOCKED lets the window appear over the keyguard. This three-argument
        // constructor gives a MATCH_PARENT width and height, so the overlay covers the screen.
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);

        winMan = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // The layout is inflated into this wrapper, which is added straight to the window manager
        // rather than set as the activity's content view. Views must therefore be looked up on
        // wrapperView, and the wrapper must be removed by hand.
        wrapperView = new RelativeLayout(getBaseContext());

        getWindow().setAttributes(localLayoutParams);

        View.inflate(this, R.layout.activity_lock_screen, wrapperView);
        // A TYPE_SYSTEM_ALERT window needs the overlay permission that LockSettingActivity asks
        // for on Android M and later.
        winMan.addView(wrapperView, localLayoutParams);

        backGround = wrapperView.findViewById(R.id.imgBackground);


        prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // The sound plays unless the user has turned the preference off.
        sound = preferences.getBoolean("sound", true);

        mediaPlayer = MediaPlayer.create(this, R.raw.unlock_sound);

        month = getResources().getStringArray(R.array.mon);

        days = getResources().getStringArray(R.array.days);

        timen = wrapperView.findViewById(R.id.textView1);

        dates = wrapperView.findViewById(R.id.textView2);

        Typeface face = Typeface.createFromAsset(getAssets(), "XpressiveBold.ttf");

        timen.setTypeface(face);

        dates.setTypeface(face);

        Date c = Calendar.getInstance().getTime();

        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 shows as 02:05.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm");
        String formattedDate = df.format(c);

        final Calendar calendar = Calendar.getInstance(Locale.getDefault());

        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so it indexes the month array directly, and
        // that array needs twelve entries.
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        mon = month[mMonth];

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives indexes 0 to 6, so
        // days[0] must be Sunday.
        week = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];

        // The day is not zero-padded, so the 5th shows as "5" between the hyphens.
        dates.setText(week + " " + mon + "-" + mDay + "-" + mYear);

        DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date());

        timen.setText(formattedDate);

        txt = wrapperView.findViewById(R.id.textView3);

        txt.setTypeface(face);

        // Fades between 20% and full opacity over 1000 ms, then back again, repeating forever.
        // This gives a two-second pulse.
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);

        animation.setDuration(1000);
        animation.setStartOffset(20);

        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        txt.startAnimation(animation);

        // A missing key defaults to 1 and shows bg1. A stored value outside 1 to 9 matches no
        // branch, which leaves the image the layout set.
        if (prefs.getInt("selecttheme", 1) == 1)
       {

           backGround.setImageResource(R.drawable.bg1);

       }

       else if (prefs.getInt("selecttheme", 1) == 2)
       {

           backGround.setImageResource(R.drawable.bg2);

       }

        else if (prefs.getInt("selecttheme", 1) == 3)
       {

           backGround.setImageResource(R.drawable.bg3);

       }

        else if (prefs.getInt("selecttheme", 1) == 4)
       {

           backGround.setImageResource(R.drawable.bg4);

       }

        else if (prefs.getInt("selecttheme", 1) == 5)
       {

           backGround.setImageResource(R.drawable.bg5);

       }

        else if (prefs.getInt("selecttheme", 1) == 6)
       {

           backGround.setImageResource(R.drawable.bg6);

       }

        else if (prefs.getInt("selecttheme", 1) == 7)
        {

            backGround.setImageResource(R.drawable.bg7);

        }

        else if (prefs.getInt("selecttheme", 1) == 8)
        {

            backGround.setImageResource(R.drawable.bg8);

        }

        else if (prefs.getInt("selecttheme", 1) == 9)
        {
            backGround.setImageResource(R.drawable.bg9);
        }

        /*
        Applying listner for Incoming call.so that if user in on call then
        lock screen will not display.
         */
        listner = new PhoneListner();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        // While this screen is open, the service is restarted when a call ends and stopped when
        // the phone rings.
        telephonyManager.listen(listner, PhoneStateListener.LISTEN_CALL_STATE);

        // Returning true for every event claims the gesture at ACTION_DOWN, which is what makes
        // the later ACTION_UP arrive here.
        backGround.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent touchevent) {

                switch (touchevent.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        x1 = touchevent.getX();
                        y1 = touchevent.getY();
                        break;

                    case MotionEvent.ACTION_UP:

                        x2 = touchevent.getX();
                        y2 = touchevent.getY();

                        // Any rightward movement unlocks, even a single pixel, and vertical
                        // movement is ignored. A lift at or left of the start point leaves the
                        // screen up.
                        if (x1 < x2) {

                            if (sound == true) {

                                // The sound may still be playing when finish() leads to onDestroy,
                                // which handles that case.
                                mediaPlayer.start();

                            }

                            finish();
                        }

                }

                return true;

            }

        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // finish() alone would leave the overlay on screen, because it was added to the window
        // manager rather than to the activity window.
        wrapperView.removeAllViews();
        winMan.removeView(wrapperView);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listner, PhoneStateListener.LISTEN_NONE);
        // The static player is created again in every onCreate. One still playing the unlock sound
        // is released when the sound ends.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        } else {
            mediaPlayer.release();
        }


    }



    /*
    * Custom Class for applying phone listner
     */
    private class PhoneListner extends PhoneStateListener     {

        /**
         * Only the idle and ringing states are handled. An off-hook state leaves the service as it
         * is.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:

                    // Starting the service while it already runs does not run its onCreate again,
                    // so the keyguard and receiver setup happen only once.
                    intent = new Intent(getBaseContext(), LockScreenServices.class);
                    startService(intent);
                    break;

                case TelephonyManager.CALL_STATE_RINGING:

                    stopService(new Intent(getBaseContext(), LockScreenServices.class));
                    break;
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
