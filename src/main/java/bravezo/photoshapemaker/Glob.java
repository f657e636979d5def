/*
 * Holds the static values that screens hand to one another in place of intent extras. MainActivity
 * puts the decoded photo in bmp and sets pass_gallery before it starts Edit_Activity. The values
 * outlive any one screen, so EditActivityTest resets pos, count, count_gallery, background_count
 * and background before each test.
 */
package bravezo.photoshapemaker;

import android.graphics.Bitmap;

/**
 * Selection state and data shared by every screen. appname, applogo and appurl are
 * index-aligned: Grid_Adapter and ExitActivity read them at one position.
 */
public class Glob {

	public static String app_name = "Photo Shape Maker";
	public static String package_name = "bravezo.photoshapemaker";

	/**
	 * Home, back and the back key of Edit_Activity return pos, count and count_gallery to zero, as
	 * EditActivityTest checks. background_count reads 1 after one cropped photo has been taken in.
	 */
	public static int pos, count, count_gallery, background_count, count_effect;
	/**
	 * Edit_Activity opens its effect dialog only when this holds the "MainActivity" marker;
	 * leaving that screen sets it back to null.
	 */
	public static String pass_gallery;
	/**
	 * bmp is the photo MainActivity decodes; bp is set when the edit screen's done button starts
	 * Final_Shape_Activity.
	 */
	public static Bitmap bmp, background, bp;

	public static int[] frames = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };

	/**
	 * Thirty names in the same order as ApplyFilter's public apply methods, from applyNormalImage
	 * to applyReflection. For example, position 2 gives the inverted picture.
	 */
	public static String[] effect_names = { "Normal", "Highlight", "Invert", "Grey", "Gamma",
			"Color Filter", "Sepia", "Color Depth", "Contrast", "Rotate", "Brightness",
			"Gaussian Blur", "Sharpen", "Mean Removal", "Smooth", "Emboss", "Engrave", "Boost",
			"Round Corner", "Watermark", "Flip", "Color Replace", "Tint", "Flea", "Black", "Snow",
			"Shading", "Saturation", "Hue", "Reflection" };

	/**
	 * Each Shape_AdapterN shows shapeN; the third category button, for example, shows
	 * Shape_Adapter3 with shape3.length entries.
	 */
	public static int[] shape1 = { R.drawable.shape1a, R.drawable.shape1b };
	public static int[] shape2 = { R.drawable.shape2a, R.drawable.shape2b };
	public static int[] shape3 = { R.drawable.shape3a, R.drawable.shape3b };
	public static int[] shape4 = { R.drawable.shape4a, R.drawable.shape4b };
	public static int[] shape5 = { R.drawable.shape5a, R.drawable.shape5b };
	public static int[] shape6 = { R.drawable.shape6a, R.drawable.shape6b };
	public static int[] shape7 = { R.drawable.shape7a, R.drawable.shape7b };

	public static int[] stickers = { R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3 };

	/**
	 * Java runs static initialisers in declaration order, so app_name and package_name must stay
	 * declared above these arrays.
	 */
	public static String[] appname = { app_name, "Rate " + app_name };
	public static String[] applogo = { "android.resource://" + package_name + "/drawable/icon",
			"android.resource://" + package_name + "/drawable/sticker1" };
	public static String[] appurl = { "market://details?id=" + package_name,
			"market://details?id=" + package_name + "&showAllReviews=true" };
}
