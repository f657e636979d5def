package bravezo.photoshapemaker;

import android.content.Context;

/**
 * Gallery adapter of the shape masks in Glob.shape4, shown as Frame_adapter shows frames.
 */
public class Shape_Adapter4 extends Frame_adapter {

	public Shape_Adapter4(Context c) {
		// Glob.shape4 holds the two mask drawables this adapter gets.
		super(c, Glob.shape4);
	}
}
