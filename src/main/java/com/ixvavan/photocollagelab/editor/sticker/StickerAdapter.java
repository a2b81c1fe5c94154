/*
 * Grid adapter over a PhotoSticker's two parallel URL arrays. The count comes from the thumbnail
 * array. getItem and each cell's StickerHolder tag carry the main-image URL at the same position.
 * The thumbnail is loaded into the cell through the app's image loader.
 */
package com.ixvavan.photocollagelab.editor.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvavan.photocollagelab.model.PhotoSticker;
import com.ixvavan.photocollagelab.utils.Utils;

/**
 * One cell per sticker of the category: its thumbnail, with a StickerHolder of its main image URL as
 * the tag.
 */
public class StickerAdapter extends BaseAdapter {

	private Context context;

	private PhotoSticker sticker;

	public StickerAdapter(Context context, PhotoSticker sticker) {
		this.context = context;
		this.sticker = sticker;
	}

	@Override
	public int getCount() {
		// Both arrays are read at the same position, so the main-image array must be at least as
		// long as the thumbnail array.
		return sticker.getUrlThum().length;
	}

	@Override
	public Object getItem(int position) {
		return sticker.getUrlMain()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		StickerHolder holder;
		// A new cell is made 64dp square and gets a fresh holder; a recycled cell keeps its
		// holder, whose URL is overwritten below.
		if (image == null) {
			image = new ImageView(context);
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder = new StickerHolder();
			image.setTag(holder);
		} else
			holder = (StickerHolder) image.getTag();
		holder.url = sticker.getUrlMain()[position];
		Utils.getImageLoader(context).displayImage(sticker.getUrlThum()[position], image);
		return image;
	}
}
