/*
 * Queries MediaStore for the file path of each external image, newest first, and shows them in a
 * grid through the inner adapter. A tap toggles a path in selected, adding only while fewer than
 * SIZE (default 1) are chosen, then redraws the grid so chosen cells get their pink frame. Done
 * returns selected, in tap order, as SELECTEDLIST with RESULT_OK and finishes.
 */
package com.ixvavan.photocollagelab.imagepick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.utils.Utils;

import java.util.ArrayList;

/**
 * Lists the device's gallery images; up to the "SIZE" extra of them are chosen, and Done returns
 * their file paths as the "SELECTEDLIST" extra.
 */
public class MultiPhotoSelectActivity extends Activity {

	/**
	 * Paths in query row order; grid positions index this list.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Chosen paths in the order they were tapped; Done returns this order.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_photo_select);
		final int size = getIntent().getIntExtra("SIZE", 1);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext())
				imagePaths.add(cursor.getString(0));
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.gridGallery);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = imagePaths.get(position);
				// remove succeeds only for a chosen path, so a second tap unselects it; at the
				// limit a new tap does nothing. With SIZE 2 and taps 0,1,2,0,2 the list goes [a],
				// [a,b], [a,b], [b], [b,c].
				if (!selected.remove(path) && selected.size() < size)
					selected.add(path);
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.btnSelectDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTEDLIST", selected));
				finish();
			}
		});
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(MultiPhotoSelectActivity.this);
				// Each cell fills its column's width and is one third of the screen width tall.
				image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().widthPixels / 3));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setPadding(8, 8, 8, 8);
			}
			String path = imagePaths.get(position);
			// A chosen image is framed in pink.
			image.setBackgroundResource(selected.contains(path) ? R.color.pink : 0);
			Utils.getImageLoader(MultiPhotoSelectActivity.this).displayImage("file://" + path, image);
			return image;
		}
	}
}
