/*
 * Wires a sticker color panel: a delete text, a done image and a CustomSeekBar found inside the
 * passed-in view all report back to this object. Dragging the bar tints the drawable of
 * ConstantsUtil.currentSticker's image with the color the bar maps from its progress. Delete
 * forwards to PhotoEditorActivity.deleteSticker, and done hides the panel with an animation and
 * records it as ConstantsUtil.currentView. Listeners are attached once, from the constructor,
 * after the fields they rely on are set.
 */
package com.ixvavan.photocollagelab.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

public class StickerColorPickerView implements View.OnClickListener,
SeekBar.OnSeekBarChangeListener{

	private Context context;
	private View stickerColorPickerView;
	private PhotoEditorActivity activity;
	public StickerColorPickerView(Context context, View stickerColorPickerView,
			PhotoEditorActivity activity) {
		this.stickerColorPickerView=stickerColorPickerView;
		this.context=context;
		this.activity=activity;
		// Runs last because the listeners it registers call back into context and activity, which
		// must already be assigned.
		setColorPickerView();
	}

	private void setColorPickerView() {
		try {
			stickerColorPickerView.findViewById(R.id.textDeleteSticker)
									.setOnClickListener(this);
			stickerColorPickerView.findViewById(R.id.imgDoneStickerColor)
									.setOnClickListener(this);
			((CustomSeekBar)stickerColorPickerView.findViewById(R.id.customSeekStickerColorPicker))
			.setOnSeekBarChangeListener(this);
		} catch (Exception e) {
			// A missing view or a failed cast is only logged, so the panel stays partly or fully
			// unwired with no other sign.
			Log.e(getClass().getName(), "setColorPickerView Error==>"+e.getMessage());
		}
		
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.textDeleteSticker:
				activity.deleteSticker();
				break;
			case R.id.imgDoneStickerColor:
				Utils.disableViewWithAnim(new View[] {stickerColorPickerView},
						1,context);
				// After the panel is hidden, it is still recorded as currentView.
				ConstantsUtil.currentView=stickerColorPickerView;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onClick Error==>"+e.getMessage());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags by the user recolor the sticker; progress set from code arrives with fromUser
		// false and is ignored.
		if(fromUser) {
			try {
				CustomSeekBar customSeek=(CustomSeekBar)seekBar;
				int currentColor=customSeek.getCurrentColor(progress);
			    // SRC_ATOP paints the color only where the sticker already has pixels, so its
			    // outline and transparent areas are kept.
			    PorterDuff.Mode mMode =PorterDuff.Mode.SRC_ATOP;
			    // With no current sticker this throws, and the catch below only logs it.
			    Drawable d=ConstantsUtil.currentSticker.image.getDrawable();
			    Utils.setProgressBarDrawable(currentColor, seekBar, context);
			    d.setColorFilter(currentColor,mMode);
			    // The filtered drawable is set back on the ImageView so the view shows the new
			    // tint.
			    ConstantsUtil.currentSticker.image.setImageDrawable(d);
			} catch (Exception e) {
				Log.e(getClass().getName(), "onProgressChanged Error==>"+e.getMessage());
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
