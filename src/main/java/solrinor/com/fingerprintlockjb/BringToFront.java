/*
 * Activity that finishes as soon as it is created, showing nothing of its own.
 */
package solrinor.com.fingerprintlockjb;

import android.app.Activity;
import android.os.Bundle;

public class BringToFront extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
