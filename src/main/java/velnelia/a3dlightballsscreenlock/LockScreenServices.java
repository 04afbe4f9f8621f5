/*
 * Keeps the system keyguard disabled while running. onCreate disables it under the tag "IN" and
 * registers a LockScreenReceiver for screen-off broadcasts. onDestroy re-enables the keyguard and
 * unregisters the receiver, so the system lock returns when the service stops. The service does
 * not support binding.
 */
package velnelia.a3dlightballsscreenlock;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenServices extends Service {

	LockScreenReceiver receiver;
	KeyguardLock key;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		
		KeyguardManager mgr = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        key = mgr.newKeyguardLock("IN");
       
        key.disableKeyguard();
		
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.setPriority(999);
       
        receiver = new LockScreenReceiver();
        
        
        // ACTION_SCREEN_OFF is only delivered to receivers registered at runtime like this one, so
        // the receiver lives only as long as the service.
        registerReceiver(receiver, filter);
        
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		
		key.reenableKeyguard();
		unregisterReceiver(receiver);
		
		super.onDestroy();
	}
	
}
