/*
 * Connects a border panel's two switches and two seek bars to the collage images. Every change
 * goes either to ConstantsUtil.currentImage or to each image in the shared list, chosen by
 * isApplyAll. The border color is the image view's background color, and the width is equal
 * padding on all four sides, so the padding band shows that color. The last width and color stay
 * in fields, so turning the border or apply-all back on restores them. No image is changed while
 * there is no current image.
 */
package com.ixvavan.photocollagelab.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.custom.MultiTouchImageView;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BorderView implements CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener{

	private View borderView;
	private CustomSeekBar colorSeekbar;
	private Context context;
	private ArrayList<MultiTouchImageView> images;
	/**
	 * Starts false; setChecked(true) in setBorderViewEvent sets it to true through
	 * onCheckedChanged when the switch was unchecked.
	 */
	private boolean isBorder;
	private boolean isApplyAll;
	private boolean isShadow;
	/**
	 * Padding in pixels; 15 matches the width bar's starting progress.
	 */
	private int borderWidh = 15;
	private int borderColor=Color.BLACK;
	
	public BorderView(Context context,View layout,ArrayList<MultiTouchImageView> images) {
		 this.borderView=layout;
		 this.images=images;
		 this.context = context;
		 setBorderViewEvent();
	}
	
	private void setCurrentImageBorder(int borderColor)
	{
		ConstantsUtil.currentImage.image.setBackgroundColor(borderColor);
	}
	
	private void setAllImageBorder(int borderColor)
	{
		for(int i=0;i<images.size();i++)
		images.get(i).image.setBackgroundColor(borderColor);
	}
	
	private void setCurrentImageBorderWidth(int borderWidh)
	{
		ConstantsUtil.currentImage.image.setPadding(borderWidh, borderWidh, borderWidh, borderWidh);;
	}
	
	private void setAllImageBorderWidth(int borderWidh)
	{
		for(int i=0;i<images.size();i++)
		images.get(i).image.setPadding(borderWidh, borderWidh, borderWidh, borderWidh);;
	}
	
	private void setCurrentImageShadow()
	{
		ConstantsUtil.currentImage.setImageShadowLayer(isShadow);
	}
	
	private void setAllImageShadow()
	{
		for(int i=0;i<images.size();i++)
			images.get(i).setImageShadowLayer(isShadow);
	}
	
	/**
	 * Listeners are registered before setChecked(true) so that the initial checks go through
	 * onCheckedChanged and set isBorder and isApplyAll. A failure such as a wrong cast is logged
	 * and skips the remaining steps.
	 */
	private void setBorderViewEvent()
	{
		try {
			((Switch)borderView.findViewById(R.id.switchBorder)).setOnCheckedChangeListener(this);
			((Switch)borderView.findViewById(R.id.switchBorder)).setChecked(true);
			((Switch)borderView.findViewById(R.id.switchApplyAll)).setOnCheckedChangeListener(this);
			((Switch)borderView.findViewById(R.id.switchApplyAll)).setChecked(true);
			(( SeekBar)borderView.findViewById(R.id.seekBarBorderSize)).setMax(25);
			(( SeekBar)borderView.findViewById(R.id.seekBarBorderSize)).setProgress(15);
			(( SeekBar)borderView.findViewById(R.id.seekBarBorderSize)).setOnSeekBarChangeListener(this);
			colorSeekbar = ((CustomSeekBar)borderView.findViewById(R.id.customSeekBarBorder));
			colorSeekbar.setOnSeekBarChangeListener(this);
		} catch (Exception e) {
			Log.e(getClass().getName(), "setBorderViewEvent Error==>"+e.getMessage());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			switch (buttonView.getId()) {
			case R.id.switchBorder:
				isBorder = isChecked;
				if(ConstantsUtil.currentImage!=null){
					// Turning the border off only zeroes the padding and keeps borderWidh, so
					// turning it on restores the last width.
					if(!isBorder){
						if(isApplyAll)
							setAllImageBorderWidth(0);
						else
							setCurrentImageBorderWidth(0);
					}else{
						if(isApplyAll)
							setAllImageBorderWidth(borderWidh);
						else
							setCurrentImageBorderWidth(borderWidh);
					}
				}
				break;
			case R.id.switchApplyAll:
				isApplyAll = isChecked;
				// Only turning apply-all on has an effect: it copies the width (or zero), the
				// color and the shadow to every image. Turning it off changes nothing, and later
				// edits reach just the current image.
				if(ConstantsUtil.currentImage!=null&&isApplyAll){
					if(!isBorder){
						setAllImageBorderWidth(0);
					}else{
						setAllImageBorderWidth(borderWidh);
						setAllImageBorder(borderColor);
					}
					setAllImageShadow();
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onCheckedChanged Error==>"+e.getMessage());
		}
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try {
			if(fromUser&&ConstantsUtil.currentImage!=null){
				// The color bar is recognized by identity, so any other seek bar is treated as the
				// width bar.
				if(seekBar==colorSeekbar){
					int color = colorSeekbar.getCurrentColor(progress);
					Utils.setProgressBarDrawable(color, seekBar,context);
					// With the border off, the bar is still tinted but borderColor and the images
					// stay unchanged.
					if(isBorder){
						borderColor=color;
						if(isApplyAll)
						setAllImageBorder(color);
						else
						setCurrentImageBorder(color);	
					}
				}else if(isBorder){
					// Progress is used directly as pixel padding, so 20 gives a 20-pixel band on
					// every side.
					borderWidh = progress;
					if(isApplyAll)
					setAllImageBorderWidth(progress);
					else
					setCurrentImageBorderWidth(progress);	
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onProgressChanged Error==>"+e.getMessage());
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	
}
