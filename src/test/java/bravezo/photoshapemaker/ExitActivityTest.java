/*
 * Drives the exit screen under Robolectric and checks its three ways out and its grid of apps. The
 * exit button must send an ACTION_CLOSE broadcast that finishes both the exit screen and a main
 * screen already running. Cancel and back must start the main screen with FLAG_ACTIVITY_CLEAR_TOP
 * and then finish. The grid shows only while the connectivity manager reports an active network,
 * and tapping a cell opens that app's link.
 */
package bravezo.photoshapemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

	@Test
	public void exitClosesTheAppAndCancelAndBackReturnToMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		exit.findViewById(R.id.btnexit).performClick();
		// Broadcasts are delivered through the main looper, so without this idle the main screen
		// would not yet have received ACTION_CLOSE and would not be finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
		assertTrue(exit.isFinishing());
		assertTrue(main.isFinishing());

		// Pass 0 leaves through the cancel button and pass 1 through back; each pass builds a
		// fresh exit screen because the previous one is already finishing.
		for (int way = 0; way < 2; way++) {
			exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
			if (way == 0) {
				exit.findViewById(R.id.btncancel).performClick();
			} else {
				exit.onBackPressed();
			}
			Intent back = shadowOf(exit).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
			// Only this one flag bit is tested, so any other flags on the intent do not affect the
			// result.
			assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(exit.isFinishing());
		}
	}

	@Test
	public void onlineTheGridListsTheAppsAndATapOpensItsLink() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		// Robolectric reports an active network unless a test clears it, so this test runs online.
		assertEquals(View.VISIBLE, exit.findViewById(R.id.rlgrid).getVisibility());
		GridView grid = (GridView) exit.findViewById(R.id.application);
		assertEquals(Glob.appname.length, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(Glob.appname[1], ((TextView) cell.findViewById(R.id.textView)).getText().toString());

		grid.performItemClick(cell, 1, 1);
		Intent open = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Glob.appurl[1], open.getData().toString());
	}

	@Test
	public void offlineTheGridStaysHidden() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		assertEquals(View.GONE, exit.findViewById(R.id.rlgrid).getVisibility());
	}
}
