/*
 * Shows a fake fingerprint scanner screen over the lock screen, with the current date and time, a
 * banner ad and a scanning animation. Pressing the button shows the moving bar and a blinking lock
 * icon, while a background thread calls doWork every 25 ms to count ticks on the UI thread as long
 * as the bar is visible. Releasing after more than 150 and fewer than 200 ticks closes the
 * activity, and holding past 200 ticks shows Access Denied. The touch listener and doWork share
 * timecount and touched, and both change them only on the UI thread. An options menu offers help,
 * a store link and settings.
 */
package solrinor.com.fingerprintlockjb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FingerScanner extends Activity {

	private LinearLayout animator;
	private LinearLayout camCont;
	private TextView txtScanner;
	private TextView txtDate;
	private TextView txtpm;
	private TextView txtTime;
	private ImageView lock;
	private Animation mAnimation;
	private Boolean unlocked;
	/**
	 * True between a press and its release or cancel; doWork only closes the screen once this is
	 * false again.
	 */
	private Boolean touched;
	private String formattedDate;
	private String formattedTime;
	private String formtedpm;
	private boolean isTouched;
	private InterstitialAd interstitial;

	Typeface face;
	ImageButton touch;

	Thread myThread = null;

	int waitCount;
	int cWidth = 0;
	int cHight = 0;
	int anWidth = 0;
	/**
	 * Ticks of 25 ms counted while the scanner bar is visible; reset to 0 on each press and
	 * compared against 150 and 200 in doWork.
	 */
	int timecount= 0;
	/**
	 * Registered in onCreate when the enabled preference is on; it relaunches this activity on
	 * user-present broadcasts.
	 */
	BroadcastReceiver mReceiver = new MyReceiver();
	boolean startAct = true;
	boolean useFrontCam = false;
	private int touchCount = 0;

	@SuppressLint({ "SimpleDateFormat", "ClickableViewAccessibility" })
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.fingerscanner);
        // These window flags let the activity appear above the lock screen and dismiss a
        // non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);


		isTouched = false;

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("293932eb101776a2")
				.build();
		adView.loadAd(adRequest);

        // ACTION_USER_PRESENT is sent by the system once the user gets past the keyguard.
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // The enabled preference defaults to true when never set, so the receiver is registered on
        // first run.
        if(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("enabled", true))
            registerReceiver(mReceiver, filter);

		unlocked = false;
		touch = (ImageButton) this.findViewById(R.id.button_shutter);
		animator = (LinearLayout) this.findViewById(R.id.animate_bar);

		touched = false;
		// intialization touch

		lock = (ImageView) this.findViewById(R.id.imageView1);

		txtScanner = (TextView) this.findViewById(R.id.textView1);
		txtDate = (TextView) this.findViewById(R.id.date1);
		txtTime =(TextView) this.findViewById(R.id.time);
		txtpm =(TextView) this.findViewById(R.id.textView2);

		face = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");

		// Date and time are formatted once here and the labels are not refreshed afterwards; hh:mm
		// gives a 12-hour time such as 07:05, with the AM/PM marker from the aaa pattern shown
		// separately in txtpm.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat tf = new SimpleDateFormat("hh:mm");
		SimpleDateFormat pm = new SimpleDateFormat("aaa");
		SimpleDateFormat df = new SimpleDateFormat("EEEEEEEEE, dd MMMMMMMMMMMM");
		formattedDate = df.format(c.getTime());
		formattedTime = tf.format(c.getTime());
		formtedpm = pm.format(c.getTime());

		txtDate.setText(formattedDate);
		txtDate.setTextSize(25);
		txtDate.setTextColor(Color.WHITE);
		txtScanner.setTextSize(20);
		txtScanner.setTypeface(face);
		txtTime.setText(formattedTime);
		txtTime.setTextSize(60);
		txtTime.setTypeface(face);
		txtDate.setTypeface(face);
		txtpm.setTypeface(face);
		txtpm.setText(formtedpm);


		// Animation enginee
		mAnimation = new TranslateAnimation(0f, 0f, 0f, 500f);
		// The bar slides 500 px down in 800 ms and back again forever, since REVERSE mode with
		// INFINITE repeats plays it back and forth; it stays hidden until a press.
		mAnimation.setDuration(800);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		animator.setAnimation(mAnimation);
		animator.setVisibility(View.GONE);


		touch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press the tick count restarts at 0 and the bar becomes visible, which is what
				// makes doWork start counting.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					animator.setVisibility(View.VISIBLE);
					animator.startAnimation(mAnimation);
					timecount = 0;
					txtScanner.setText("Scanning....");
					touch.setImageResource(R.drawable.finger_off);
					// The lock icon fades out over 1 s and plays 10 more times, about 11 s of
					// blinking at most unless a release clears it.
					Animation blink = new AlphaAnimation(1.0f, 0.0f);
					blink.setDuration(1000);
					blink.setFillAfter(true);
					blink.setRepeatCount(10);
					txtScanner.setTextColor(Color.WHITE);
					lock.setAlpha(255);
					lock.startAnimation(blink);
					touched = true;

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Hiding the bar stops the count, so timecount keeps the hold length that
					// doWork then checks against its window.
					animator.setVisibility(View.GONE);
					animator.clearAnimation();
					touch.setImageResource(R.drawable.finger);
					txtScanner.setText("Place your finger to unlock");
					lock.clearAnimation();

					txtScanner.setTextColor(Color.WHITE);

					touched = false;

				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// Cancel or outside events reset the visuals like a release but leave the
					// prompt text unchanged.
					animator.setVisibility(View.GONE);
					animator.clearAnimation();
					lock.clearAnimation();

					touched = false;
					lock.clearAnimation();
					touch.setImageResource(R.drawable.finger);
				}

				// Returning false leaves the event to the button's own touch handling as well.
				return false;
			}
		});

		// The counting thread is started once per creation and stops only when onDestroy
		// interrupts it.
		Runnable runnable = new CountDownRunner();
		myThread = new Thread(runnable);
		myThread.start();

	}


	public void doWork() {

		// Called from the counting thread; all view and counter changes are posted to the UI
		// thread so they stay in step with the touch listener.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Only the next statement is guarded, so the count grows only while the bar is
				// visible, while invalidate runs on every tick.
				if(animator.isShown())
				timecount = timecount +1;
				animator.invalidate();
				// Example: 160 ticks of 25 ms is 4 s, so if the finger is already up the result
				// layout is shown and the activity finishes; releasing between 151 and 199 ticks,
				// about 3.8 to 5 s, unlocks.
				if (timecount > 150 && touched == false && timecount < 200) {
					{
                        startAct = false;
                        unlocked = true;
					setContentView(R.layout.result);
					finish();
					
					}
				} // timer ends
				// Past 200 ticks (5 s) the press counts as failed; the bar stays visible while
				// held, so this branch repeats each tick, and a later release leaves timecount
				// above 200 so the unlock branch is not taken.
				if (timecount > 200) {
					// held too long: report access denied
					txtScanner.setText("Access Denied");
					txtScanner.setTextColor(Color.WHITE);

					animator.clearAnimation();
					touch.setImageResource(R.drawable.finger);
					lock.clearAnimation();
				}

			}
		});
	}

	/**
	 * Empty override so the back key does not close the scanner screen.
	 */
	@Override
	public void onBackPressed() {
	}

	class CountDownRunner implements Runnable {
		@Override
		public void run() {
			// Each pass posts one doWork to the UI thread and sleeps 25 ms, until the thread is
			// interrupted.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();
					Thread.sleep(25); // 25 ms tick
				} catch (InterruptedException e) {
					// Restoring the interrupt flag ends the loop on its next check; any other
					// exception is ignored and ticking goes on.
					Thread.currentThread().interrupt();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Item ids for the options menu, matched in onOptionsItemSelected.
	 */
	private static final int MENU_HOW_TO_USE = 2;
	private static final int MENU_RATE = 3;
	private static final int MENU_SETTINGS = 4;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_HOW_TO_USE, 0, "HOW TO USE").setIcon(R.drawable.ic_menu_metric).setAlphabeticShortcut('R');		
        menu.add(0,MENU_RATE,0,"Rate this").setIcon(R.drawable.ic_menu_standard).setAlphabeticShortcut('C');
        menu.add(0,MENU_SETTINGS,0,"Settings").setIcon(R.drawable.ic_menu_option).setAlphabeticShortcut('C');
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_HOW_TO_USE:
			
			// Non-cancelable dialog, so only its Rate or OK button closes it; Rate opens the store
			// page in a viewer.
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage("You can unlock the fingerprint lock by simply placing your finger on " +
					"the scanner and wait till lock icon blinks 4 times and release your finger." +
					" Nobody knows how to unlock your device and you can prank your friends. \n " +
					"There was a lot of effort to make this app, please " +
					"give 5 stars and make the developer happy :)")
			.setCancelable(false).setTitle("How to use")
			
			.setPositiveButton("Rate", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int id){
			String url = "https://play.google.com/store/apps/details?id=solrinor.com.fingerprintlockjb";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			}
			})

			.setNegativeButton("OK",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int id){
			dialog.cancel();
			}
			});
					AlertDialog alert=builder.create();
					alert.show();

			return true;


		case MENU_RATE:

			String url = "https://play.google.com/store/apps/details?id=solrinor.com.fingerprintlockjb";
			// Opens the store listing through whatever app handles ACTION_VIEW for that address.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			return true;
		case MENU_SETTINGS:
            // No return here, so after starting Prefs the call also reaches the default branch and
            // returns the superclass result.
            Intent resIntent = new Intent(this, Prefs.class);
            startActivity(resIntent);
		default:
			return super.onOptionsItemSelected(item);
		}
	}


    @Override
	protected void onPause() {
		super.onPause();


	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting the counting thread ends its loop so it stops posting work after the
		// activity is gone.
		myThread.interrupt();
	}
}
