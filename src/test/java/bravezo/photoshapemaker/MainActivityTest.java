/*
 * Checks the main screen's photo pick. The pick button must ask for an image through ACTION_PICK.
 * A RESULT_OK answer must decode the chosen file into the static Glob.bmp and open the edit
 * screen, whose effects dialog must show that same bitmap. A cancelled answer must start nothing
 * and leave Glob.bmp untouched, and back must open the exit screen without finishing the main
 * screen.
 */
package bravezo.photoshapemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoOpensTheEditScreenWithIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bpick).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A real PNG in a temp file gives the screen a file URI it can decode. The 2 by 2 size and
		// known pixel order make the decoded result easy to check.
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(new int[] { 0xFF00FF00, 0xFF0000FF, 0xFFFF0000, 0xFFFFFFFF }, 2, 2,
				Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		assertEquals(2, Glob.bmp.getWidth());
		// The pixel array is laid out row by row, so pixel 1,0 is its second value.
		assertEquals(0xFF0000FF, Glob.bmp.getPixel(1, 0));
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());
		// The edit screen is built from the exact intent main started, so it gets every extra main
		// put in it.
		Robolectric.buildActivity(Edit_Activity.class, edit).setup();
		Dialog effects = ShadowDialog.getLatestDialog();
		ImageView preview = (ImageView) effects.findViewById(R.id.ivrotate);
		assertSame(Glob.bmp, ((BitmapDrawable) preview.getDrawable()).getBitmap());
	}

	@Test
	public void cancelledPickStaysAndBackOpensTheExitScreen() {
		// Glob.bmp is static and may still hold a bitmap from another test, so it is cleared here
		// to show that a cancel leaves it null.
		Glob.bmp = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bpick).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(Glob.bmp);

		main.onBackPressed();
		assertEquals(ExitActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(main.isFinishing());
	}
}
