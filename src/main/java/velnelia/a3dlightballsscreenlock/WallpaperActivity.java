/*
 * Shows nine background buttons. A tap stores that button's number, 1 to 9, under "selecttheme" in
 * "SettingPreference". LockScreenActivity reads the same file and key and shows the matching
 * image, bg1 to bg9. After storing the number, the screen confirms with a toast and closes. One
 * editor, created in onCreate, is shared by every click, and all nine buttons send their clicks to
 * this activity's onClick, which tells them apart by view id.
 */
package velnelia.a3dlightballsscreenlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velnelia.light.balls.lockscreen.free.R;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener {

	SharedPreferences prefs;
	/**
	 * Kept for the activity's lifetime, so each click reuses the same editor rather than calling
	 * edit() again.
	 */
	SharedPreferences.Editor editor;
        
	/**
	 * The lint warning is suppressed because the edit opened here is only committed later, in
	 * onClick.
	 */
	@SuppressLint("CommitPrefEdits") 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);
				
		// Must match the file name and mode LockScreenActivity reads, or a selection would never
		// reach the lock screen.
		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		
		// Each id must exist in activity_wallpaper. Otherwise findViewById returns null and the
		// setOnClickListener call below throws.
		Button bg1=findViewById(R.id.bg1);
		Button bg2=findViewById(R.id.bg2);
		Button bg3=findViewById(R.id.bg3);
		Button bg4=findViewById(R.id.bg4);
		Button bg5=findViewById(R.id.bg5);
        Button bg6=findViewById(R.id.bg6);
        Button bg7=findViewById(R.id.bg7);
        Button bg8=findViewById(R.id.bg8);
        Button bg9=findViewById(R.id.bg9);
		
		Toast.makeText(this, "Tap to select Background", Toast.LENGTH_SHORT).show();

		/*
		Listner for selecting wallpaper
		 */
		bg1.setOnClickListener(this);
		bg2.setOnClickListener(this);
		bg3.setOnClickListener(this);
		bg4.setOnClickListener(this);
		bg5.setOnClickListener(this);
        bg6.setOnClickListener(this);
        bg7.setOnClickListener(this);
        bg8.setOnClickListener(this);
        bg9.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) 
	{
		// A view id outside bg1 to bg9 matches no case, so nothing is saved and the screen stays
		// open.
		switch(v.getId())
		{
		
		case R.id.bg1:
			// The stored number must equal the branch number in LockScreenActivity: 1 here shows
			// bg1 there.
			this.editor.putInt("selecttheme", 1);
			// commit() writes synchronously, so the choice is on disk before the activity finishes
			// and the lock screen next reads it.
			editor.commit();
			
			Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();
			
			// Closing right after saving makes one tap pick a background and return to the
			// previous screen.
			finish();
			break;
		
			
		case R.id.bg2:
			this.editor.putInt("selecttheme", 2);
			editor.commit();
			
			Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();
			
			finish();
			break;
			
			
		case R.id.bg3:
			this.editor.putInt("selecttheme", 3);
			editor.commit();
			
			Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();
			
			finish();
			break;
			
		
		case R.id.bg4:
			this.editor.putInt("selecttheme", 4);
			editor.commit();
			
			Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();
			
			finish();
			break;
			
			
		case R.id.bg5:
			this.editor.putInt("selecttheme", 5);
			editor.commit();
			
			Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();
			
			finish();
			break;

            case R.id.bg6:
                // Same pattern as the first five cases: 6 is stored, and the lock screen shows
                // bg6.
                this.editor.putInt("selecttheme", 6);
                editor.commit();

                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();

                finish();
                break;

            case R.id.bg7:
                this.editor.putInt("selecttheme", 7);
                editor.commit();

                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();

                finish();
                break;


            case R.id.bg8:
                this.editor.putInt("selecttheme", 8);
                editor.commit();

                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();

                finish();
                break;

            case R.id.bg9:
                // 9 is the highest value the lock screen checks for. A tenth button would need a
                // matching branch there too.
                this.editor.putInt("selecttheme", 9);
                editor.commit();

                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_LONG).show();

                finish();
                break;
			
		}
			
	}

}
