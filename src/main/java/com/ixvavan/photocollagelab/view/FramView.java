/*
 * Controls a frame layer behind the collage through a gallery of shape thumbnails, a shape color
 * bar, an alpha bar and a close button. Picking a thumbnail sets the frame view's background:
 * plain pink for the first one, otherwise a shape drawable that then gets the saved alpha and a
 * defaultColor tint. The frame view is looked up under the main menu's parent, so the menu must
 * already be attached when the constructor runs. Because defaultColor is public and static, other
 * code can change the tint used on the next pick.
 */
package com.ixvavan.photocollagelab.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.listener.CustomeSeekBarChangeListener;
import com.ixvavan.photocollagelab.utils.Utils;
import com.ixvavan.photocollagelab.view.adapter.GalleryAdapter;

@SuppressLint("NewApi")
public class FramView implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
	private Gallery gallery;
	private View mainMenu;
	private Context context;
	private View relShapView;
	/**
	 * Holds one entry fewer than the thumbnails, so fram[i] belongs to thumbnail i + 1.
	 */
	private int[] fram;
	private View framView;
	public static int defaultColor=Color.WHITE;
	/**
	 * Last value from the alpha bar (0 to 255). It is kept so that a newly picked frame gets the
	 * same opacity instead of its drawable's own.
	 */
	private int defaultAlpha=255;

	public FramView(Context context, View relMainMenuLayout, View relShapView) {
		mainMenu = relMainMenuLayout;
		this.context = context;
		this.relShapView = relShapView;
		// fram is still null while setBackgroundView runs, but it is only read on an item click,
		// after loadFram has filled it.
		setBackgroundView();
		loadFram();
	}

	private void setBackgroundView() {
		try {
			framView = ((View)mainMenu.getParent()).findViewById(R.id.relFramLayout);
			((CustomSeekBar) relShapView.findViewById(R.id.customSeekBarShape))
					.setOnSeekBarChangeListener(new CustomeSeekBarChangeListener(
							framView, context));
			gallery = (Gallery) relShapView.findViewById(R.id.galleryShap);
			SeekBar alphaSeekBar =(SeekBar) relShapView.findViewById(R.id.seekBarFramAlpha);
			// The bar is set up before its listener is attached, so setting it to 255 triggers no
			// callback.
			alphaSeekBar.setMax(255);
			alphaSeekBar.setProgress(255);
			alphaSeekBar.setOnSeekBarChangeListener(this);
			gallery.setAdapter(new GalleryAdapter(context, getFramThum()));
			relShapView.findViewById(R.id.imgCloseFramView).setOnClickListener(
					this);
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The check uses the resource id, and position 0 holds shape20_thumbnail, so
					// only the first item is pink. Position 3, for example, loads fram[2], which
					// is shape3_4.
					if (getFramThum()[position] == R.drawable.shape20_thumbnail) {
						framView.setBackgroundColor(context.getResources()
								.getColor(R.color.pink));
					} else {
						// The first thumbnail is the plain color, so frames are shifted by one
						Drawable d = context.getResources().getDrawable(
								fram[position - 1]);
						framView.setBackgroundDrawable(d);
						// A freshly loaded drawable has its own alpha, so the stored opacity is
						// applied again here.
						framView.getBackground().setAlpha(defaultAlpha);
						setDefalutColor();
					}
				}
			});

		} catch (Exception e) {
			Log.e(getClass().getName(), "setBackgroundView Error==>"
					+ e.getMessage());
		}
	}

	/**
	 * Only the close image registers this listener, so every other id falls through.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgCloseFramView:
			Utils.disableTopView(
					(View) mainMenu.getParent(),context,null);
			Utils.disableAllOpenedView((View) mainMenu.getParent(),
					context, mainMenu);
			break;
		}
	}

	private int[] getFramThum() {
		return new int[] { R.drawable.shape20_thumbnail,
				R.drawable.shape1_thumbnail, R.drawable.shape2_thumbnail,
				R.drawable.shape3_thumbnail, R.drawable.shape4_thumbnail,
				R.drawable.shape5_thumbnail, R.drawable.shape6_thumbnail,
				R.drawable.shape7_thumbnail, R.drawable.shape8_thumbnail,
				R.drawable.shape9_thumbnail, R.drawable.shape10_thumbnail,
				R.drawable.shape11_thumbnail, R.drawable.shape12_thumbnail,
				R.drawable.shape13_thumbnail, R.drawable.shape14_thumbnail,
				R.drawable.shape15_thumbnail, R.drawable.shape16_thumbnail,
				R.drawable.shape17_thumbnail, R.drawable.shape18_thumbnail,
				R.drawable.shape19_thumbnail };
	}

	private void loadFram() {
		fram = new int[] { R.drawable.shape1_4, R.drawable.shape2_4,
				R.drawable.shape3_4, R.drawable.shape4_4, R.drawable.shape5_4,
				R.drawable.shape6_4, R.drawable.shape7_4, R.drawable.shape8_4,
				R.drawable.shape9_4, R.drawable.shape10_4,
				R.drawable.shape11_4, R.drawable.shape12_4,
				R.drawable.shape13_4, R.drawable.shape14_4,
				R.drawable.shape15_4, R.drawable.shape16_4,
				R.drawable.shape17_4, R.drawable.shape18_4,
				R.drawable.shape19_4 };
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags change the alpha, not progress set in code.
		if(fromUser){
		try {
			// When the frame view has no background, the null throws and is only logged, and
			// defaultAlpha stays as it was.
			Drawable background = framView.getBackground();
			background.setAlpha(progress);
			framView.setBackground(background);
			defaultAlpha=progress;
		} catch (Exception e) {
			Log.e(getClass().getName(),
					"onProgressChanged Error==>" + e.getMessage());
		}}
	} 

	public void onStartTrackingTouch(SeekBar seekBar) {

	}


	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	/**
	 * SRC_ATOP paints the color only over the drawable's existing pixels, so the shape keeps its
	 * outline and alpha but takes defaultColor. A view with no background gets the plain color
	 * instead.
	 */
	private void setDefalutColor()
	{
		try {
			PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
			Drawable background = framView.getBackground();
			if(background==null)
			framView.setBackgroundColor(defaultColor);
			else{
				background.setColorFilter(defaultColor, mMode);
				framView.setBackground(background);
			}
			
		} catch (Exception e) {
			Log.e(getClass().getName(),
					"setDefalutColor Error==>" + e.getMessage());
		}
	}
}
