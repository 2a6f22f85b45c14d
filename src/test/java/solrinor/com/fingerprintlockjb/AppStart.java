package solrinor.com.fingerprintlockjb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: does the host's part in Robolectric, the device here. It opens the launcher activity
 * that the package manager resolves, prints the texts that the screen shows and saves the screen to
 * target/lockscreen.png. Run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		FingerScanner activity = Device.launch();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + activity.getClass().getSimpleName() + ", the screen shows:");
		print(screen);
		// setup() has made the decor view visible and laid out, so its size is non-zero; a zero
		// width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/lockscreen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/lockscreen.png");
		// Stops the activity's ticker thread so it does not keep posting to the main looper after
		// the test.
		activity.myThread.interrupt();
	}

	private static void print(View view) {
		// Hidden text views are skipped, so only what the user would see is printed.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
