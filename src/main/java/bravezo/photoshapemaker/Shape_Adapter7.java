package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape7, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter7 extends Frame_adapter {

	public Shape_Adapter7(Context c) {
		// Glob.shape7 holds the two mask drawables this adapter gets.
		super(c, Glob.shape7);
	}
}
