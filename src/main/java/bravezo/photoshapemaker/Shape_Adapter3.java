package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape3, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter3 extends Frame_adapter {

	public Shape_Adapter3(Context c) {
		// Glob.shape3 holds two masks; the tests expect the count to match its length.
		super(c, Glob.shape3);
	}
}
