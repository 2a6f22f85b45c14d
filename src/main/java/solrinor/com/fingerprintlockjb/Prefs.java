package solrinor.com.fingerprintlockjb;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for the "enabled" preference that FingerScanner and MyReceiver read.
 */
public class Prefs extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference screen is loaded from R.layout.pref; the tests find its "enabled" check
		// box there.
		addPreferencesFromResource(R.layout.pref);
	}
}
