/*
 * Exercises the final screen, which shows the picture from Glob.bp and lays stickers and text over
 * it on a PhotoSortrView123 layer before saving, sharing or setting a wallpaper. Each test starts
 * from a fresh screen that start builds around a 40 by 40 red bitmap, so the composed output must
 * still be red wherever nothing covers it. Stickers and fonts are chosen from grids in the dialogs
 * the screen opens, and the colour comes from the picker behind the colour button. Touch tests
 * send the layer synthetic events built by touch.
 */
package bravezo.photoshapemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalShapeActivityTest {

	Bitmap picture;
	Final_Shape_Activity screen;
	PhotoSortrView123 layer;

	@Before
	public void start() {
		// Glob.bp must be set before the activity is built, because ivfinal is expected to show
		// this same bitmap instance rather than a copy.
		picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Glob.bp = picture;
		screen = Robolectric.buildActivity(Final_Shape_Activity.class).setup().get();
		layer = (PhotoSortrView123) screen.findViewById(R.id.photosortr123);
	}

	void click(int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void showsThePictureAndOfflineHidesTheAds() {
		assertSame(picture, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivfinal)).getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Final_Shape_Activity offline = Robolectric.buildActivity(Final_Shape_Activity.class).setup().get();
		assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.adView1).getVisibility());
	}

	@Test
	public void aStickerTapPutsItOnTheLayerAndDeleteClearsIt() {
		assertEquals(View.GONE, layer.getVisibility());
		click(R.id.ivstickers);
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gvlist);
		assertEquals(Glob.stickers.length, grid.getAdapter().getCount());
		// Tapping position 2 is expected to add the drawable Glob.stickers[2] as the layer's only
		// item.
		grid.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, layer.getVisibility());
		assertEquals(1, layer.items.size());
		Bitmap sticker = ((BitmapDrawable) layer.items.get(0).drawable).getBitmap();
		// The layer holds its own bitmap, so the pixels are compared with sameAs rather than the
		// instances.
		assertTrue(sticker.sameAs(((BitmapDrawable) screen.getDrawable(Glob.stickers[2])).getBitmap()));

		click(R.id.ivdelete);
		assertEquals(0, layer.items.size());
	}

	@Test
	public void textGoesOnTheLayerInThePickedColour() {
		click(R.id.ivtext);
		Dialog text = ShadowDialog.getLatestDialog();
		AdapterView<?> fonts = (AdapterView<?>) text.findViewById(R.id.list);
		assertEquals(screen.font.length, fonts.getAdapter().getCount());
		// The text field is still empty here, so choosing a font only shows the Add Text toast and
		// adds nothing to the layer.
		fonts.performItemClick(null, 0, 0);
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertEquals(0, layer.items.size());

		click(R.id.ivtext);
		text = ShadowDialog.getLatestDialog();
		text.findViewById(R.id.bcolor).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// The picker's own layout is child 0 of the custom frame, with the swatch at index 0 and
		// the hue bar at index 1. Hue 120 at the picker's fixed full saturation and value gives
		// pure green, the value expected in screen.cl.
		ViewGroup custom = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
		((SeekBar) custom.getChildAt(1)).setProgress(120);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets any work the OK click posted to the main looper finish before screen.cl is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.GREEN, screen.cl);

		((EditText) text.findViewById(R.id.edtText)).setText("Hi");
		((AdapterView<?>) text.findViewById(R.id.list)).performItemClick(null, 5, 5);
		assertEquals(View.VISIBLE, layer.getVisibility());
		Bitmap drawn = ((BitmapDrawable) layer.items.get(0).drawable).getBitmap();
		// One exactly green pixel is enough. The outer loop stops at the first column that holds
		// one, though the inner loop still finishes that column.
		boolean green = false;
		for (int x = 0; x < drawn.getWidth() && !green; x++) {
			for (int y = 0; y < drawn.getHeight(); y++) {
				green |= drawn.getPixel(x, y) == Color.GREEN;
			}
		}
		assertTrue(green);
	}

	@Test
	public void saveSharesAndWallpaperUseTheComposedPicture() throws Exception {
		click(R.id.ivsave);
		File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
		// The folder is expected to hold only the saved file at this point, because the share copy
		// is written later.
		File saved = folder.listFiles()[0];
		byte[] head = new byte[4];
		new FileInputStream(saved).read(head);
		// A PNG file starts with byte 0x89 followed by the letters PNG. ISO-8859-1 maps each byte
		// to one char, so the four bytes can be compared as this string.
		assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());

		click(R.id.ivshare);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		// Sharing writes its own copy under a fixed name in the same folder, and the stream extra
		// must point at that copy.
		File shared = new File(folder, "Photo Shape.png");
		assertTrue(shared.length() > 0);
		assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));

		click(R.id.ivwallpaper);
		assertEquals("Set As Wallpaper", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// No sticker or text was added, so the centre of the wallpaper still shows the red base
		// picture.
		assertEquals(Color.RED, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
	}

	/**
	 * Builds a MotionEvent from x,y pairs, with one pointer per pair whose id equals its index;
	 * halving the length drops an odd last value. For example, touch(ACTION_MOVE, 130, 110, 170,
	 * 110) gives two pointers, one at 130,110 and one at 170,110.
	 */
	static MotionEvent touch(int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerMovesTheItemUnderItAndTwoScaleIt() {
		// The asserts below require the sticker to start at the centre of this 200 by 200 layer,
		// at 100,100, since a 30,10 move must take it to 130,110.
		layer.layout(0, 0, 200, 200);
		layer.loadImages1(screen, Glob.stickers[0]);
		PhotoSortrView123.Item item = layer.items.get(0);
		// A press at 5,5 falls outside the sticker, so the layer must decline the gesture; a press
		// at 100,100 lands on the sticker.
		assertFalse(layer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
		assertTrue(layer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
		layer.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
		assertEquals(130, item.x, 0.01);
		assertEquals(110, item.y, 0.01);

		// The index shifted left by 8 marks pointer 1 as the one going down. The fingers start 20
		// apart and spread to 40, which the next assert expects as scale 2.
		layer.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 130, 110, 150, 110));
		layer.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110, 170, 110));
		assertEquals(2, item.scale, 0.01);
		// With no shifted index, this event lifts pointer 0, the first finger.
		layer.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 130, 110, 170, 110));
		// The first finger lifted; the one left at 170,110 moves on by 10,10.
		layer.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 180, 120));
		assertEquals(140, item.x, 0.01);
		assertEquals(120, item.y, 0.01);
		assertEquals(2, item.scale, 0.01);
	}

	@Test
	public void backReturnsToEditAndHomeToMain() {
		click(R.id.ivback_final);
		// Back must clear the shared Glob.bp before it starts the edit screen.
		assertNull(Glob.bp);
		assertEquals(Edit_Activity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Calling start rebuilds the screen and puts the red picture back into Glob.bp, which the
		// back click cleared.
		start();
		click(R.id.ivhome_final);
		assertNull(Glob.bp);
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
