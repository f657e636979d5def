/*
 * Stand-in for the AmbilWarna colour picker library, which no registry here serves: a dialog with
 * a swatch and one hue seek bar; OK hands the colour back, Cancel and back say so.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	final AlertDialog dialog;
	/** The colour being picked, at full saturation and value. */
	final float[] hsv = { 0, 1, 1 };

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		float[] initial = new float[3];
		Color.colorToHSV(color, initial);
		// Only the hue of the given colour is kept, and saturation and value stay at 1. The
		// library's picker keeps all three values and also lets the user change saturation and
		// value.
		hsv[0] = initial[0];
		final View swatch = new View(context);
		swatch.setBackgroundColor(Color.HSVToColor(hsv));
		SeekBar hue = new SeekBar(context);
		hue.setMax(359);
		hue.setProgress((int) hsv[0]);
		hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				hsv[0] = progress;
				swatch.setBackgroundColor(Color.HSVToColor(hsv));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(swatch, -1, 120);
		layout.addView(hue);
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
