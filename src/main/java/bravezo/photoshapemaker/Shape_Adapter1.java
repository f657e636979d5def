package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape1, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter1 extends Frame_adapter {

	public Shape_Adapter1(Context c) {
		// Glob.shape1 holds the two mask drawables this adapter gets.
		super(c, Glob.shape1);
	}
}
