package bravezo.photoshapemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The picture of the effect dialog, in the edit screen's shapelayout: one item of a
 * PhotoSortrView123, moved with one finger and scaled with two.
 */
public class SandboxView extends PhotoSortrView123 {

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		// The bitmap is the view's only item, centred and fitted on first draw.
		loadText(context, new BitmapDrawable(context.getResources(), bitmap));
	}
}
