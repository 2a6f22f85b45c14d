/*
 * Runs ResultActivity and BringToFront through Robolectric from explicit intents, first confirming
 * that the package manager resolves each one. It checks the result screen's clock, its prompt and
 * its keep-screen-on flag. It also checks that a 175-tick hold followed by release finishes the
 * screen, that its how-to-use dialog closes on OK, and that its counter thread ends once
 * destroyed. Tests that start an activity interrupt its thread in a finally block, so a failed
 * assert does not leave the thread running.
 */
package solrinor.com.fingerprintlockjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/** Starts an activity by an explicit intent, which the manifest must declare. */
	private static <T extends Activity> T start(Class<T> type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Resolving the intent through the package manager fails the test when the manifest does
		// not declare the activity.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(ResultActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsClockAndUnlocksOnReleaseInsideWindow() throws Exception {
		ResultActivity activity = start(ResultActivity.class);
		try {
			Date now = new Date();
			assertEquals(new SimpleDateFormat("hh:mm").format(now), text(activity, R.id.time));
			assertEquals(new SimpleDateFormat("aaa").format(now), text(activity, R.id.textView2));
			assertEquals(new SimpleDateFormat("EEEEEEEEE, dd MMMMMMMMMMMM").format(now), text(activity, R.id.date1));
			assertEquals("Place your thumb to unlock", text(activity, R.id.textView1));
			// Masks the window flags so only FLAG_KEEP_SCREEN_ON decides the result.
			assertTrue((activity.getWindow().getAttributes().flags
					& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

			// Uses the same 175-tick count as the launcher test, which lies inside the window
			// where release unlocks.
			Device.holdUntil(activity.touch, () -> activity.timecount, 175);
			Device.touch(activity.touch, MotionEvent.ACTION_UP);
			Device.runUntil(activity::isFinishing, 5000);
			assertTrue(activity.isFinishing());
		} finally {
			activity.myThread.interrupt();
		}
	}

	@Test
	public void howToUseDialogClosesOnOk() {
		ResultActivity activity = start(ResultActivity.class);
		try {
			// Clicks the first options item by index rather than by title; the dialog title check
			// below confirms it opened the how-to-use dialog.
			shadowOf(activity).clickMenuItem(shadowOf(activity).getOptionsMenu().getItem(0).getItemId());
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("How to use", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		} finally {
			activity.myThread.interrupt();
		}
	}

	@Test
	public void counterStopsWhenTheScreenCloses() throws Exception {
		// Built from the class without an intent, unlike start, so the test holds the controller
		// it needs to drive the lifecycle to destroy.
		ActivityController<ResultActivity> closed = Robolectric.buildActivity(ResultActivity.class).setup();
		closed.pause().stop().destroy();
		// Waits up to one second for the thread to end; isAlive then fails the test if it is still
		// running.
		closed.get().myThread.join(1000);
		assertFalse(closed.get().myThread.isAlive());
	}

	@Test
	public void bringToFrontFinishesAtOnce() {
		// The activity is expected to finish during setup, so isFinishing is already true when
		// start returns.
		assertTrue(start(BringToFront.class).isFinishing());
	}
}
