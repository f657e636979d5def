/*
 * Drives Edit_Activity under Robolectric with native graphics, starting from a 2x2 photo in Glob
 * and the main-screen marker set. onCreate therefore opens the effect dialog, which
 * startWithAPhoto captures. The tests follow an effect from dialog preview into shapelayout, and
 * check cancelling and the dialog's dependence on the marker. They cover masking by shapes and
 * frames, a gallery pick through CropImage, the opacity seek bar, panel toggling, and Glob being
 * reset on leaving.
 */
package bravezo.photoshapemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

	Edit_Activity edit;
	Dialog effects;

	@Before
	public void startWithAPhoto() {
		// Glob's fields are static and keep values from earlier tests, so each test starts from
		// zero counters and no background.
		Glob.pos = Glob.count = Glob.count_gallery = Glob.background_count = 0;
		Glob.background = null;
		// The first pixel, 0xFF102030, inverts to 0xFFEFDFCF, which the effect test expects.
		Glob.bmp = Bitmap.createBitmap(new int[] { 0xFF102030, 0xFF405060, 0xFF708090, 0xFFA0B0C0 },
				2, 2, Bitmap.Config.ARGB_8888);
		Glob.pass_gallery = "MainActivity";
		edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
		// The latest dialog at this point is the effect dialog that onCreate opened.
		effects = ShadowDialog.getLatestDialog();
	}

	Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	Bitmap imagelayout() {
		return shown((ImageView) edit.findViewById(R.id.imagelayout));
	}

	Bitmap drawable(int id) {
		return BitmapFactory.decodeResource(edit.getResources(), id);
	}

	@Test
	public void anEffectShowsInTheDialogAndDonePutsItInTheShapeLayout() {
		ImageView preview = (ImageView) effects.findViewById(R.id.ivrotate);
		Gallery list = (Gallery) effects.findViewById(R.id.effect_gallery1);
		// One entry for each of Glob.effect_names.
		assertEquals(30, list.getAdapter().getCount());
		// The task runs at once, as a quick background thread may, so it reads the effect the
		// tap has set by then.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Position 2 is Invert.
		list.performItemClick(null, 2, 2);
		// Running the main looper delivers the task's result to the preview.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap inverted = shown(preview);
		assertEquals(0xFFEFDFCF, inverted.getPixel(0, 0));

		effects.findViewById(R.id.bdone).performClick();
		assertFalse(effects.isShowing());
		LinearLayout shapelayout = (LinearLayout) edit.findViewById(R.id.shapelayout);
		SandboxView sandbox = (SandboxView) shapelayout.getChildAt(0);
		// assertSame shows that the dialog's bitmap object itself becomes the SandboxView's item.
		assertSame(inverted, ((BitmapDrawable) sandbox.items.get(0).drawable).getBitmap());
	}

	@Test
	public void cancelClosesTheEffectDialogWhichOnlyAPhotoFromTheMainScreenOpens() {
		effects.findViewById(R.id.bcancel).performClick();
		assertFalse(effects.isShowing());
		// Cancel adds nothing to shapelayout.
		assertEquals(0, ((LinearLayout) edit.findViewById(R.id.shapelayout)).getChildCount());

		Glob.pass_gallery = null;
		Robolectric.buildActivity(Edit_Activity.class).setup();
		// With no marker, the new screen opens no dialog, so the latest dialog is still the first
		// one.
		assertSame(effects, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aShapeSetsTheBackgroundAndAfterAFrameMasksIt() {
		edit.findViewById(R.id.ivcate3).performClick();
		Gallery shapes = (Gallery) edit.findViewById(R.id.shape_gallery1);
		assertTrue(shapes.getAdapter() instanceof Shape_Adapter3);
		assertEquals(Glob.shape3.length, shapes.getAdapter().getCount());
		assertEquals(View.VISIBLE, shapes.getVisibility());

		// With no frame chosen yet, the shape becomes the image view's background and no drawable
		// is shown.
		shapes.performItemClick(null, 1, 1);
		ImageView image = (ImageView) edit.findViewById(R.id.imagelayout);
		assertTrue(((BitmapDrawable) image.getBackground()).getBitmap().sameAs(drawable(Glob.shape3[1])));
		assertNull(image.getDrawable());

		((Gallery) edit.findViewById(R.id.frame_gallery)).performItemClick(null, 1, 1);
		// After frame 1 is chosen, picking shape 0 cuts that frame's picture to the shape's mask.
		shapes.performItemClick(null, 0, 0);
		assertCutToShape(imagelayout(), drawable(Glob.shape3[0]), 0xFF2196F3);
	}

	@Test
	public void aFrameIsCutToTheDefaultShape() {
		((Gallery) edit.findViewById(R.id.frame_gallery)).performItemClick(null, 0, 0);
		// With no shape chosen, the frame is cut to R.drawable.s7.
		assertCutToShape(imagelayout(), drawable(R.drawable.s7), 0xFFF44336);
	}

	/** Opaque in the picture's colour where the mask is, transparent where it is not. */
	static void assertCutToShape(Bitmap result, Bitmap mask, int colour) {
		// The loops walk the mask's area, so the result must be at least as tall as the mask.
		assertEquals(mask.getWidth(), result.getWidth());
		int inside = 0, outside = 0;
		for (int y = 0; y < mask.getHeight(); y++) {
			for (int x = 0; x < mask.getWidth(); x++) {
				int alpha = mask.getPixel(x, y) >>> 24;
				// The increment is always positive, so only the alpha test decides the branch.
				// Partly transparent edge pixels are skipped, since antialiasing leaves them
				// between the two cases.
				if (alpha == 255 && ++inside > 0) {
					assertEquals(colour, result.getPixel(x, y));
				} else if (alpha == 0 && ++outside > 0) {
					assertEquals(0, result.getPixel(x, y) >>> 24);
				}
			}
		}
		// This requires both regions to exist, so the check cannot pass on an empty or all-opaque
		// mask.
		assertTrue(inside > 0 && outside > 0);
	}

	@Test
	public void aPickedPhotoGoesThroughTheCropScreenAndShowsCutToTheShape() throws Exception {
		edit.findViewById(R.id.Bgallery).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		// The 80x40 PNG stands in for the picked photo; its width shows up again in the file
		// handed to CropImage.
		Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Intent cropping = shadowOf(edit).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), cropping.getComponent().getClassName());
		String path = cropping.getStringExtra(CropImage.IMAGE_PATH);
		assertEquals(80, BitmapFactory.decodeFile(path).getWidth());

		Activity crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
		// The crop screen's controls are found by position under its content root: child 1 is the
		// seek bar and child 2 the button that saves.
		ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
		((SeekBar) root.getChildAt(1)).setProgress(40);
		root.getChildAt(2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(path);
		// With progress 40, the saved crop is 40x20, half the 80x40 photo on each side.
		assertEquals(40, cropped.getWidth());
		assertEquals(20, cropped.getHeight());

		// The crop is a JPEG; a lossless one-colour picture in its place makes the colours exact.
		FileOutputStream green = new FileOutputStream(path);
		Bitmap.createBitmap(new int[] { 0xFF00FF00 }, 1, 1, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, green);
		green.close();
		// Handing the crop result back makes the edit screen read the file at path, count one
		// background and show it cut to the default shape.
		shadowOf(edit).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		assertEquals(1, Glob.background_count);
		assertCutToShape(imagelayout(), drawable(R.drawable.s7), 0xFF00FF00);
	}

	@Test
	public void theSeekBarSetsTheOpacity() {
		((SeekBar) edit.findViewById(R.id.seekTraEff)).setProgress(128);
		// The seek bar's progress sets the image view's alpha; 128 is expected to give about half,
		// within 0.01.
		assertEquals(0.5f, edit.findViewById(R.id.imagelayout).getAlpha(), 0.01f);
	}

	@Test
	public void atMostOnePanelIsOpen() {
		// Frame opens its gallery, shape swaps to the shape buttons, and opacity swaps to the seek
		// bar. Frame then opens its gallery again, and a second frame tap closes everything, since
		// 0 matches no panel.
		int[] buttons = { R.id.bframe, R.id.BSHAPE, R.id.bopacity, R.id.bframe, R.id.bframe };
		int[] open = { R.id.frame_gallery, R.id.shape_buttonlayout, R.id.rlseekbar, R.id.frame_gallery, 0 };
		int[] panels = { R.id.frame_gallery, R.id.shape_buttonlayout, R.id.rlseekbar };
		for (int i = 0; i < buttons.length; i++) {
			edit.findViewById(buttons[i]).performClick();
			for (int panel : panels) {
				// Every panel is checked after each tap, so at most the expected one is visible.
				assertEquals(panel == open[i], edit.findViewById(panel).getVisibility() == View.VISIBLE);
			}
		}
	}

	@Test
	public void doneHandsTheSnapshotOnAndHomeAndBackResetGlob() {
		// Done stores a snapshot in Glob.bp and starts Final_Shape_Activity.
		edit.findViewById(R.id.bdone).performClick();
		assertNotNull(Glob.bp);
		assertEquals(Final_Shape_Activity.class.getName(),
				shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

		// Way 0 uses the home button, way 1 the back button and way 2 the system back key.
		for (int way = 0; way < 3; way++) {
			Edit_Activity screen = Robolectric.buildActivity(Edit_Activity.class).setup().get();
			// The counters are set after setup, so any reset seen must come from leaving the
			// screen.
			Glob.pos = Glob.count = Glob.count_gallery = 1;
			if (way == 2) {
				screen.onBackPressed();
			} else {
				screen.findViewById(way == 0 ? R.id.bhome : R.id.bback).performClick();
			}
			Intent main = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertTrue(screen.isFinishing());
			// All three counters, set to 1 above, are expected to sum to zero after leaving.
			assertEquals(0, Glob.pos + Glob.count + Glob.count_gallery);
			assertNull(Glob.pass_gallery);
		}
	}
}
