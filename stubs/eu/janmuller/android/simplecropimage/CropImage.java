/*
 * Stand-in for the simple-crop-image library's crop screen, which no registry here serves. It
 * shows the centred part of the picture at IMAGE_PATH that a seek bar sizes (at ASPECT_X to
 * ASPECT_Y, or the picture's own shape when both are 0); Crop writes that part back to IMAGE_PATH
 * and returns RESULT_OK, Cancel returns RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	/**
	 * SCALE is never read in this stub, while the library's crop screen reads it.
	 */
	public static final String SCALE = "scale";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";

	String path;
	Bitmap picture;
	ImageView preview;
	/** The crop's side in percent of the largest centred frame is 10 plus its progress. */
	SeekBar size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra(IMAGE_PATH);
		picture = path == null ? null : BitmapFactory.decodeFile(path);
		if (picture == null) {
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		preview = new ImageView(this);
		root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1));
		size = new SeekBar(this);
		size.setMax(90);
		size.setProgress(70);
		size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				preview.setImageBitmap(crop());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		root.addView(size);
		Button ok = new Button(this);
		ok.setText("Crop");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					FileOutputStream out = new FileOutputStream(path);
					crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
				} catch (IOException e) {
				}
				finish();
			}
		});
		root.addView(ok);
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(cancel);
		setContentView(root);
		preview.setImageBitmap(crop());
	}

	/** The centred part of the picture that the seek bar and the aspect give. */
	Bitmap crop() {
		int w = picture.getWidth(), h = picture.getHeight();
		int ax = getIntent().getIntExtra(ASPECT_X, 0), ay = getIntent().getIntExtra(ASPECT_Y, 0);
		if (ax > 0 && ay > 0) {
			if (w * ay > h * ax) {
				w = h * ax / ay;
			} else {
				h = w * ay / ax;
			}
		}
		float part = (10 + size.getProgress()) / 100f;
		int cw = Math.max(1, Math.round(w * part)), ch = Math.max(1, Math.round(h * part));
		return Bitmap.createBitmap(picture, (picture.getWidth() - cw) / 2,
				(picture.getHeight() - ch) / 2, cw, ch);
	}
}
