/*
 * Runs ApplyFilter on a 2x2 bitmap of known pixels under Robolectric with native graphics, so
 * Canvas-based effects such as flip and round corner produce real pixels. Per-pixel effects are
 * checked against values worked by hand. Geometric effects are checked by where pixels land, and
 * one test confirms that the source bitmap keeps its pixels.
 */
package bravezo.photoshapemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyFilterTest
{
	/**
	 * A is (10, 20, 30) and B is (250, 100, 5). With +60, B's red passes 255; with -40, every
	 * channel of A drops below 0.
	 */
	private static final int A = Color.rgb(10, 20, 30), B = Color.rgb(250, 100, 5);

	/** A 2x2 bitmap: top row A, B; bottom row white, black. */
	private static Bitmap quad() {
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, A);
		b.setPixel(1, 0, B);
		b.setPixel(0, 1, Color.WHITE);
		b.setPixel(1, 1, Color.BLACK);
		return b;
	}

	@Test
	public void invertAndGreyMapEachPixel() {
		Bitmap inv = ApplyFilter.applyInvert(quad());
		assertEquals(Color.rgb(245, 235, 225), inv.getPixel(0, 0));
		assertEquals(Color.BLACK, inv.getPixel(0, 1));
		// 74.75 + 58.7 + 0.57 = 134.02, which px truncates to 134.
		int g = (int) (0.299 * 250 + 0.587 * 100 + 0.114 * 5);
		assertEquals(Color.rgb(g, g, g), ApplyFilter.applyGreyscale(quad()).getPixel(1, 0));
	}

	@Test
	public void brightnessClampsAtBothEnds() {
		// 250 + 60 clamps to 255, 100 + 60 = 160 and 5 + 60 = 65; for A, each of 10, 20 and 30
		// minus 40 clamps to 0.
		assertEquals(Color.rgb(255, 160, 65), ApplyFilter.applyBrightness(quad(), 60).getPixel(1, 0));
		assertEquals(Color.rgb(0, 0, 0), ApplyFilter.applyBrightness(quad(), -40).getPixel(0, 0));
	}

	@Test
	public void flipVerticalAndHorizontal() {
		// The vertical flip moves the top row to the bottom, and the horizontal flip swaps
		// columns. So B at (1,0) lands at (1,1) in v and at (0,0) in h.
		Bitmap v = ApplyFilter.applyFlip(quad(), 1), h = ApplyFilter.applyFlip(quad(), 2);
		assertEquals(Color.WHITE, v.getPixel(0, 0));
		assertEquals(B, v.getPixel(1, 1));
		assertEquals(B, h.getPixel(0, 0));
		assertEquals(Color.WHITE, h.getPixel(1, 1));
	}

	@Test
	public void colorDepthRoundsDownToMultiple() {
		// 250 - 58 = 192, 100 - 36 = 64 and 5 - 5 = 0.
		assertEquals(Color.rgb(192, 64, 0), ApplyFilter.applyColorDepth(quad(), 64).getPixel(1, 0));
	}

	@Test
	public void replaceColorChangesOnlyMatchingPixels() {
		Bitmap out = ApplyFilter.applyReplaceColor(quad(), Color.WHITE, Color.MAGENTA);
		assertEquals(Color.MAGENTA, out.getPixel(0, 1));
		assertEquals(A, out.getPixel(0, 0));
		assertEquals(Color.BLACK, out.getPixel(1, 1));
	}

	@Test
	public void roundCornerClearsCornersKeepsCentre() {
		Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.RED);
		// A radius of 10 on a 20x20 square leaves a circle, so the corners are fully transparent
		// and the centre keeps its colour.
		Bitmap out = ApplyFilter.applyRoundCorner(src, 10);
		assertEquals(0, Color.alpha(out.getPixel(0, 0)));
		assertEquals(0, Color.alpha(out.getPixel(19, 19)));
		assertEquals(Color.RED, out.getPixel(10, 10));
	}

	@Test
	public void sourceIsLeftUnchanged() {
		Bitmap src = quad();
		Bitmap out = ApplyFilter.applyInvert(src);
		ApplyFilter.applyBrightness(src, 60);
		ApplyFilter.applyFlip(src, 2);
		assertEquals(A, src.getPixel(0, 0));
		assertEquals(Color.WHITE, src.getPixel(0, 1));
		assertNotSame(src, out);
	}
}
