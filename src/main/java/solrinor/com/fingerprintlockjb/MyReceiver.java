/*
 * Brings the scanner screen up each time the user gets past the keyguard, as long as the enabled
 * preference is true or unset. FingerScanner registers it at run time with a user-present filter.
 */
package solrinor.com.fingerprintlockjb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class MyReceiver extends BroadcastReceiver {

    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enabled", true))
        {
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Intent i = new Intent(context, FingerScanner.class);
                // A receiver's context is not an activity, so the new-task flag is needed to start
                // one from it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

}
