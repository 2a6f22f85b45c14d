/*
 * Checks the launcher's options menu and the enabled preference through Robolectric's shadows. It
 * tests which intents the menu items start, what the settings checkbox stores, and whether an
 * ACTION_USER_PRESENT broadcast starts the lock screen. The tests share the application's default
 * SharedPreferences, which they read directly or write before or after launch. They read started
 * intents from the shadows' queues. The activity field stays null until a test launches one, which
 * stopTicker checks.
 */
package solrinor.com.fingerprintlockjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

	/**
	 * The data string that both store-opening tests expect on the view intent.
	 */
	private static final String STORE =
			"https://play.google.com/store/apps/details?id=solrinor.com.fingerprintlockjb";

	private Application app;
	private SharedPreferences prefs;
	private FingerScanner activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	@After
	public void stopTicker() {
		// The field is null if a test fails before Device.launch returns, so this guard stops
		// teardown from throwing over the real failure.
		if (activity != null)
			activity.myThread.interrupt();
	}

	/**
	 * Matches menu items by their title text and clicks the first match by its id; a missing title
	 * fails the test instead of clicking nothing.
	 */
	private void clickMenu(String title) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	private void assertOpensStore(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE, intent.getDataString());
	}

	/**
	 * Sends the broadcast, then idles the main looper so the receiver runs. It returns the next
	 * activity the application started, or null if there is none.
	 */
	private Intent userPresent() {
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void howToUseDialogRateOpensStore() throws Exception {
		activity = Device.launch();
		clickMenu("HOW TO USE");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("How to use", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensStore(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rateThisOpensStore() throws Exception {
		activity = Device.launch();
		clickMenu("Rate this");
		assertOpensStore(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void settingsOpensPrefsWhoseCheckBoxStoresEnabled() throws Exception {
		activity = Device.launch();
		clickMenu("Settings");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), started.getComponent().getClassName());

		Prefs settings = Robolectric.buildActivity(Prefs.class, started).setup().get();
		CheckBoxPreference enabled = (CheckBoxPreference) settings.findPreference("enabled");
		assertTrue(enabled.isChecked());
		ListView list = settings.getListView();
		// Clicks the first row of the preference list, which toggles the checkbox and stores the
		// new value. Reading with a default of true means only a stored false passes.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertFalse(prefs.getBoolean("enabled", true));
	}

	@Test
	public void unlockingThePhoneOpensLockScreenWhileEnabled() throws Exception {
		activity = Device.launch();
		Intent started = userPresent();
		assertEquals(FingerScanner.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void disabledBeforeStartRegistersNoReceiver() throws Exception {
		// Committed synchronously before launch so the value is already stored when the activity
		// starts. The test then expects no receiver for ACTION_USER_PRESENT and no started
		// activity.
		prefs.edit().putBoolean("enabled", false).commit();
		activity = Device.launch();
		assertTrue(shadowOf(app).getReceiversForIntent(
				new Intent(Intent.ACTION_USER_PRESENT)).isEmpty());
		assertNull(userPresent());
	}

	@Test
	public void disabledAfterStartOpensNothing() throws Exception {
		activity = Device.launch();
		// Written after launch, so this checks that a change made while the app runs still keeps
		// the broadcast from starting anything.
		prefs.edit().putBoolean("enabled", false).commit();
		assertNull(userPresent());
	}
}
