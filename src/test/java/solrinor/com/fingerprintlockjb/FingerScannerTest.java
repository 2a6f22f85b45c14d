/*
 * Drives the launcher activity through Robolectric to check its lock screen. The tests cover the
 * clock and prompt texts and what a press on its touch view does, depending on how many ticks its
 * counter reaches before release. They also check that its ticker thread ends on destroy and that
 * back does not finish it. Each test launches a fresh activity with Device.launch and holds the
 * button in real time, while Device.runUntil feeds the main looper what the ticker posts.
 */
package solrinor.com.fingerprintlockjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FingerScannerTest {

	/**
	 * Replaced before each test; stopTicker interrupts its ticker thread so the thread does not
	 * outlive the test.
	 */
	private FingerScanner activity;

	@Before
	public void launch() throws Exception {
		activity = Device.launch();
	}

	@After
	public void stopTicker() {
		activity.myThread.interrupt();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherShowsTimeDateAndPrompt() {
		Date now = new Date();
		// The expected texts are formatted when the assert runs, so a minute rolling over between
		// launch and this line makes the comparison fail.
		assertEquals(new SimpleDateFormat("hh:mm").format(now), text(R.id.time));
		assertEquals(new SimpleDateFormat("aaa").format(now), text(R.id.textView2));
		assertEquals(new SimpleDateFormat("EEEEEEEEE, dd MMMMMMMMMMMM").format(now), text(R.id.date1));
		assertEquals("Place your finger to unlock", text(R.id.textView1));
	}

	@Test
	public void releaseInsideWindowShowsResultAndCloses() throws Exception {
		// A count of 175 lies past the 40 used for an early release and short of the 205 that
		// denies access, so this release falls inside the unlock window.
		Device.holdUntil(activity.touch, () -> activity.timecount, 175);
		assertEquals("Scanning....", text(R.id.textView1));
		Device.touch(activity.touch, MotionEvent.ACTION_UP);
		Device.runUntil(activity::isFinishing, 5000);
		assertTrue(activity.isFinishing());
		// After release the prompt reads the thumb text, which ResultActivityTest also expects on
		// the result screen.
		assertEquals("Place your thumb to unlock", text(R.id.textView1));
	}

	@Test
	public void earlyReleaseKeepsLockScreen() throws Exception {
		Device.holdUntil(activity.touch, () -> activity.timecount, 40);
		Device.touch(activity.touch, MotionEvent.ACTION_UP);
		// Runs the looper for half a second with a condition that is never true, so any finish
		// that got posted has time to run before the assert checks it did not.
		Device.runUntil(() -> false, 500);
		assertFalse(activity.isFinishing());
		assertEquals("Place your finger to unlock", text(R.id.textView1));
	}

	@Test
	public void holdingTooLongDeniesAccessAndReleaseDoesNotUnlock() throws Exception {
		Device.holdUntil(activity.touch, () -> activity.timecount, 205);
		assertEquals("Access Denied", text(R.id.textView1));
		Device.touch(activity.touch, MotionEvent.ACTION_UP);
		Device.runUntil(() -> false, 500);
		assertFalse(activity.isFinishing());
		assertEquals("Access Denied", text(R.id.textView1));
	}

	@Test
	public void tickerStopsWhenTheScreenCloses() throws Exception {
		// Built directly rather than with Device.launch, so the test holds the controller it needs
		// to drive the activity to destroy.
		ActivityController<FingerScanner> closed = Robolectric.buildActivity(FingerScanner.class).setup();
		closed.pause().stop().destroy();
		closed.get().myThread.join(1000);
		assertFalse(closed.get().myThread.isAlive());
	}

	@Test
	public void backIsIgnored() {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
