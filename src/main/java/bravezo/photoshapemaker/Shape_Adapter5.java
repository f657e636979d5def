package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape5, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter5 extends Frame_adapter {

	public Shape_Adapter5(Context c) {
		// Glob.shape5 holds the two mask drawables this adapter gets.
		super(c, Glob.shape5);
	}
}
