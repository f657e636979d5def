/*
 * Lets the user fit a picture into a shape. A frame image or a cropped gallery photo is scaled to
 * the size of a shape mask, and only the pixels the mask covers are kept. The result is shown in
 * imagelayout on top of the same shape drawable. Static fields in Glob link this screen to the
 * others: Glob.pos picks one of seven shape arrays, Glob.count the shape, Glob.count_gallery the
 * frame, Glob.background the cropped photo, and Glob.bmp the source for the startup effect dialog.
 * Done hands a snapshot of savelayout to Final_Shape_Activity through Glob.bp, and home, back and
 * system back clear Glob before returning to MainActivity.
 */
package bravezo.photoshapemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Edit_Activity extends Activity {

	/**
	 * Category buttons; each one sets Glob.pos to its own number from 1 to 7 and loads the
	 * matching Shape_Adapter into shape_gallery1.
	 */
	ImageView cate1, cate2, cate3, cate4, cate5, cate6, cate7;

	TextView header;
	ImageView bback, bdone, bframe, bshape, bhome, bgallery, bopacity;
	Gallery frame_gallery;

	Animation in, out;
	/**
	 * mask holds the current shape bitmap, original the picture after it is scaled to the mask's
	 * size, and bitmap the decoded cropped photo.
	 */
	Bitmap mask, original, effect_shepia, b1, bitmap;
	
	LinearLayout shapelayout;
	ImageView imagelayout,sample;
	PhotoSortrView123 photosorter123;
	RelativeLayout savelayout, rlseekbar;
	Gallery shape_gallery1;
	HorizontalScrollView shape_button_layout;
	/**
	 * frameOpen, shapeOpen and opacityOpen are 0/1 toggles for the bottom panels, and opening one
	 * panel sets the other two to 0. count_shape becomes 1 once a frame or cropped photo has been
	 * chosen; from then on, picking a shape masks the picture again instead of only changing the
	 * background.
	 */
	int frameOpen = 0, shapeOpen = 0, count_shape = 0, opacityOpen = 0;

	int color = Color.BLUE;

	SandboxView view;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_GALLERY = 1;
	public static final int REQUEST_CODE_CROP_IMAGE = 3;
	/**
	 * Receives the copy of the picked gallery image; the crop screen is given this path and the
	 * result is decoded from it.
	 */
	File mFileTemp;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * bp holds the latest filter output of LoadImage, and btmp the drawing-cache snapshot taken on
	 * Done.
	 */
	Bitmap bitEff, bmp, btmp, bp;
	SeekBar sb_opacity;
	Bitmap single;
	/**
	 * Name of the filter picked in the dialog, set on the UI thread just before each LoadImage is
	 * started and read in doInBackground.
	 */
	String effect;
	String SINGLE_EFFECT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);

		// If any step in this block throws NullPointerException or NoSuchMethodError, the rest of
		// the block is skipped and setup continues after it.
		try {
			bshape = (ImageView) findViewById(R.id.BSHAPE);
			bframe = (ImageView) findViewById(R.id.bframe);
			bdone = (ImageView) findViewById(R.id.bdone);
			bopacity = (ImageView) findViewById(R.id.bopacity);
			bhome = (ImageView) findViewById(R.id.bhome);
			bback = (ImageView) findViewById(R.id.bback);

			imagelayout = (ImageView) findViewById(R.id.imagelayout);
			bgallery = (ImageView) findViewById(R.id.Bgallery);
			frame_gallery = (Gallery) findViewById(R.id.frame_gallery);
			shape_gallery1 = (Gallery) findViewById(R.id.shape_gallery1);
			shape_button_layout = (HorizontalScrollView) findViewById(R.id.shape_buttonlayout);
			cate1 = (ImageView) findViewById(R.id.ivcate1);
			cate2 = (ImageView) findViewById(R.id.ivcate2);
			cate3 = (ImageView) findViewById(R.id.ivcate3);
			cate4 = (ImageView) findViewById(R.id.ivcate4);
			cate5 = (ImageView) findViewById(R.id.ivcate5);
			cate6 = (ImageView) findViewById(R.id.ivcate6);
			cate7 = (ImageView) findViewById(R.id.ivcate7);
			header = (TextView) findViewById(R.id.header_name);
			// Loads the header font from the app's assets by file name and shows Glob.app_name in
			// it.
			Typeface type = Typeface.createFromAsset(getAssets(),"Looong time no see Sam Demo.ttf");
			header.setTypeface(type);
			header.setText(Glob.app_name);
			// The shape gallery starts with the category 1 adapter; Glob.pos is not set here, so
			// it keeps whatever value it already had.
			shape_gallery1.setAdapter(new Shape_Adapter1(getApplicationContext()));
			
			savelayout = (RelativeLayout) findViewById(R.id.savelayout123);
			shapelayout = (LinearLayout) findViewById(R.id.shapelayout);
			rlseekbar = (RelativeLayout) findViewById(R.id.rlseekbar);
			sb_opacity = (SeekBar) findViewById(R.id.seekTraEff);

			photosorter123 = (PhotoSortrView123) findViewById(R.id.photosortr);
					

			in = AnimationUtils.loadAnimation(Edit_Activity.this, R.anim.in);
			// out plays when a panel is shown and in plays when a panel is hidden.
			out = AnimationUtils.loadAnimation(Edit_Activity.this, R.anim.out);

			frame_gallery.setSpacing(2);
			shape_gallery1.setSpacing(2);
			frame_gallery.setAdapter(new Frame_adapter(Edit_Activity.this));

			// s7 is the default shape shown behind the picture before any choice is made; it is
			// also the fallback mask when Glob.pos is not 1 to 7.
			imagelayout.setBackgroundResource(R.drawable.s7);
			
			// Runs after the views are found because the dialog's Done button adds a SandboxView
			// to shapelayout.
			ShowDialog();	
		} catch (NullPointerException e) {
		} catch (NoSuchMethodError e) {
		}
		// Sets the bar to 0xFF (255). With the division by 255f below, 255 gives alpha 1.0 and 128
		// gives about 0.50.
		sb_opacity.setProgress(0xFF);
		sb_opacity
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@SuppressLint("NewApi")
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// View.setAlpha(float) is why the NewApi lint check is suppressed here; it
						// fades imagelayout's masked picture and its shape background together.
						imagelayout.setAlpha(progress / 255f);
		
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		/** BUTTON HOME CLICK */
		bhome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the shared Glob selections so the next edit starts with no category,
				// frame or background photo. FLAG_ACTIVITY_CLEAR_TOP brings an existing
				// MainActivity to the front and removes the activities above it.
				try {
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					Glob.count_gallery = 0;
					Glob.count = 0;
					Glob.pass_gallery = null;
					Glob.background = null;
					Glob.pos=0;
					startActivity(i);
					overridePendingTransition(R.anim.push_down_in,
							R.anim.push_down_out);

				} catch (NoClassDefFoundError e) {
				}
			}
		});

		/** BUTTON GALLERY CLICK */
		bgallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Asks any installed picker for one image; the choice comes back in
					// onActivityResult as REQUEST_CODE_GALLERY. If no app can handle the request,
					// the tap does nothing.
					Intent photoPickerIntent = new Intent(
							Intent.ACTION_PICK);
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent,
							REQUEST_CODE_GALLERY);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		/** ON BACK PRESS BUTTON */
		bback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Performs the same Glob reset and return to MainActivity as the home button.
				try {
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					Glob.pass_gallery = null;
					Glob.count_gallery = 0;
					Glob.background = null;
					Glob.count = 0;
					Glob.pos=0;
					startActivity(i);
					overridePendingTransition(R.anim.push_down_in,
							R.anim.push_down_out);
				} catch (NoClassDefFoundError e) {
				}
			}
		});
		cate1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Besides loading the category's shapes, sets Glob.pos so that the frame, crop and
				// shape-pick handlers take their masks from Glob.shape1.
				shape_gallery1.setAdapter(new Shape_Adapter1(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=1;

			}
		});

		cate2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shape_gallery1.setAdapter(new Shape_Adapter2(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=2;
				// Resetting all three toggles means the next tap on bshape, bframe or bopacity
				// takes its open branch, because the category row was just hidden.
				shapeOpen = 0;
				frameOpen = 0;
				opacityOpen = 0;

			}
		});
		cate3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shape_gallery1.setAdapter(new Shape_Adapter3(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=3;
				shapeOpen = 0;
				frameOpen = 0;
				opacityOpen = 0;

			}
		});
		cate4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shape_gallery1.setAdapter(new Shape_Adapter4(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=4;
				shapeOpen = 0;
				frameOpen = 0;
				opacityOpen = 0;

			}
		});
		cate5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shape_gallery1.setAdapter(new Shape_Adapter5(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=5;
				shapeOpen = 0;
				frameOpen = 0;
				opacityOpen = 0;

			}
		});
		cate6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shape_gallery1.setAdapter(new Shape_Adapter6(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=6;
				shapeOpen = 0;
				frameOpen = 0;
				opacityOpen = 0;

			}
		});
		cate7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shape_gallery1.setAdapter(new Shape_Adapter7(getApplicationContext()));
				shape_gallery1.setVisibility(View.VISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				Glob.pos=7;
				shapeOpen = 0;
				frameOpen = 0;
				opacityOpen = 0;

			}
		});

		
		/** ON FRAME CLICKED */
		bframe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opening the frame panel hides the seekbar and the shape rows and clears their
				// toggles, so at most one panel counts as open. A second tap plays the hide
				// animation.
				if (frameOpen == 0) {
					shapeOpen = 0;
					opacityOpen = 0;
					frameOpen = 1;
					frame_gallery.startAnimation(out);
					frame_gallery.setVisibility(View.VISIBLE);
					rlseekbar.setVisibility(View.INVISIBLE);
					shape_gallery1.setVisibility(View.INVISIBLE);
					shape_button_layout.setVisibility(View.INVISIBLE);

				} else {
					frameOpen = 0;
					frame_gallery.startAnimation(in);
					frame_gallery.setVisibility(View.INVISIBLE);
				}

			}
		});

		/*
		 *ON OPACITY CLICK
		 */
		
		bopacity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Follows the same toggle pattern as the frame button, this time for the opacity
				// seekbar row.
				if (opacityOpen == 0) {
					frameOpen = 0;
					shapeOpen = 0;
					opacityOpen = 1;
					frame_gallery.setVisibility(View.INVISIBLE);
					shape_gallery1.setVisibility(View.INVISIBLE);
					shape_button_layout.setVisibility(View.INVISIBLE);
					rlseekbar.startAnimation(out);
					rlseekbar.setVisibility(View.VISIBLE);
					

				} else {
					opacityOpen = 0;
					rlseekbar.startAnimation(in);
					rlseekbar.setVisibility(View.INVISIBLE);
				}

			}
		});

		/** ON SHAPE CLICKED */
		bshape.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows only the category row; shape_gallery1 becomes visible after a category
				// button is tapped.
				if (shapeOpen == 0) {
					frameOpen = 0;
					shapeOpen = 1;
					opacityOpen = 0;
					shape_gallery1.setVisibility(View.INVISIBLE);
					frame_gallery.setVisibility(View.INVISIBLE);
					rlseekbar.setVisibility(View.INVISIBLE);
					shape_button_layout.startAnimation(out);

					shape_button_layout.setVisibility(View.VISIBLE);

				} else {
					shapeOpen = 0;
					shape_button_layout.startAnimation(in);
					shape_button_layout.setVisibility(View.INVISIBLE);
				}

			}
		});

		/** BUTTON DONE CLICKED */
		bdone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(getApplicationContext(),Final_Shape_Activity.class);
					// With the drawing cache enabled, getDrawingCache returns a bitmap of
					// savelayout as it is currently drawn. Glob.bp hands that bitmap to
					// Final_Shape_Activity instead of sending it in the intent.
					savelayout.setDrawingCacheEnabled(true);
					btmp = savelayout.getDrawingCache();
					Glob.bp = btmp;
					startActivity(i);
					overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				} catch (NoClassDefFoundError e) {
				}
			}
		});

		/** ON IMAGE SELECTED FROM FRAMES LAYOUT */
		frame_gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				shape_gallery1.setVisibility(View.INVISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				
				// Stores the frame index so later shape picks can rebuild the picture from the
				// same frame. count_shape = 1 switches shape picks to masking mode.
				Glob.count_gallery = position;
				count_shape = 1;
				try {
					
					 // Uses the last shape picked (Glob.count) from the current category; when
					 // Glob.pos is 0, for example after the home or back reset, s7 is used
					 // instead.
					 if(Glob.pos==1){mask = BitmapFactory.decodeResource(getResources(), Glob.shape1[Glob.count]);}
					 else if(Glob.pos==2){mask = BitmapFactory.decodeResource(getResources(), Glob.shape2[Glob.count]);}
					 else if(Glob.pos==3){mask = BitmapFactory.decodeResource(getResources(), Glob.shape3[Glob.count]);}
					 else if(Glob.pos==4){mask = BitmapFactory.decodeResource(getResources(), Glob.shape4[Glob.count]);}
					 else if(Glob.pos==5){mask = BitmapFactory.decodeResource(getResources(), Glob.shape5[Glob.count]);}
					 else if(Glob.pos==6){mask = BitmapFactory.decodeResource(getResources(), Glob.shape6[Glob.count]);}
					 else if(Glob.pos==7){mask = BitmapFactory.decodeResource(getResources(), Glob.shape7[Glob.count]);}
					 else{ mask = BitmapFactory.decodeResource(getResources(), R.drawable.s7);}

					// Scales the frame to exactly the mask's width and height so both line up at
					// 0,0. For example, an 800x600 frame with a 400x400 mask becomes 400x400, so
					// its aspect ratio changes.
					original = BitmapFactory.decodeResource(getResources(),Glob.frames[position]);
					original = Bitmap.createScaledBitmap(original,mask.getWidth(), mask.getHeight(), true);
					
					// ARGB_8888 keeps an alpha channel, so the areas outside the mask can become
					// transparent.
					Bitmap result = Bitmap.createBitmap(mask.getWidth(),mask.getHeight(), Config.ARGB_8888);

					Canvas mCanvas = new Canvas(result);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					// DST_IN keeps the pixels already drawn only where the mask is opaque, scaling
					// their alpha by the mask's alpha. A pixel under mask alpha 0 becomes
					// transparent, and one under alpha 128 keeps about half its opacity.
					paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));

					// The order matters: the picture must be drawn first so it is the destination
					// that the mask then cuts.
					mCanvas.drawBitmap(original, 0, 0, null);
					mCanvas.drawBitmap(mask, 0, 0, paint);
					imagelayout.setImageBitmap(result);
					// FIT_XY stretches the result to the view's bounds so it matches the shape
					// background, which is drawn at the same size.
					imagelayout.setScaleType(ImageView.ScaleType.FIT_XY);
					
					 // Sets the same shape drawable as the background, so the shape shows through
					 // the transparent parts of the masked image.
					 if(Glob.pos==1){imagelayout.setBackgroundResource(Glob.shape1[Glob.count]);}
					 else if(Glob.pos==2){imagelayout.setBackgroundResource(Glob.shape2[Glob.count]);}
					 else if(Glob.pos==3){imagelayout.setBackgroundResource(Glob.shape3[Glob.count]);}
					 else if(Glob.pos==4){imagelayout.setBackgroundResource(Glob.shape4[Glob.count]);}
					 else if(Glob.pos==5){imagelayout.setBackgroundResource(Glob.shape5[Glob.count]);}
					 else if(Glob.pos==6){imagelayout.setBackgroundResource(Glob.shape6[Glob.count]);}
					 else if(Glob.pos==7){imagelayout.setBackgroundResource(Glob.shape7[Glob.count]);}
					
				} catch (ArrayIndexOutOfBoundsException e) {
				} catch (IndexOutOfBoundsException e) {
				} catch (OutOfMemoryError e) {
				} catch (NullPointerException e) {
				} catch (NumberFormatException e) {
				} catch (Exception e) {
				}

			}
		});
		
		// The temporary file goes on external storage when it is mounted and in the app's private
		// files directory otherwise, with the same name in both cases.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		/** SHAPE IMAGE SELECTED */
		shape_gallery1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				frame_gallery.setVisibility(View.INVISIBLE);
				shape_button_layout.setVisibility(View.INVISIBLE);
				// Stores the index before any masking so the frame and crop handlers reuse this
				// shape later.
				Glob.count=position;
				try {
					// count_shape 0 means no frame or photo has been chosen yet, so only the
					// background shape changes.
					if (count_shape == 0) {
						
						if(Glob.pos==1){imagelayout.setBackgroundResource(Glob.shape1[position]);}
						 else if(Glob.pos==2){imagelayout.setBackgroundResource(Glob.shape2[position]);}
						 else if(Glob.pos==3){imagelayout.setBackgroundResource(Glob.shape3[position]);}
						 else if(Glob.pos==4){imagelayout.setBackgroundResource(Glob.shape4[position]);}
						 else if(Glob.pos==5){imagelayout.setBackgroundResource(Glob.shape5[position]);}
						 else if(Glob.pos==6){imagelayout.setBackgroundResource(Glob.shape6[position]);}
						 else if(Glob.pos==7){imagelayout.setBackgroundResource(Glob.shape7[position]);}
						
					} else if (count_shape == 1) {

						 // This handler has no s7 fallback: when Glob.pos is outside 1 to 7, mask
						 // keeps whatever an earlier handler left in it.
						 if(Glob.pos==1){mask = BitmapFactory.decodeResource(getResources(), Glob.shape1[position]);}
						 else if(Glob.pos==2){mask = BitmapFactory.decodeResource(getResources(), Glob.shape2[position]);}
						 else if(Glob.pos==3){mask = BitmapFactory.decodeResource(getResources(), Glob.shape3[position]);}
						 else if(Glob.pos==4){mask = BitmapFactory.decodeResource(getResources(), Glob.shape4[position]);}
						 else if(Glob.pos==5){mask = BitmapFactory.decodeResource(getResources(), Glob.shape5[position]);}
						 else if(Glob.pos==6){mask = BitmapFactory.decodeResource(getResources(), Glob.shape6[position]);}
						 else if(Glob.pos==7){mask = BitmapFactory.decodeResource(getResources(), Glob.shape7[position]);}
						
						// background_count 1 is set by onActivityResult after a crop; the cropped
						// photo then takes the place of the frame at Glob.count_gallery.
						if (Glob.background_count == 1) {
							original = Glob.background;
						} else {
							original = BitmapFactory.decodeResource(getResources(), Glob.frames[Glob.count_gallery]);
						}
						// Only the local field original is replaced by the scaled copy;
						// Glob.background itself is only read here.
						original = Bitmap.createScaledBitmap(original,mask.getWidth(), mask.getHeight(), true);
						
						
						Bitmap result = Bitmap.createBitmap(mask.getWidth(),mask.getHeight(), Config.ARGB_8888);
						Canvas mCanvas = new Canvas(result);
						Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
						paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
						mCanvas.drawBitmap(original, 0, 0, null);
						mCanvas.drawBitmap(mask, 0, 0, paint);
						imagelayout.setImageBitmap(result);
						imagelayout.setScaleType(ImageView.ScaleType.FIT_XY);
						
						if(Glob.pos==1){imagelayout.setBackgroundResource(Glob.shape1[position]);}
						 else if(Glob.pos==2){imagelayout.setBackgroundResource(Glob.shape2[position]);}
						 else if(Glob.pos==3){imagelayout.setBackgroundResource(Glob.shape3[position]);}
						 else if(Glob.pos==4){imagelayout.setBackgroundResource(Glob.shape4[position]);}
						 else if(Glob.pos==5){imagelayout.setBackgroundResource(Glob.shape5[position]);}
						 else if(Glob.pos==6){imagelayout.setBackgroundResource(Glob.shape6[position]);}
						 else if(Glob.pos==7){imagelayout.setBackgroundResource(Glob.shape7[position]);}
				
					}
				} catch (ArrayIndexOutOfBoundsException e) {
				} catch (IndexOutOfBoundsException e) {
				} catch (OutOfMemoryError e) {
				} catch (NullPointerException e) {
				} catch (NumberFormatException e) {
				} catch (Exception e) {
				}

			}
		});
	}
	
/**
 * Shows the full-screen effect picker for Glob.bmp. It is not cancelable, so it closes only
 * through its own buttons. It is not shown at all when Glob.pass_gallery is not the "MainActivity"
 * marker.
 */
private void ShowDialog() {
		
		// The translucent, title-less theme draws the dialog full screen over this activity.
		final Dialog dia = new Dialog(Edit_Activity.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dia.setCancelable(false);
			dia.setContentView(R.layout.dialog_effect);
		
		// ivrotate is a field and not a local because LoadImage.onPostExecute writes the filtered
		// preview into it.
		ivrotate = (ImageView) dia.findViewById(R.id.ivrotate);
		Button bdone = (Button) dia.findViewById(R.id.bdone);
		Button bcancel = (Button) dia.findViewById(R.id.bcancel);

		Gallery effect_list = (Gallery) dia.findViewById(R.id.effect_gallery1);
		
		// 0 means no filter has been picked in this dialog, so Done uses Glob.bmp unchanged.
		Glob.count_effect=0;
			
			// Returning here skips the listeners and show(), so shapelayout keeps the content from
			// its layout.
			if(Glob.pass_gallery=="MainActivity"){
				ivrotate.setImageBitmap(Glob.bmp);
			}
			else{
				dia.dismiss();
				return;
			}
		
				
			// Effect_Adapter item positions map in order to the effect names 0 to 29 below; a tap
			// on any other position does nothing. A new effect needs a matching entry in this
			// chain and in doInBackground.
			effect_list.setAdapter(new Effect_Adapter(Edit_Activity.this));
			effect_list.setSpacing(2);
			effect_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView parent,View v, int position, long id) {
							// Set when the item is tapped, before the task finishes. Until then,
							// Done uses whatever bp already held.
							Glob.count_effect=1;
							if (position == 0) {
								effect="NORMAL";
							    // Every filter starts again from Glob.bmp, not from the previous
							    // result, so filters do not stack. Picking GREY and then INVERT
							    // shows only the inverted original.
							    new LoadImage().execute(Glob.bmp);
							}
							else if(position == 1){
								effect="HIGHLIGHT";
							    new LoadImage().execute(Glob.bmp);
							}
							else if(position ==2){
							 	effect="INVERT";
							 	new LoadImage().execute(Glob.bmp);
							}
							else if(position ==3){
							    effect="GREY";
							    new LoadImage().execute(Glob.bmp);
							}
							else if(position ==4){
								 effect="GAMMA";
								 new LoadImage().execute(Glob.bmp);
							}
							else if(position ==5){
								effect="COLOR_FILTER";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==6){
								effect="SEPIA";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==7){
								effect="COLOR_DEPTH";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==8){
								effect="CONTRAST";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==9){
								effect="ROTATE";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==10){
								effect="BRIGHTNESS";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==11){
								effect="GAUSSIAN_BLUR";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==12){
								effect="SHARPEN";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==13){
								effect="MEAN";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==14){
								effect="SMOOTH";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==15){
								effect="EMBOSS";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==16){
								effect="ENGRAVE";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==17){
								effect="BOOST";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==18){
								effect="ROUND";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==19){
								effect="MARK";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==20){
								effect="FLIP";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==21){
								effect="COLOR_REPLACE";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==22){
								effect="TINT";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==23){
								effect="FLEA";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==24){
								effect="BLACK";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==25){
								effect="SNOW";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==26){
								effect="SHADDING";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==27){
								effect="SATURATION";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==28){
								effect="HUE";
								new LoadImage().execute(Glob.bmp);
							}
							else if(position ==29){
								effect="REFLECTION";
								new LoadImage().execute(Glob.bmp);
							}
						}
					});
		
		
		 
		// Closes the dialog without adding a SandboxView, so shapelayout keeps what it already
		// had.
		bcancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dia.dismiss();
			}
		});

		bdone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

					// Chooses the SandboxView source: the untouched Glob.bmp when no filter was
					// picked, otherwise the last filter result in bp.
					if(Glob.count_effect==0){
						
							// Removes any earlier views first so shapelayout holds only one
							// SandboxView.
							shapelayout.removeAllViews();
							view = new SandboxView(Edit_Activity.this, Glob.bmp);
							shapelayout.addView(view);
							dia.dismiss();
						
					}
					 else if(Glob.count_effect==1){
						
							shapelayout.removeAllViews();
							view = new SandboxView(Edit_Activity.this, bp);
							shapelayout.addView(view);
							dia.dismiss();
						
					}
			}

			});
		
		// Shown only after every listener is attached.
		dia.show();
		
	}

	
	/**
	 * Opens the CropImage activity on the temporary photo file.
	 */
	private void startCropImage() {

		// The crop screen gets the path of mFileTemp, and onActivityResult later decodes that same
		// file, so the crop is expected to be saved in place. The result comes back as
		// REQUEST_CODE_CROP_IMAGE.
		try {

			Intent intent = new Intent(Edit_Activity.this, CropImage.class);
			intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
			intent.putExtra(CropImage.SCALE, true);

			intent.putExtra(CropImage.ASPECT_X, 0);
			intent.putExtra(CropImage.ASPECT_Y, 0);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		
		} catch (ActivityNotFoundException e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or crop ends here and leaves the picture as it was.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

		case REQUEST_CODE_GALLERY:

			try {

				// The picker returns a content URI, so the image is copied to a real file for the
				// crop screen. Try-with-resources closes both streams even if the copy throws. A
				// null data or URI ends in the outer catch, and the crop is not started.
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
					copyStream(inputStream, fileOutputStream);
				}

				// Starts the crop only after both streams are closed, so the file is complete.
				startCropImage();

			} catch (Exception e) {
			}

			break;

		case REQUEST_CODE_CROP_IMAGE:

			try {

				// A missing path means no crop was reported, so nothing changes.
				String path = data.getStringExtra(CropImage.IMAGE_PATH);
				if (path == null) {

					return;
				}

				// Decodes from mFileTemp, not from the returned path.
				bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
				Glob.background = bitmap;
				// These flags make later shape picks remask this photo through Glob.background
				// instead of a frame.
				count_shape = 1;
				Glob.background_count = 1;
				
				if(Glob.pos==1){mask = BitmapFactory.decodeResource(getResources(), Glob.shape1[Glob.count]);}
				 else if(Glob.pos==2){mask = BitmapFactory.decodeResource(getResources(), Glob.shape2[Glob.count]);}
				 else if(Glob.pos==3){mask = BitmapFactory.decodeResource(getResources(), Glob.shape3[Glob.count]);}
				 else if(Glob.pos==4){mask = BitmapFactory.decodeResource(getResources(), Glob.shape4[Glob.count]);}
				 else if(Glob.pos==5){mask = BitmapFactory.decodeResource(getResources(), Glob.shape5[Glob.count]);}
				 else if(Glob.pos==6){mask = BitmapFactory.decodeResource(getResources(), Glob.shape6[Glob.count]);}
				 else if(Glob.pos==7){mask = BitmapFactory.decodeResource(getResources(), Glob.shape7[Glob.count]);}
				 else{ mask = BitmapFactory.decodeResource(getResources(), R.drawable.s7);}
				
				// Uses the same scale-and-DST_IN masking as the frame handler, with the cropped
				// photo as the picture.
				original = Bitmap.createScaledBitmap(bitmap,mask.getWidth(), mask.getHeight(), true);

				Bitmap result = Bitmap.createBitmap(mask.getWidth(),mask.getHeight(), Config.ARGB_8888);
				Canvas mCanvas = new Canvas(result);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));

				mCanvas.drawBitmap(original, 0, 0, null);
				mCanvas.drawBitmap(mask, 0, 0, paint);

				imagelayout.setImageBitmap(result);
				imagelayout.setScaleType(ImageView.ScaleType.FIT_XY);
				
				 if(Glob.pos==1){imagelayout.setBackgroundResource(Glob.shape1[Glob.count]);}
				 else if(Glob.pos==2){imagelayout.setBackgroundResource(Glob.shape2[Glob.count]);}
				 else if(Glob.pos==3){imagelayout.setBackgroundResource(Glob.shape3[Glob.count]);}
				 else if(Glob.pos==4){imagelayout.setBackgroundResource(Glob.shape4[Glob.count]);}
				 else if(Glob.pos==5){imagelayout.setBackgroundResource(Glob.shape5[Glob.count]);}
				 else if(Glob.pos==6){imagelayout.setBackgroundResource(Glob.shape6[Glob.count]);}
				 else if(Glob.pos==7){imagelayout.setBackgroundResource(Glob.shape7[Glob.count]);}

			} catch (ArrayIndexOutOfBoundsException e) {

			} catch (IndexOutOfBoundsException e) {

			} catch (OutOfMemoryError e) {
				// Only out-of-memory failures are logged; the other failures leave the view
				// unchanged without any message.
				Log.v("error", e.toString());

			} catch (NullPointerException e) {

			} catch (NumberFormatException e) {

			} catch (Exception e) {

			}

			break;

		}

	}

	/**
	 * Copies everything from the input stream to the output stream.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		// Reads in 1024-byte chunks until read returns -1, writing only bytesRead so stale bytes
		// from an earlier fill are never written; 2500 bytes are written as 1024, 1024 and 452.
		// Neither stream is closed here, so the caller keeps ownership of both.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Check device is connected to internet or not
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no network, which gives false; a network
		// that is still connecting counts as online.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		return (netInfo != null && netInfo.isConnectedOrConnecting());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only requests a garbage collection; the runtime may ignore the request.
		System.gc();
	}
	
	/** ON BACK PRESSED BUTTON */
	@Override
	public void onBackPressed(){
		// super.onBackPressed already finishes this activity; the code after it repeats the back
		// button's Glob reset and restart of MainActivity.
		super.onBackPressed();
		try{
			Intent i1 = new Intent(getApplicationContext(),MainActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			Glob.count_gallery=0;
			Glob.count=0;
			Glob.pos=0;
			Glob.pass_gallery=null;
			Glob.background=null;
			startActivity(i1);
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		}
		catch(NoClassDefFoundError e){
			
		}
	}
	
	/*
	 * Applies the selected effect to Glob.bmp in the background
	 */
	private class LoadImage extends AsyncTask<Bitmap, String, Bitmap> {

		/**
		 * Created and shown on the UI thread in onPreExecute and dismissed in onPostExecute on
		 * both result paths.
		 */
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Edit_Activity.this);
			pDialog.setMessage("Loading Image ....");
			pDialog.show();
			pDialog.setCancelable(false);
		}

		@Override
		protected Bitmap doInBackground(Bitmap... args) {
			// Ignores args and reads Glob.bmp and effect directly. The == checks match because
			// effect is only ever assigned these same string literals, which Java interns.
			try {
				if(effect=="NORMAL"){bp=ApplyFilter.applyNormalImage(Glob.bmp);}
				else if(effect=="HIGHLIGHT"){bp=ApplyFilter.applyHighlightImage(Glob.bmp);}
				else if(effect=="INVERT"){bp=ApplyFilter.applyInvert(Glob.bmp);}
				else if(effect=="GREY"){bp=ApplyFilter.applyGreyscale(Glob.bmp);}
				else if(effect=="GAMMA"){bp=ApplyFilter.applyGamma(Glob.bmp,1.8, 1.8, 0.6);}
				else if(effect=="COLOR_FILTER"){bp=ApplyFilter.applyColorFilter(Glob.bmp, 150, 150, 150);}
				else if(effect=="SEPIA"){bp=ApplyFilter.applySepiaToningEffect(Glob.bmp, 5, 100.0, 100.0, 0);}
				else if(effect=="COLOR_DEPTH"){bp=ApplyFilter.applyColorDepth(Glob.bmp, 64);}
				else if(effect=="CONTRAST"){bp=ApplyFilter.applyContrast(Glob.bmp, 20);}
				else if(effect=="ROTATE"){bp=ApplyFilter.applyRotate(Glob.bmp, 45);}
				else if(effect=="BRIGHTNESS"){bp=ApplyFilter.applyBrightness(Glob.bmp, 60);}
				else if(effect=="GAUSSIAN_BLUR"){bp=ApplyFilter.applyGaussianBlur(Glob.bmp);}
				else if(effect=="SHARPEN"){bp=ApplyFilter.applySharpen(Glob.bmp, 12);}
				else if(effect=="MEAN"){bp=ApplyFilter.applyMeanRemoval(Glob.bmp);}
				else if(effect=="SMOOTH"){bp=ApplyFilter.applySmooth(Glob.bmp, 5);}
				else if(effect=="EMBOSS"){bp=ApplyFilter.applyEmboss(Glob.bmp);}
				else if(effect=="ENGRAVE"){bp=ApplyFilter.applyEngrave(Glob.bmp);}
				else if(effect=="BOOST"){bp=ApplyFilter.applyBoost(Glob.bmp, 1, 30.0f);}
				else if(effect=="ROUND"){bp=ApplyFilter.applyRoundCorner(Glob.bmp, 25);} 
				else if(effect=="MARK"){bp=ApplyFilter.applyMark(Glob.bmp, "watermark", new Point(40,90), Color.BLUE, 100, 100, false);}
				else if(effect=="FLIP"){bp=ApplyFilter.applyFlip(Glob.bmp, 2);}
				else if(effect=="COLOR_REPLACE"){bp=ApplyFilter.applyReplaceColor(Glob.bmp, Color.WHITE,Color.MAGENTA);}
				else if(effect=="TINT"){bp=ApplyFilter.applyTintImage(Glob.bmp, 20); }
				else if(effect=="FLEA"){bp=ApplyFilter.applyFleaEffect(Glob.bmp);}
				else if(effect=="BLACK"){bp=ApplyFilter.applyBlackFilter(Glob.bmp);}
				else if(effect=="SNOW"){bp=ApplyFilter.applySnowEffect(Glob.bmp);}
				else if(effect=="SHADDING"){bp=ApplyFilter.applyShadingFilter(Glob.bmp,Color.MAGENTA);}
				else if(effect=="SATURATION"){bp=ApplyFilter.applySaturationFilter(Glob.bmp,40);}
				else if(effect=="HUE"){bp=ApplyFilter.applyHueFilter(Glob.bmp,40);}
				else if(effect=="REFLECTION"){bp=ApplyFilter.applyReflection(Glob.bmp);}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the field bp, so if a filter throws, the previous result (null on the first
			// run) is returned and shown.
			return bp;
		}

		protected void onPostExecute(Bitmap image) {

			// A non-null result replaces the preview in the dialog; a null result only shows a
			// toast, and the preview stays as it was.
			if (image != null) {
				ivrotate.setImageBitmap(image);
				pDialog.dismiss();
			} 
			else {
				pDialog.dismiss();
				Toast.makeText(Edit_Activity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
			}
		}


	}

	/**
	 * Declared after the inner class but assigned in ShowDialog before any LoadImage can run.
	 */
	ImageView ivrotate;
}
