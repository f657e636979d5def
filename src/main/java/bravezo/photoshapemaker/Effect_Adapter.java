/*
 * Supplies the labels for a Gallery. Each position becomes a new 200 by 100 pixel TextView holding
 * Glob.effect_names at that index, centred in black on a transparent background. Views are built
 * anew on every call rather than reused from convertView.
 */
package bravezo.photoshapemaker;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * Gallery adapter that draws each entry of Glob.effect_names as a text label; the item and id are
 * both the position.
 */
public class Effect_Adapter extends BaseAdapter 
{

	private Context mContext;
	public Effect_Adapter(Context c)
	{
		mContext=c;
	}
	@Override
	public int getCount() {
		return Glob.effect_names.length;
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
		
		// If building the view runs out of memory, the error is logged under the tag "error" and
		// null is returned for that position.
		TextView textView = null;
		try
		{
			textView=new TextView(mContext);
			textView.setText(Glob.effect_names[position]);
			textView.setLayoutParams(new Gallery.LayoutParams(200,100));
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			
			
		}
		catch(OutOfMemoryError e)
		{
			Log.v("error",e.toString());
			textView = null;
		}
		return textView;
	
	}
}
