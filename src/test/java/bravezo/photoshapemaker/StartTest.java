/*
 * Launches the splash screen, checks that its header shows Glob.app_name, then waits for the next
 * screen it starts and requires that screen to be MainActivity.
 */
package bravezo.photoshapemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app at its launcher, the splash, and prints which screen shows after its 2 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsTheNameThenMainActivity() throws Exception {
		Activity splash = Robolectric.buildActivity(Auto_SplashActivity.class).setup().get();
		assertEquals(Glob.app_name,
				((TextView) splash.findViewById(R.id.header_name)).getText().toString());

		Intent next = null;
		// Polls every 50 ms for up to 100 tries, about 5 s of real time, and stops at the first
		// activity the splash starts.
		for (int i = 0; next == null && i < 100; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("nothing opened after the splash", next);
		// The started class is loaded by name and built from the intent itself, so the check sees
		// the screen the splash actually opened.
		Activity shown = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("Screen shown after the splash: " + shown.getClass().getSimpleName());
		assertEquals(MainActivity.class, shown.getClass());
	}
}
