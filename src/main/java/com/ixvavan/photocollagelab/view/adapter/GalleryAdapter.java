/*
 * Adapter for the deprecated Gallery widget over an array of drawable resource ids. Each item is
 * the id itself. Each cell is an ImageView showing that drawable at 60dp square, reusing the
 * passed-in view when there is one.
 */
package com.ixvavan.photocollagelab.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows each drawable of the given ids as a thumbnail in a Gallery.
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {

	private Context context;

	private int[] drawableIds;

	public GalleryAdapter(Context context, int[] drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return drawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// Converts 60dp to pixels, for example 120 at density 2.0; the layout params are set again
		// on every call, including for reused views.
		int size = (int) (60 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new Gallery.LayoutParams(size, size));
		image.setImageResource(drawableIds[position]);
		return image;
	}
}
