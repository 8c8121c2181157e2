/*
 * Builds a dialog whose four sliders, each 0 to 255, hold the alpha, red, green and blue of a
 * colour, with a strip above them filled with that colour. Every slider reports to the dialog,
 * which rebuilds the colour from all four positions and repaints the strip, and getColor reads the
 * same positions, so the returned colour is the one the strip shows.
 */
package com.veldatro.photoeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog in which the user picks a colour with a slider for each channel; the alpha slider
 * shows only where asked for.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	final SeekBar alpha, red, green, blue;
	final View preview;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 80);
		alpha = slider(layout, Color.alpha(initialColor));
		red = slider(layout, Color.red(initialColor));
		green = slider(layout, Color.green(initialColor));
		blue = slider(layout, Color.blue(initialColor));
		// A hidden slider still holds its value, so getColor keeps the initial colour's alpha
		// unless setAlphaSliderVisible shows the slider.
		alpha.setVisibility(View.GONE);
		setView(layout);
		// slider set each progress before attaching the listener, so no callback has painted the
		// strip yet; this call paints it with the initial colour.
		onProgressChanged(null, 0, false);
	}

	private SeekBar slider(LinearLayout layout, int value) {
		SeekBar bar = new SeekBar(getContext());
		// A range of 0 to 255 matches one colour channel, so progress is used as the channel value
		// as it is.
		bar.setMax(255);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		layout.addView(bar);
		return bar;
	}

	public void setAlphaSliderVisible(boolean visible) {
		alpha.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getColor() {
		return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		preview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
