package com.ixvavan.photocollagelab.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

/**
 * A photo or a sticker on the canvas. One finger moves it, two fingers scale and turn it; a touch
 * makes it the current photo (menu relTopMenu) or sticker, brings it forward and shows its menu.
 */
@SuppressLint("ClickableViewAccessibility")
public class MultiTouchImageView extends FrameLayout {

	public ImageView image;

	private View menu;

	private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

	public MultiTouchImageView(Context context, View menu) {
		super(context);
		this.menu = menu;
		image = new ImageView(context);
		int maxSize = getResources().getDisplayMetrics().widthPixels / 2;
		image.setAdjustViewBounds(true);
		image.setMaxWidth(maxSize);
		image.setMaxHeight(maxSize);
		addView(image, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setOutlineProvider(ViewOutlineProvider.BOUNDS);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setMenuView(View menu) {
		this.menu = menu;
	}

	public void setImageShadowLayer(boolean shadow) {
		setElevation(shadow ? 10 : 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Points in the parent's coordinates, which do not move, scale or turn with this view.
		MotionEvent ev = MotionEvent.obtain(event);
		ev.transform(getMatrix());
		ev.offsetLocation(getLeft(), getTop());
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			select();
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() == 2) {
				startDistance = distance(ev);
				startAngle = angle(ev);
				startScale = getScaleX();
				startRotation = getRotation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getPointerCount() > 1 && startDistance > 0) {
				float scale = startScale * distance(ev) / startDistance;
				setScaleX(scale);
				setScaleY(scale);
				setRotation(startRotation + angle(ev) - startAngle);
			} else if (ev.getPointerCount() == 1) {
				setTranslationX(getTranslationX() + ev.getX() - lastX);
				setTranslationY(getTranslationY() + ev.getY() - lastY);
				lastX = ev.getX();
				lastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the view goes on moving it from where it is.
			int left = ev.getActionIndex() == 0 ? 1 : 0;
			lastX = ev.getX(left);
			lastY = ev.getY(left);
			startDistance = 0;
			break;
		}
		ev.recycle();
		return true;
	}

	private void select() {
		boolean photo = menu.getId() == R.id.relTopMenu;
		if (photo)
			ConstantsUtil.currentImage = this;
		else
			ConstantsUtil.currentSticker = this;
		Utils.setCurrentViewToFirst(this);
		Utils.enableViewWithAnim(new View[] { menu }, photo ? 0 : 1, getContext());
	}

	private static float distance(MotionEvent ev) {
		return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
	}

	private static float angle(MotionEvent ev) {
		return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
	}
}
