/*
 * Shows editable text on the collage, centred in its RelativeLayout parent, with a transparent
 * background and a hint. A press records the raw touch point and shows relTopMenuEditText through
 * Utils.enableViewWithAnim. Each move shifts the translation by the finger's travel since the last
 * event. Every event still goes on to EditText's own handling, so typing and focus keep working.
 */
package com.ixvavan.photocollagelab.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.utils.Utils;

/**
 * The text on the canvas. A touch shows relTopMenuEditText, a finger moves it.
 */
@SuppressLint({ "AppCompatCustomView", "ClickableViewAccessibility" })
public class CustomeEditView extends EditText {

	// Raw screen position of the previous event; raw coordinates are used because the view's own
	// coordinates shift as it is translated.
	private float lastX, lastY;

	public CustomeEditView(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		setHint(R.string.text_hint);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			Utils.enableViewWithAnim(new View[] { getRootView().findViewById(R.id.relTopMenuEditText) },
					0, getContext());
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a press at (5,5) followed by a move to (25,15) adds 20 and 10 to the
			// translation.
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		return super.onTouchEvent(event);
	}
}
