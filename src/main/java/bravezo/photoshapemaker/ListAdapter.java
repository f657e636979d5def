package bravezo.photoshapemaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Font list of the text tool: each row shows a sample text in the font asset at its position.
 */
public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, String[] fonts) {
		// Resource id 0 is never used, since getView builds its own TextView.
		super(context, 0, fonts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: new TextView(getContext());
		// Each item is a font asset path, loaded anew each time a row is bound.
		row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
		row.setText(Glob.app_name);
		row.setTextSize(28);
		row.setTextColor(Color.BLACK);
		row.setPadding(16, 16, 16, 16);
		return row;
	}
}
