/*
 * Fills each grid cell from the my_grid layout with an app name and an icon that Picasso fetches
 * from the URL string in imgid at that position. The cell count comes from the itemname array
 * handed to ArrayAdapter. Each call inflates a new row, and the icon and label are set only while
 * a network connection is active.
 */
package bravezo.photoshapemaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Grid_Adapter extends ArrayAdapter<String> {
	private Activity context;
	private String[] itemname;
	private String[] imgid;
	Bitmap bitmap;

	public Grid_Adapter(Activity context, String[] itemname, String[] imgid) {
		super(context, R.layout.my_grid, itemname);

		this.context = context;
		this.imgid = imgid;
		this.itemname = itemname;

	}

	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();
		View rowview = inflater.inflate(R.layout.my_grid, null, true);
		final ImageView img = (ImageView) rowview.findViewById(R.id.iv_grid);
		TextView itemname = (TextView) rowview.findViewById(R.id.textView);

		// Offline, the row is returned with the image and text its layout defines. Any exception
		// while loading or labelling is swallowed, and the row is returned as far as it got.
		if (isOnline()) {
			try {
				Picasso.with(getContext()).load(imgid[position])
						.into(img, new Callback() {
							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {

							}
						});
				// The label reads Glob.appname, not the itemname array passed in, so both must
				// line up.
				itemname.setText(Glob.appname[position]);
			} catch (Exception e) {
				
			}
		}
		return rowview;
	}

	/**
	 * Connected or connecting counts as online, and no active network counts as offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {

			return true;
		} else {

			return false;

		}

	}

}
