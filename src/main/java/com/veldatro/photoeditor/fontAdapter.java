/*
 * Feeds a list with one row per font path, each showing the file name without its extension, set
 * in that font. A recycled view is reused only when it is a TextView.
 */
package com.veldatro.photoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * The text mode's font list: a row for each font file of the assets, shown in that font.
 */
public class fontAdapter extends BaseAdapter {

	Context context;
	String[] fonts;

	public fontAdapter(Context context, String[] fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	public int getCount() {
		return fonts.length;
	}

	public Object getItem(int position) {
		return fonts[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		String name = new File(fonts[position]).getName();
		// Cuts at the last dot, so "fonts/Bold.Italic.ttf" shows as "Bold.Italic".
		row.setText(name.substring(0, name.lastIndexOf('.')));
		row.setTextSize(24);
		row.setPadding(16, 16, 16, 16);
		// The typeface is loaded from the assets again each time a row is shown.
		row.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
		return row;
	}
}
