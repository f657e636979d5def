package bravezo.photoshapemaker;

import android.content.Context;

/**
 * GridView adapter of sticker drawables, shown as Frame_adapter shows frames.
 */
public class StickerAdapter extends Frame_adapter {

	public StickerAdapter(Context c, int[] stickers) {
		// Takes any drawable id array, unlike the shape adapters, which are tied to Glob.
		super(c, stickers);
	}
}
