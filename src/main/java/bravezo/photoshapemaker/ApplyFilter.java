package bravezo.photoshapemaker;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;

/**
 * Picture effects for the editor. Every method leaves its source bitmap untouched and returns a
 * new ARGB_8888 bitmap.
 */
public class ApplyFilter
{
	/**
	 * Only static methods; no instance is ever made.
	 */
	private ApplyFilter() {}

	/** Maps one pixel, given as alpha and red, green, blue, to a new ARGB colour. */
	private interface Op { int apply(int a, int r, int g, int b); }

	/** Clamps v to 0..255. */
	private static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) v; }

	/** Packs a colour, clamping each channel. */
	private static int px(int a, double r, double g, double b) {
		// Alpha is not clamped: it must already be 0..255, which every caller takes from an
		// unpacked pixel.
		return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	/**
	 * Row-major with stride w, so pixel (x, y) sits at index y * w + x.
	 */
	private static int[] pixels(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = new int[w * h];
		src.getPixels(p, 0, w, 0, 0, w, h);
		return p;
	}

	private static Bitmap make(int w, int h, int[] p) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, w, 0, 0, w, h);
		return out;
	}

	/** Runs op over every pixel of src. */
	private static Bitmap map(Bitmap src, Op op) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			// >>> keeps alpha in 0..255, where >> would make alpha 128 and up negative. The other
			// channels are masked, which drops their sign extension.
			p[i] = op.apply(c >>> 24, (c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
		}
		return make(src.getWidth(), src.getHeight(), p);
	}

	/** Draws src through m onto a new bitmap sized to the transformed bounds. */
	private static Bitmap transform(Bitmap src, Matrix m) {
		RectF r = new RectF(0, 0, src.getWidth(), src.getHeight());
		// The transformed bounds may start below zero: a 90 degree rotation of 100x50 spans x
		// -50..0 and y 0..100.
		m.mapRect(r);
		// Moves those bounds to the origin, so that example fills a 50x100 bitmap. m is changed in
		// place.
		m.postTranslate(-r.left, -r.top);
		// createBitmap rejects a zero size, so each side is at least 1.
		Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(r.width())), Math.max(1, Math.round(r.height())), Bitmap.Config.ARGB_8888);
		// Filtering smooths the resampling at angles other than multiples of 90 degrees.
		new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		return out;
	}

	/** 3x3 convolution: sum(k*c)/factor + offset per colour channel; alpha and edge pixels kept. */
	private static Bitmap convolve(Bitmap src, double[] k, double factor, double offset) {
		int w = src.getWidth(), h = src.getHeight();
		// Sums read the untouched array, so each pixel sees its neighbours' original colours.
		// Border pixels keep theirs, and a bitmap under 3 pixels on either side comes back
		// unchanged.
		int[] in = pixels(src), p = in.clone();
		for (int y = 1; y < h - 1; y++) {
			for (int x = 1; x < w - 1; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 9; j++) {
					// j walks the 3x3 window row by row: 0 is (x-1, y-1), 4 is the pixel itself, 8
					// is (x+1, y+1).
					int c = in[(y + j / 3 - 1) * w + x + j % 3 - 1];
					r += k[j] * ((c >> 16) & 0xFF);
					g += k[j] * ((c >> 8) & 0xFF);
					b += k[j] * (c & 0xFF);
				}
				p[y * w + x] = px(in[y * w + x] >>> 24, r / factor + offset, g / factor + offset, b / factor + offset);
			}
		}
		return make(w, h, p);
	}

	/** Plain copy. */
	public static Bitmap applyNormalImage(Bitmap src) {
		return src.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** A white soft glow around the picture's outline, the picture on top; grown by the glow margin. */
	public static Bitmap applyHighlightImage(Bitmap src) {
		// 48 pixels of room on each side for the blur: 100x50 becomes 196x146.
		int m = 48;
		Bitmap out = Bitmap.createBitmap(src.getWidth() + 2 * m, src.getHeight() + 2 * m, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint blur = new Paint();
		blur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		int[] off = new int[2];
		// off receives where the blurred mask sits relative to src's corner. It is negative
		// because the blur spreads outside, and the margin takes that in.
		Bitmap glow = src.extractAlpha(blur, off);
		Paint colour = new Paint();
		colour.setColor(Color.WHITE);
		// An alpha-only bitmap drawn with a paint takes the paint's colour, so the glow is white.
		c.drawBitmap(glow, m + off[0], m + off[1], colour);
		glow.recycle();
		c.drawBitmap(src, m, m, null);
		return out;
	}

	/** 255 minus each colour channel. */
	public static Bitmap applyInvert(Bitmap src) {
		return map(src, (a, r, g, b) -> px(a, 255 - r, 255 - g, 255 - b));
	}

	/** Luma grey 0.299r + 0.587g + 0.114b. */
	public static Bitmap applyGreyscale(Bitmap src) {
		return map(src, (a, r, g, b) -> {
			double y = 0.299 * r + 0.587 * g + 0.114 * b;
			return px(a, y, y, y);
		});
	}

	/** c -> 255 * (c/255)^(1/gamma) per channel. */
	public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
		double[] gm = {red, green, blue};
		int[][] t = new int[3][256];
		for (int ch = 0; ch < 3; ch++)
			for (int i = 0; i < 256; i++)
				t[ch][i] = clamp(255 * Math.pow(i / 255.0, 1 / gm[ch]) + 0.5);
		return map(src, (a, r, g, b) -> px(a, t[0][r], t[1][g], t[2][b]));
	}

	/** Each channel scaled by a percentage (150 = 1.5 times). */
	public static Bitmap applyColorFilter(Bitmap src, double red, double green, double blue) {
		// red 150 turns 200 into 300, which is clamped to 255.
		return map(src, (a, r, g, b) -> px(a, r * red / 100, g * green / 100, b * blue / 100));
	}

	/** Grey toned by depth toward the given weights: r = grey + depth * red / 100. */
	public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		return map(src, (a, r, g, b) -> {
			double y = 0.299 * r + 0.587 * g + 0.114 * b;
			return px(a, y + depth * red / 100, y + depth * green / 100, y + depth * blue / 100);
		});
	}

	/** Each channel rounded down to a multiple of offset. */
	public static Bitmap applyColorDepth(Bitmap src, int offset) {
		// offset must not be 0, since integer % by zero throws. offset 64 maps 250, 100, 5 to 192,
		// 64, 0.
		return map(src, (a, r, g, b) -> px(a, r - r % offset, g - g % offset, b - b % offset));
	}

	/** Contrast by value percent, factor ((100 + value) / 100)^2 around mid grey. */
	public static Bitmap applyContrast(Bitmap src, double value) {
		// value 0 keeps the picture and 100 gives factor 4. -100 gives factor 0, which turns every
		// channel into 127.
		double f = Math.pow((100 + value) / 100, 2);
		int[] t = new int[256];
		for (int i = 0; i < 256; i++) t[i] = clamp(((i / 255.0 - 0.5) * f + 0.5) * 255);
		return map(src, (a, r, g, b) -> px(a, t[r], t[g], t[b]));
	}

	/** Rotated by degrees, the bitmap grown to fit. */
	public static Bitmap applyRotate(Bitmap src, float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return transform(src, m);
	}

	/** value added to each channel, clamped. */
	public static Bitmap applyBrightness(Bitmap src, int value) {
		return map(src, (a, r, g, b) -> px(a, r + value, g + value, b + value));
	}

	/** 3x3 Gaussian blur. */
	public static Bitmap applyGaussianBlur(Bitmap src) {
		return convolve(src, new double[] {1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
	}

	/** Sharpen with the given centre weight. */
	public static Bitmap applySharpen(Bitmap src, double weight) {
		// weight - 8 is the kernel's sum, so flat areas keep their colour for any weight but 8.
		return convolve(src, new double[] {0, -2, 0, -2, weight, -2, 0, -2, 0}, weight - 8, 0);
	}

	/** Mean removal. */
	public static Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, new double[] {-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
	}

	/** Smoothing with the given centre weight. */
	public static Bitmap applySmooth(Bitmap src, double value) {
		// value + 8 is the kernel's sum, so flat areas keep their colour for any value but -8.
		return convolve(src, new double[] {1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
	}

	/** Emboss. */
	public static Bitmap applyEmboss(Bitmap src) {
		// Weights sum to 0, so flat areas turn mid grey (127) and only edges stand out.
		return convolve(src, new double[] {-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
	}

	/** Engrave. */
	public static Bitmap applyEngrave(Bitmap src) {
		// Weights sum to 0, so flat areas turn 95.
		return convolve(src, new double[] {-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
	}

	/** One channel (1 red, 2 green, 3 blue) raised by percent. */
	public static Bitmap applyBoost(Bitmap src, int type, float percent) {
		double f = 1 + percent / 100.0;
		return map(src, (a, r, g, b) -> px(a, type == 1 ? r * f : r, type == 2 ? g * f : g, type == 3 ? b * f : b));
	}

	/** Corners outside a rounded rectangle of the given radius made transparent. */
	public static Bitmap applyRoundCorner(Bitmap src, float radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.BLACK);
		c.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, p);
		// SRC_IN keeps src only where the rounded rectangle already has alpha, so the shape must
		// be drawn first.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(src, 0, 0, p);
		return out;
	}

	/** text drawn over the picture at location. */
	public static Bitmap applyMark(Bitmap src, String text, Point location, int color, int alpha, int size, boolean underline) {
		Bitmap out = applyNormalImage(src);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		// This must come after setColor, which also sets alpha; the other order would lose it.
		p.setAlpha(alpha);
		p.setTextSize(size);
		p.setUnderlineText(underline);
		// location.y is the text baseline, not its top.
		new Canvas(out).drawText(text, location.x, location.y, p);
		return out;
	}

	/** type 1 vertical (upside down), 2 horizontal (mirror); other types a copy. */
	public static Bitmap applyFlip(Bitmap src, int type) {
		Matrix m = new Matrix();
		// Scales about the origin, and transform shifts the mirrored bounds back. Any other type
		// draws an identity copy.
		if (type == 1) m.preScale(1, -1);
		else if (type == 2) m.preScale(-1, 1);
		return transform(src, m);
	}

	/** Pixels whose rgb equals fromColor's become targetColor. */
	public static Bitmap applyReplaceColor(Bitmap src, int fromColor, int targetColor) {
		int from = fromColor & 0xFFFFFF;
		// Alpha is left out of the match, and a matching pixel takes targetColor's own alpha.
		return map(src, (a, r, g, b) -> (r << 16 | g << 8 | b) == from ? targetColor : px(a, r, g, b));
	}

	/** Hue-rotation tint by degree in a YIQ-like colour space. */
	public static Bitmap applyTintImage(Bitmap src, int degree) {
		double ang = Math.PI * degree / 180;
		// sin and cos are in 1/256 units: 90 degrees gives s 256 and co 0. 0 degrees keeps the
		// hue, up to integer rounding.
		int s = (int) (256 * Math.sin(ang)), co = (int) (256 * Math.cos(ang));
		return map(src, (a, r, g, b) -> {
			int ry = (70 * r - 59 * g - 11 * b) / 100, by = (-30 * r - 59 * g + 89 * b) / 100;
			int y = (30 * r + 59 * g + 11 * b) / 100;
			int ryy = (s * by + co * ry) / 256, byy = (co * by - s * ry) / 256;
			int gyy = (-51 * ryy - 19 * byy) / 100;
			return px(a, y + ryy, y + gyy, y + byy);
		});
	}

	/** Random noise: each pixel OR'ed with a random grey. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		Random rnd = new Random();
		// OR only sets bits, so no channel gets darker. The grey fills bits 0..23, so alpha stays.
		return map(src, (a, r, g, b) -> px(a, r, g, b) | rnd.nextInt(256) * 0x10101);
	}

	/** Dark pixels made black where their mean falls under a random threshold (0..127). */
	public static Bitmap applyBlackFilter(Bitmap src) {
		Random rnd = new Random();
		// A new threshold per pixel speckles dark areas rather than cutting at one level.
		return map(src, (a, r, g, b) -> (r + g + b) / 3 < rnd.nextInt(128) ? px(a, 0, 0, 0) : px(a, r, g, b));
	}

	/** Bright pixels made white where all channels exceed a random threshold (128..255). */
	public static Bitmap applySnowEffect(Bitmap src) {
		Random rnd = new Random();
		return map(src, (a, r, g, b) -> {
			int t = 128 + rnd.nextInt(128);
			return r > t && g > t && b > t ? px(a, 255, 255, 255) : px(a, r, g, b);
		});
	}

	/** Each pixel ANDed with shadingColor. */
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// shadingColor's alpha byte also masks the pixel's alpha, so alpha 0 leaves every pixel
		// transparent.
		return map(src, (a, r, g, b) -> px(a, r, g, b) & shadingColor);
	}

	/** Saturation multiplied by level, clamped to 0..1. */
	public static Bitmap applySaturationFilter(Bitmap src, int level) {
		float[] hsv = new float[3];
		return map(src, (a, r, g, b) -> {
			Color.RGBToHSV(r, g, b, hsv);
			hsv[1] = Math.max(0f, Math.min(1f, hsv[1] * level));
			return Color.HSVToColor(a, hsv);
		});
	}

	/** Hue multiplied by level, modulo 360. */
	public static Bitmap applyHueFilter(Bitmap src, int level) {
		float[] hsv = new float[3];
		return map(src, (a, r, g, b) -> {
			Color.RGBToHSV(r, g, b, hsv);
			// level 2 turns hue 200 into 40, and level 0 makes every hue 0.
			hsv[0] = (hsv[0] * level) % 360;
			return Color.HSVToColor(a, hsv);
		});
	}

	/** The picture with a fading mirror of its bottom half below it, 4 pixels apart. */
	public static Bitmap applyReflection(Bitmap src) {
		// h 100 gives 100 + 4 + 50 = 154 rows, so only half the mirror fits.
		int w = src.getWidth(), h = src.getHeight(), gap = 4, total = h + gap + h / 2;
		Bitmap out = Bitmap.createBitmap(w, total, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		c.drawBitmap(src, 0, 0, null);
		c.save();
		// With the flip below, source row y lands at 2h + gap - y. The bottom edge meets h + gap,
		// and rows above h/2 fall off the bitmap.
		c.translate(0, 2 * h + gap);
		c.scale(1, -1);
		c.drawBitmap(src, 0, 0, null);
		c.restore();
		Paint p = new Paint();
		p.setShader(new LinearGradient(0, h + gap, 0, total, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
		// DST_IN keeps the reflection and scales its alpha by the gradient's, from 0x70 (about
		// 44%) at the top to 0.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		c.drawRect(0, h + gap, w, total, p);
		return out;
	}
}
