/*
 * The pick button starts the system picker for any image under request code 1. onActivityResult
 * decodes the chosen content into Glob.bmp, sets the marker and opens the edit screen with the
 * push-up animation. The close receiver is registered in onCreate and unregistered in onDestroy,
 * and these two calls must stay paired.
 */
package bravezo.photoshapemaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo into Glob.bmp and opens Edit_Activity on it. Back opens
 * ExitActivity, whose "ACTION_CLOSE" broadcast finishes this screen.
 */
public class MainActivity extends Activity {

	public static final int REQUEST_CODE_GALLERY = 1;

	TextView header;

	/**
	 * Finishes on any broadcast delivered to it; the filter given at registration limits delivery
	 * to "ACTION_CLOSE".
	 */
	BroadcastReceiver close = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		header = (TextView) findViewById(R.id.header_name);
		header.setTypeface(Typeface.createFromAsset(getAssets(), "Looong time no see Sam Demo.ttf"));
		header.setText(Glob.app_name);
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app.
		registerReceiver(close, new IntentFilter("ACTION_CLOSE"), RECEIVER_NOT_EXPORTED);

		findViewById(R.id.bpick).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no app can handle ACTION_PICK, the exception is swallowed and the click does
				// nothing.
				try {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing result returns here and leaves Glob
		// as it was.
		if (requestCode != REQUEST_CODE_GALLERY || resultCode != RESULT_OK || data == null)
			return;
		// If opening the stream fails, the IOException ends the handler before Glob is written or
		// the edit screen starts.
		try {
			InputStream inputStream = getContentResolver().openInputStream(data.getData());
			Glob.bmp = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			// Edit_Activity compares this marker with ==, so it must be this literal.
			Glob.pass_gallery = "MainActivity";
			startActivity(new Intent(getApplicationContext(), Edit_Activity.class));
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} catch (IOException e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish this screen. It stays under ExitActivity until the close broadcast
		// arrives.
		startActivity(new Intent(getApplicationContext(), ExitActivity.class));
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here, before super.onDestroy, matches the registration in onCreate.
		unregisterReceiver(close);
		super.onDestroy();
	}
}
