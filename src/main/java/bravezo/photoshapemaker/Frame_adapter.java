package bravezo.photoshapemaker;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter showing each Glob.frames drawable as a 100 by 100 pixel cell stretched with
 * FIT_XY.
 */
public class Frame_adapter extends BaseAdapter 
{

	private Context mContext;
	private int[] ids;
	public Frame_adapter(Context c)
	{
		this(c, Glob.frames);
	}
	/** Shows the drawables of ids instead; the shape and sticker adapters hand theirs in. */
	public Frame_adapter(Context c, int[] ids)
	{
		mContext=c;
		this.ids=ids;
	}
	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// On OutOfMemoryError an empty view is returned for that position.
		ImageView imageView = null;
		try
		{
			imageView=new ImageView(mContext);
			imageView.setImageResource(ids[position]);
			imageView.setLayoutParams(new Gallery.LayoutParams(100,100));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		catch(OutOfMemoryError e)
		{
			Log.v("error",e.toString());
			imageView = new ImageView(mContext);
		}
		return imageView;
	
	}

}
