package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape2, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter2 extends Frame_adapter {

	public Shape_Adapter2(Context c) {
		// Glob.shape2 holds the two mask drawables this adapter gets.
		super(c, Glob.shape2);
	}
}
