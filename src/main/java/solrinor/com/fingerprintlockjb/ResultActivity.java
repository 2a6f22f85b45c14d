/*
 * Shows a lock screen with the current date and time, and a shutter button that starts a scanning
 * bar and a blinking lock icon while it is pressed. A background thread calls doWork every 25 ms.
 * doWork counts ticks only while the bar is shown, and the touch listener resets the count and
 * sets touched on press and clears touched on release. Releasing once the count passes 150 but
 * before it reaches 200 closes the activity, and holding past 200 shows Access Denied. The back
 * key is ignored, and a menu offers a how-to dialog.
 */
package solrinor.com.fingerprintlockjb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ResultActivity extends Activity  {
	Thread myThread = null;
	int cWidth=0;
	int cHight=0;
	int anWidth=0;
	/**
	 * Ticks of the counter thread since the last press, about 25 ms each; only a new press sets it
	 * back to 0, so it keeps its value after release.
	 */
	int timecount = 0;
	boolean startAct = true;
	private LinearLayout camCont;
	boolean useFrontCam = false;
	private LinearLayout animator;
	private Animation mAnimation;

	ImageButton touch ;
	private ImageView lock;
	private TextView txtDate,txtTime,txtpm,txtScanner;
	/**
	 * True from a press until release or cancel; doWork reads it to tell a released finger from
	 * one still down.
	 */
	private Boolean touched;
	private String formattedDate,formattedTime,formtedpm;
	// Create a new Typeface
	Typeface face;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		touch = (ImageButton)findViewById(R.id.button_shutter);
		 animator = (LinearLayout) findViewById(R.id.animate_bar);
		 touched = false;
		 lock = (ImageView) findViewById(R.id.imageView1);
		 txtScanner = (TextView) findViewById(R.id.textView1);
		 txtDate = (TextView) findViewById(R.id.date1);
		 txtTime = (TextView) findViewById(R.id.time);
		  txtpm= (TextView) findViewById(R.id.textView2);
		 
		
		  
		  
		 
		  
		 
		  
		  
		  face =Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		  Calendar c = Calendar.getInstance();
		  
		  // hh gives a 12-hour clock and aaa the AM/PM marker, so 14:05 shows as 02:05 with PM;
		  // these strings are built once here and the text is not refreshed later.
		  SimpleDateFormat tf = new SimpleDateFormat("hh:mm");
		  SimpleDateFormat pm = new SimpleDateFormat("aaa");
		  SimpleDateFormat df = new SimpleDateFormat("EEEEEEEEE, dd MMMMMMMMMMMM");
		  
		  formattedDate = df.format(c.getTime());
		  formattedTime = tf.format(c.getTime());
		  formtedpm= pm.format(c.getTime());
		 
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
		
		
		  mAnimation = new TranslateAnimation(
			        0 , 0,
			        0,  500);
			    mAnimation.setDuration(800);
			    mAnimation.setFillAfter(true);
			    // The bar sweeps 500 px down and back, each pass 800 ms, for as long as it shows.
			    mAnimation.setRepeatCount(Animation.INFINITE);
			    mAnimation.setRepeatMode(Animation.REVERSE);
			    animator.setAnimation(mAnimation);
			    // The bar stays hidden until a press; while it is GONE, isShown is false and
			    // doWork does not count.
			    animator.setVisibility(View.GONE);
			    
			    
			    touch.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							 animator.setVisibility(View.VISIBLE);
							 animator.startAnimation(mAnimation);
							 timecount =0 ;
							
							txtScanner.setText("Scanning....");
							
							 touch.setImageResource(R.drawable.finger_off);
							  // Fades the lock icon from opaque to clear over 1000 ms, run once
							  // plus 10 repeats, about 11 s in all unless release clears it first.
							  Animation blink = new AlphaAnimation(1, 0);
						      blink.setDuration(1000);
						      blink.setFillAfter(true);
						      blink.setRepeatCount(10);
						      
						      txtScanner.setTextColor(Color.WHITE);
						      lock.setAlpha(255);
						      lock.startAnimation(blink);
							
							touched = true;
								}else if(event.getAction() == MotionEvent.ACTION_UP){
									animator.setVisibility(View.GONE);
									animator.clearAnimation();
									
									 touch.setImageResource(R.drawable.finger);
									txtScanner.setText("Place your thumb to unlock");
									lock.clearAnimation();
									
									txtScanner.setTextColor(Color.WHITE);
									touched = false;
								}else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE){
									animator.setVisibility(View.GONE);
									animator.clearAnimation();
									lock.clearAnimation();
									touched = false;
									lock.clearAnimation();
									 touch.setImageResource(R.drawable.finger);		
								}
								// Returning false lets the button's own touch handling run as
								// well.
								return false;
					}
				});
			    
			  
			   
			    // The counter thread runs for the life of the activity, until onDestroy interrupts
			    // it, so it keeps ticking even while nothing is being touched.
			    Runnable runnable = new CountDownRunner();
				myThread= new Thread(runnable);
				myThread.start();
			   
	
	}
	
	/**
	 * Posts its work to the UI thread. With a tick every 25 ms, 150 ticks is about 3.75 s of
	 * holding: a release between 151 and 199 ticks finishes the activity, and a release below that
	 * does nothing. A hold past 200 ticks (about 5 s) shows Access Denied. Because release leaves
	 * timecount as it is, a count above 200 sets Access Denied again on each tick until the next
	 * press resets it.
	 */
	public void doWork() {
	    runOnUiThread(new Runnable() {
	        public void run() {
	            	if(animator.isShown()){
	            	timecount = timecount + 1;
		           
	            	}
	            animator.invalidate();
	            if(timecount> 150)
	            {
	            	// The upper bound keeps a hold that already ran past 200 ticks from finishing
	            	// the activity on release.
	            	if (!touched && timecount < 200 ){
	            	startAct = false;
	            	
	            	finish();
	            	}
	            	
	            }
	            if(timecount > 200){
	            	
					txtScanner.setText("Access Denied");
				      txtScanner.setTextColor(Color.WHITE);
				      animator.clearAnimation();
				       touch.setImageResource(R.drawable.finger);
				       lock.clearAnimation();
				       
				      
	            }
	        }
	    });
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the counter loop so the thread stops once the activity is gone.
		myThread.interrupt();
	}

	@Override
	public void onBackPressed() {
	     return;
	}

	class CountDownRunner implements Runnable{
		@Override
		public void run() {
			while(!Thread.currentThread().isInterrupted()){
				try {
					doWork();
					
					Thread.sleep(25);
				} catch (InterruptedException e) {
			    	 // Sleep clears the interrupt flag when it throws, so it is set again here for
			    	 // the while condition to see. Any other exception is swallowed and the loop
			    	 // keeps ticking.
			    	 Thread.currentThread().interrupt();
				}catch(Exception e){
				}
			}
		}
	}
	
	// menu
	private static final int MENU_HOW_TO_USE = Menu.FIRST + 1;
	private static final int MENU_RATE = Menu.FIRST + 2;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    // Only MENU_HOW_TO_USE is added to the menu. Any other id falls through to the default case.
	    menu.add(0, MENU_HOW_TO_USE, 0, "HOW TO USE")
	        .setIcon(R.drawable.ic_menu_metric)
	        .setAlphabeticShortcut('R');
	    return true;
	}
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    boolean result = true;
	    switch (item.getItemId())
	    {
	        
	        // The dialog can't be cancelled by the back key or an outside touch, so only OK closes
	        // it.
	        case (MENU_HOW_TO_USE): AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(" You can unlock the fingerprint lock by simply placing your finger on the scanner and wait till lock icon blinks 4 times and release your finger. Nobody knows how to unlock your device and you can prank your friends.")
			       .setCancelable(false).setTitle("How to use")
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	    dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
			break;
	    // Ids not handled here go to the Activity's default handling.
	    default:
	        result = super.onOptionsItemSelected(item);
	    }

	    return result;
	}
	

	
}
