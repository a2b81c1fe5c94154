package com.ixvavan.photocollagelab.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.listener.CustomeSeekBarChangeListener;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

/**
 * The background panel: its colour bar colours the collage, its close control hides the panel and
 * shows the main menu.
 */
public class BGView implements View.OnClickListener {

	private Context context;
	private View mainMenu;
	private View bgPanel;
	private View drawingView;

	public BGView(Context context, View mainMenu, View bgPanel) {
		this.context = context;
		this.mainMenu = mainMenu;
		this.bgPanel = bgPanel;
		setBGView();
	}

	private void setBGView() {
		try {
			drawingView = ((View) mainMenu.getParent()).findViewById(R.id.relMainDrawingLayout);
			((CustomSeekBar) bgPanel.findViewById(R.id.customSeekBarBg))
					.setOnSeekBarChangeListener(new CustomeSeekBarChangeListener(drawingView, context));
			bgPanel.findViewById(R.id.imgCloseBgView).setOnClickListener(this);
		} catch (Exception e) {
			Log.e(getClass().getName(), "setBGView Error==>" + e.getMessage());
		}
	}

	/**
	 * The instagram square starts white, so that it shows apart from the editor around it.
	 */
	public void setEditorType(String editorType) {
		if (ConstantsUtil.INSTAGRAM.equals(editorType))
			drawingView.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onClick(View v) {
		Utils.disableViewWithAnim(new View[] { bgPanel }, 1, context);
		Utils.enableViewWithAnim(new View[] { mainMenu }, 1, context);
	}
}
