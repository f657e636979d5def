/*
 * Shows the bitmap held in Glob.bp and lets the user lay stickers and rendered text over it in a
 * PhotoSortrView123. It then captures the surrounding relsave layout as a bitmap to save, share or
 * set as wallpaper. On creation it requests an interstitial ad that shows as soon as it loads, and
 * it fills two banner containers only when online. Clicks arrive through finalclick, which
 * dispatches on the view id. Leaving by the back or home image, or by system Back, clears Glob.bp
 * before the next screen starts.
 */
package bravezo.photoshapemaker;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Final_Shape_Activity extends Activity {

	TextView header;
	RelativeLayout layout, layout1;
	private InterstitialAd interstitial;
	AdRequest adRequest, adRequest1;
	ImageView ivfinal;
	Button bcolor;
	EditText editAddText;
	/**
	 * The current text colour, shared by the text dialog and the colour picker; it persists
	 * between dialogs, so new text starts in the last colour picked.
	 */
	int cl = Color.BLUE;
	StickerAdapter adp;
	RelativeLayout relsave;
	PhotoSortrView123 photosorter123;
	/**
	 * Font asset names offered in the text dialog; the list position tapped is used as the index
	 * into this array when rendering.
	 */
	String font[] = { "a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF", "g.TTF",
			"h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF",
			"o.TTF" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the header view is missing, the NullPointerException is swallowed and setup continues
		// with the ads.
		try {
			setContentView(R.layout.final_activity);

			header = (TextView) findViewById(R.id.header_name);

			Typeface type = Typeface.createFromAsset(getAssets(),
					"Looong time no see Sam Demo.ttf");
			header.setTypeface(type);

			header.setText(Glob.app_name);
		} catch (NullPointerException ne) {

		}

		try {

			// banner Ad
			layout = (RelativeLayout) findViewById(R.id.adView);
			layout1 = (RelativeLayout) findViewById(R.id.adView1);

			adRequest = new AdRequest.Builder().build();

			adRequest1 = new AdRequest.Builder().build();

			interstitial = new InterstitialAd(this);

			// Insert the Ad Unit ID

			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Call load Ad with the ad from above

			interstitial.loadAd(adRequest);

			// The listener shows the interstitial the moment it finishes loading; a failed load is
			// ignored and the screen works without it.
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}
			});

		} catch (Exception e) {

		}

		// When online, each banner container gets its own AdView and request; offline it is set to
		// GONE so it takes no space.
		if (isOnline()) {
			layout.setVisibility(View.VISIBLE);
			try {
				AdView adView = new AdView(this);

				adView.setAdSize(AdSize.SMART_BANNER);

				adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

				layout.addView(adView);

				adView.loadAd(adRequest);

			} catch (Exception e) {

			}
		} else {

			layout.setVisibility(View.GONE);

		}

		if (isOnline()) {
			layout1.setVisibility(View.VISIBLE);
			try {
				AdView adView = new AdView(this);

				adView.setAdSize(AdSize.SMART_BANNER);

				adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

				layout1.addView(adView);

				adView.loadAd(adRequest1);

			} catch (Exception e) {

			}
		} else {

			layout1.setVisibility(View.GONE);

		}

		ivfinal = (ImageView) findViewById(R.id.ivfinal);
		relsave = (RelativeLayout) findViewById(R.id.rlsave123);
		photosorter123 = (PhotoSortrView123) findViewById(R.id.photosortr123);

		// Displays whatever bitmap Glob.bp holds at this moment; the back and home paths set it to
		// null when leaving.
		ivfinal.setImageBitmap(Glob.bp);

	}

	public void finalclick(View v) {
		switch (v.getId()) {

		case R.id.ivback_final:
			try {
				Intent i = new Intent(getApplicationContext(),
						Edit_Activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Glob.bp is cleared before leaving so the static field no longer holds the
				// finished image once this screen closes.
				Glob.bp = null;
				finish();
				startActivity(i);
			} catch (NoClassDefFoundError ne) {

			}

			break;

		case R.id.ivhome_final:
			try {

				Intent i1 = new Intent(getApplicationContext(),
						MainActivity.class);
				i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Glob.bp = null;
				finish();
				startActivity(i1);
			} catch (NoClassDefFoundError npe) {

			}
			break;

		case R.id.ivtext:
			try {
				addtext();
			} catch (NoSuchMethodError nse) {

			}
			break;

		case R.id.ivstickers:
			try {
				showdialog_tatto();
			} catch (NoSuchMethodError nse) {

			}
			break;

		case R.id.ivdelete:
			try {
				photosorter123.removeImages1();
			} catch (NoSuchMethodError nse) {

			}
			break;

		case R.id.ivsave:
			try {
				saveImg();
			} catch (NoSuchMethodError nse) {

			}
			break;

		case R.id.ivshare:
			try {
				shareImg();
			} catch (NoSuchMethodError nse) {

			}
			break;

		case R.id.ivwallpaper:
			try {
				wallpaper();
			} catch (NoSuchMethodError nse) {

			}
			break;

		default:
			break;

		}

	}

	/**
	 * Opens a full-screen translucent dialog listing Glob.stickers in a grid. A tap adds that
	 * sticker to the overlay view, makes the view visible if it was GONE, and closes the dialog.
	 */
	public void showdialog_tatto() {
		final Dialog dia = new Dialog(Final_Shape_Activity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dia.setCancelable(true);
		 
		
		dia.setContentView(R.layout.gridview_dialog);

		ImageView imgClose = (ImageView) dia.findViewById(R.id.btnClose);
		// if button is clicked, close the custom dialog
		imgClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dia.dismiss();
			}
		});

		adp = new StickerAdapter(Final_Shape_Activity.this, Glob.stickers);
		GridView list = (GridView) dia.findViewById(R.id.gvlist);

		list.setAdapter(adp);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				photosorter123.loadImages1(Final_Shape_Activity.this,
						Glob.stickers[pos]);
				if (photosorter123.getVisibility() == View.GONE) {
					photosorter123.setVisibility(View.VISIBLE);
				}

				dia.cancel();

			}
		});
		dia.show();
	}

	/**
	 * Builds the text dialog: an entry box tinted with cl, a button for the colour picker, and a
	 * list of the fonts. Picking a font renders the typed text in that font and colour, then
	 * closes the dialog; empty text only shows an "Add Text" toast.
	 */
	private void addtext() {
		try {
			final Dialog dia = new Dialog(Final_Shape_Activity.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dia.setCancelable(true);
			 
			dia.setContentView(R.layout.text_tab_text_dialog);

			// Kept in a field so the colour picker's callback can recolour the entry box while the
			// dialog is open.
			editAddText = (EditText) dia.findViewById(R.id.edtText);

			Button bclose = (Button) dia.findViewById(R.id.btnClose);
			bcolor = (Button) dia.findViewById(R.id.bcolor);

			editAddText.setTextColor(cl);

			bcolor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					colorpicker();

				}
			});

			bclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dia.cancel();
				}
			});

			ListAdapter adp = new ListAdapter(Final_Shape_Activity.this, font);
			ListView list = (ListView) dia.findViewById(R.id.list);

			list.setAdapter(adp);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int pos, long arg3) {

					if (editAddText.getText().toString().equals("")) {

						Toast.makeText(Final_Shape_Activity.this, "Add Text",
								Toast.LENGTH_SHORT).show();
					} else {
						AddText(editAddText.getText().toString(), pos);
					}

					// The overlay view is made visible and the dialog closed even when no text was
					// added.
					if (photosorter123.getVisibility() == View.GONE) {
						photosorter123.setVisibility(View.VISIBLE);
					}

					dia.cancel();
				}
			});
			dia.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Renders the text into a bitmap sized to fit it and hands it to the overlay view as a
	 * drawable. At a size of 100 px, an ascent of -92.8 gives a baseline of 93, and a descent of
	 * 24.4 then gives a height of (int)(93 + 24.4 + 50) = 167, the 50 adding room below the
	 * descenders. The width is the measured advance rounded to the nearest pixel.
	 */
	private void AddText(String text, int pos) {
		try {
			Typeface typ = Typeface.createFromAsset(getAssets(), font[pos]);
			Paint paint = new Paint();
			paint.setTextSize(100.0f);
			paint.setTypeface(typ);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(cl);

			float baseline = (int) (-paint.ascent() + 0.5f); // ascent() is
																// negative
			int widthtxt = (int) (paint.measureText(text) + 0.5f);
			int heighttxt = (int) (baseline + paint.descent() + 50.0f);

			// The caller rejects empty text, since an empty string measures zero wide and
			// Bitmap.createBitmap needs a positive width.
			Bitmap image = Bitmap.createBitmap(widthtxt, heighttxt,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(text, 0, baseline, paint);
			Drawable d = new BitmapDrawable(getResources(), image);
			photosorter123.loadText(Final_Shape_Activity.this, d);
		} catch (NullPointerException e) {
			
		}
	}

	/**
	 * Opens a colour picker starting at cl. OK recolours the entry box and stores the colour in cl
	 * for the next rendered text; Cancel leaves both unchanged.
	 */
	public void colorpicker() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(Final_Shape_Activity.this,cl,
                 new AmbilWarnaDialog.OnAmbilWarnaListener() {
         @Override
         public void onOk(AmbilWarnaDialog dialog, int color) {
        	 editAddText.setTextColor(color);
        	 cl=color;
         }    
         @Override
         public void onCancel(AmbilWarnaDialog dialog) {
            
         }
                 });
 dialog.show();
    }
	

	/**
	 * The drawing cache of relsave holds the photo with its overlays as they are drawn, and that
	 * bitmap becomes the wallpaper. suggestDesiredDimensions asks for a wallpaper the size of the
	 * display in pixels.
	 */
	private void wallpaper() {
		relsave.setDrawingCacheEnabled(true);
		Bitmap bp = relsave.getDrawingCache();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		WallpaperManager wallpapermanager = WallpaperManager
				.getInstance(Final_Shape_Activity.this);
		try {
			wallpapermanager.setBitmap(bp);
			wallpapermanager.suggestDesiredDimensions(dm.widthPixels, dm.heightPixels);
			Toast.makeText(getApplicationContext(), "Set As Wallpaper",
					Toast.LENGTH_SHORT).show();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}

	}

	/**
	 * Writes the current relsave capture as a PNG into a folder named Glob.app_name on external
	 * storage, then asks the media scanner to index the new file.
	 */
	private void saveImg() {
		relsave.setDrawingCacheEnabled(true);
		Bitmap bitmap = relsave.getDrawingCache();

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();

		// The millisecond timestamp gives each save its own name, "Photo Shape" followed by the
		// current time in milliseconds and ".png", so earlier saves are kept.
		File file = new File(myDir, "Photo Shape" + System.currentTimeMillis()
				+ ".png");

		if (file.exists()) {
			file.delete();

		}
		try {
			if (!file.exists()) {

				file.createNewFile();

			}
			// PNG is lossless, so the quality of 10 has no effect.
			try (FileOutputStream ostream = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}

			// Caching is turned off only after compress has finished reading the cached bitmap.
			relsave.setDrawingCacheEnabled(false);

			Toast.makeText(getApplicationContext(), "Save Successfully",
					Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Save Failed",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Reached only after a successful write, since the catch returns; the scan makes the file
		// visible through the media store.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);

	}

	/**
	 * Shares the capture as a fixed "Photo Shape.png" in the same folder, replacing the previous
	 * share file each time. It then offers the file to other apps through a chooser, with a
	 * caption naming the app and Glob.package_name.
	 */
	private void shareImg() {
		relsave.setDrawingCacheEnabled(true);
		Bitmap bitmap = relsave.getDrawingCache();

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();

		File file = new File(myDir, "Photo Shape.png");

		if (file.exists()) {
			file.delete();

		}
		try {
			if (!file.exists()) {

				file.createNewFile();

			}
			try (FileOutputStream ostream = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}

			relsave.setDrawingCacheEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Share Failed",
					Toast.LENGTH_SHORT).show();
			return;
		}

		Toast.makeText(getApplicationContext(), "Share Image",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		Uri screenshotUri = Uri.fromFile(file);

		intent.setType("image/*");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				Glob.app_name + " Create By : "
						+ Glob.package_name);

		intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		Intent openInChooser = Intent.createChooser(intent,
				"Share image using");
		startActivity(openInChooser);

	}

	/**
	 * True while the active network is connected or connecting; no active network counts as
	 * offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * Back returns to Edit_Activity the same way as the ivback_final case: it clears Glob.bp and
	 * finishes this screen before starting it.
	 */
	@Override
	public void onBackPressed() {
		try {

			Intent i1 = new Intent(getApplicationContext(), Edit_Activity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Glob.bp = null;
			finish();
			startActivity(i1);
		} catch (NullPointerException npe) {

		}
	}
}
