package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape6, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter6 extends Frame_adapter {

	public Shape_Adapter6(Context c) {
		// Glob.shape6 holds the two mask drawables this adapter gets.
		super(c, Glob.shape6);
	}
}
