package solrinor.com.fingerprintlockjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/** What the phone and its user do in the tests: launch the app, hold and release its button. */
final class Device {

	private Device() {
	}

	/** Starts the launcher activity that the package manager resolves, as the home screen does. */
	static FingerScanner launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher activity is not a FingerScanner.
		Class<? extends FingerScanner> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(FingerScanner.class);
		// setup() runs create, start and resume and makes the window visible, as a real launch
		// would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void touch(View button, int action) {
		long now = SystemClock.uptimeMillis();
		// A touch at (10, 10) in the button's own coordinates, with no meta keys held.
		MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
		button.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
	}

	/** Presses the button and keeps it down until the activity's ticker has counted the ticks. */
	static void holdUntil(View button, IntSupplier timecount, int ticks) throws InterruptedException {
		touch(button, MotionEvent.ACTION_DOWN);
		// The ticks come from a thread running in real time, so this waits up to 20 seconds for
		// them.
		runUntil(() -> timecount.getAsInt() >= ticks, 20000);
	}

	/**
	 * Runs what the activity's ticker thread posts to the main thread, one task at a time, in real
	 * time, until done or the time is up.
	 */
	static void runUntil(BooleanSupplier done, long millis) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// The ticker posts from its own thread, so an idle looper only means nothing has
			// arrived yet; sleep briefly and look again.
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
	}
}
