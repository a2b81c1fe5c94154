package com.ixvavan.photocollagelab.custom;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar over a colour scale, from black through the hues to white; getCurrentColor gives the
 * colour at a progress.
 */
public class CustomSeekBar extends SeekBar {

	private static final int[] COLORS = { Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE };

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(700);
		setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
	}

	public int getCurrentColor(int progress) {
		float position = (float) progress * (COLORS.length - 1) / getMax();
		int index = Math.min((int) position, COLORS.length - 2);
		return (Integer) new ArgbEvaluator().evaluate(position - index, COLORS[index], COLORS[index + 1]);
	}
}
