/*
 * Recolours a background view while the user drags a colour seek bar. On user moves only, it maps
 * progress to a colour through CustomSeekBar, retints the thumb via Utils, fills or tints bgView,
 * and stores the colour in the static FramView.defaultColor. Any exception is logged and
 * swallowed.
 */
package com.ixvavan.photocollagelab.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.utils.Utils;
import com.ixvavan.photocollagelab.view.FramView;

@SuppressLint("NewApi")
public class CustomeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

	private View bgView;
	
	private Context context;
	
	public CustomeSeekBarChangeListener(View bgView,Context context){
		this.bgView = bgView;
		this.context = context;
		
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try{
			if(fromUser){
				// The cast requires this listener to sit on a CustomSeekBar; any other SeekBar
				// throws here, and the catch only logs it.
				CustomSeekBar custom = (CustomSeekBar)seekBar;
				int color = custom.getCurrentColor(progress);
				PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
				Drawable d = bgView.getBackground();
				Utils.setProgressBarDrawable(color,seekBar,context);
				// With no drawable there is nothing to filter, so a solid colour is set; otherwise
				// SRC_ATOP recolours the drawable's visible pixels and keeps their alpha.
				if (d == null) {
			        // There isn't a drawable
					bgView.setBackgroundColor(color);
			    } else {
			        // there's a drawable
			        d.setColorFilter(color, mMode);
			        bgView.setBackground(d);
			    }
				FramView.defaultColor = color;
			}
	
		}catch(Exception e){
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
