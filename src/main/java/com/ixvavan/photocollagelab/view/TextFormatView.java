/*
 * Controls the text tool. Buttons in fontView add an editable text view to mainFram, open a font
 * list or a color bar, and finish editing, while a size bar and a color bar restyle the current
 * text. At most one CustomeEditView is held in custEditText; addTextView creates it. Choosing
 * style, color or done while its text is empty removes it from the drawing frame. The font list
 * pairs each file in the assets fonts folder with the same index in the font_style string array.
 * getEditText and setNullText let callers read or drop the current text view.
 */
package com.ixvavan.photocollagelab.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.custom.CustomeEditView;
import com.ixvavan.photocollagelab.model.FontFile;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;
import com.ixvavan.photocollagelab.view.adapter.FontListAdapter;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class TextFormatView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Context context;
	private CustomeEditView custEditText;
	private View fontView;
	private View mainFram;
	private InputMethodManager imm;
	private ArrayList<FontFile> fonts;
	private SeekBar seekBarSize;
	public TextFormatView(Context context,View fontView,View mainFram) {
		this.context=context;
		this.fontView=fontView;
		this.mainFram=mainFram;
		// The input method service is fetched once and reused to show and hide the keyboard.
		imm = (InputMethodManager) context.getSystemService(
			    Context.INPUT_METHOD_SERVICE);
		setFontView();
	}

	private void setFontView() {
		try {
			fontView.findViewById(R.id.imgFontDraw)
								.setOnClickListener(this);
			fontView.findViewById(R.id.imgFontPickColor)
								.setOnClickListener(this);
			fontView.findViewById(R.id.imgFontStyle)
								.setOnClickListener(this);
			fontView.findViewById(R.id.imgFontDone)
								.setOnClickListener(this);
			// The font style list starts hidden and is opened through the style button.
			fontView.findViewById(R.id.relFontStyleView)
								.setVisibility(View.GONE);
			seekBarSize=(SeekBar)fontView.findViewById(R.id.seekBarFontSize);
			seekBarSize.setOnSeekBarChangeListener(this);
			// Progress goes straight to setTextSize, which reads it as sp, so sizes run from 0 to
			// 120 sp.
			seekBarSize.setMax(120);
			// Must run before the adapter is built, since the adapter is given the fonts list this
			// fills.
			setFontStyleArray();
			ListView fontList=(ListView)fontView.findViewById(R.id.listFontSyle);
			fontList.setAdapter(new FontListAdapter(context,fonts));
			fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(custEditText!=null) {
						// The row's tag is read as the font's asset path, which Utils turns into a
						// typeface.
						custEditText.setTypeface(Utils.getFontTypeface(context
								, (String)view.getTag()));
					}
				}
			});
			((CustomSeekBar)fontView.
			 findViewById(R.id.customSeekBarFontColor))
			.setOnSeekBarChangeListener(this);
		} catch (Exception e) {
			Log.e(getClass().getName(), "setFontView Error==>"+e.getMessage());
		}
	}

	private void hideKeyboard() {
		if(custEditText!=null){
			// Making the field unfocusable stops it taking typed input while a style or color
			// panel is open.
			custEditText.setFocusable(false);
		    imm.hideSoftInputFromWindow(custEditText.getWindowToken(), 
		    		InputMethodManager.HIDE_IMPLICIT_ONLY);
			custEditText.requestFocus();
		}
	}
	private void showKeyboard() {
		if(custEditText!=null){
			custEditText.setFocusable(true);
		    imm.showSoftInput(custEditText, InputMethodManager.SHOW_IMPLICIT);
			custEditText.requestFocus();
		}
	}
	public CustomeEditView getEditText() {
		return custEditText;
	}
	/**
	 * Drops the reference only; the view stays in whatever layout holds it, and the next
	 * addTextView creates a fresh one.
	 */
	public void setNullText() {
		custEditText=null;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.imgFontDraw:
				// Adds a text view or refocuses the one that exists, then closes both the style
				// and color panels so the text can be typed.
				addTextView();
				showKeyboard();
				Utils.disableViewWithAnim(new View[]{
						fontView.findViewById(R.id.relFontStyleView),
						fontView.findViewById(R.id.relTextColorView)},
						1, context);
				break;
			case R.id.imgFontStyle:
				hideKeyboard();
				if(isExist()) {
					// The style list becomes currentView; the color panel is closed first so only
					// one panel shows.
					ConstantsUtil.currentView=fontView.findViewById(R.id.relFontStyleView) ;
					Utils.disableViewWithAnim(new View[]{
							fontView.findViewById(R.id.relTextColorView)},
							1, context);
					Utils.toggleViewAnim(new View[]{
							fontView.findViewById(R.id.relFontStyleView)},
							1, context);
				}
				else {
					// With empty text the view is removed; with no view at all an alert asks for
					// text.
					deleteEditText(R.id.imgFontStyle);
				}
				
				break;
			case R.id.imgFontPickColor:
				hideKeyboard();
				if(isExist()) {
					// The color bar itself, not its enclosing panel, is stored as currentView.
					ConstantsUtil.currentView=fontView.findViewById(R.id.customSeekBarFontColor) ;
					Utils.disableViewWithAnim(new View[]{
							fontView.findViewById(R.id.relFontStyleView)},
							1, context);
					Utils.toggleViewAnim(new View[]{
							fontView.findViewById(R.id.relTextColorView)},
							1, context);
				}
				else {
					deleteEditText(R.id.imgFontPickColor);
				}
				
				break;
			case R.id.imgFontDone:
				Utils.SCNUMBER=2;
				hideKeyboard();
				// The main menu and the panel root are found two parents above mainFram.
				View mainMenu=((View)mainFram.getParent().getParent())
						        .findViewById(R.id.linearMain);
				Utils.disableAllOpenedView((View)mainFram.getParent().getParent(),
						context,mainMenu);
				Utils.disableViewWithAnim(new View[]{fontView}, 1, context);
				Utils.enableViewWithAnim(new View[]{mainMenu}, 
						1, context);
				// Done also discards an empty text view, and no alert appears for done because
				// deleteEditText skips it for this id.
				if(!isExist()) {
					deleteEditText(R.id.imgFontDone);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onClick Error==>"+e.getMessage());
		}
	}
	
	private boolean isExist() {
		// True only for a non-null view with some text; a string of spaces still counts as text.
		return custEditText!=null&&
			   !custEditText.getText().toString().equals("");
	}
	private void deleteEditText(int id) {
		try {
			if(custEditText!=null) {
				// The drawing frame is looked up from fontView's parent and the view is removed
				// from it before the reference is cleared.
				RelativeLayout drawingFrame=(RelativeLayout)
									((View)fontView.getParent())
									.findViewById(R.id.relMainDrawingView);
				drawingFrame.removeView(custEditText);
				custEditText=null;
			}
			else {
				if(id!=R.id.imgFontDone) {
					Utils.showAlertDialogBox(context, 
							"No Text!","Please insert some text before edit.");
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "deleteEditText Error==>"+e.getMessage());
		}
	}
	public void addTextView() {
		try {
			// Repeated calls reuse the existing view instead of stacking a second one.
			if(custEditText==null){
				custEditText = new CustomeEditView(context);
				custEditText.setFocusable(true);
				custEditText.requestFocus();
				custEditText.setTextColor(Color.BLACK);
				((RelativeLayout)mainFram).addView(custEditText);
				showKeyboard();
				// getTextSize is in pixels; the bar's drags set sizes in sp.
				((SeekBar)fontView.findViewById(R.id.seekBarFontSize))
				.setProgress((int)(custEditText.getTextSize()
						/ context.getResources().getDisplayMetrics().scaledDensity));
			}
			else {
				custEditText.setFocusable(true);
				custEditText.requestFocus();
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "addTextView Error==>"+e.getMessage());
		}
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try {
			// Changes need a user drag and a text view; the setProgress call in addTextView
			// reports fromUser false, so it does not resize the text.
			if(fromUser&&custEditText!=null) {
				// Bars are told apart by identity: only seekBarSize sets size, and any other bar
				// is cast to CustomSeekBar and used for color.
				if(seekBar==seekBarSize) {
					custEditText.setTextSize(progress);
				}
				else {
					CustomSeekBar customSeek=(CustomSeekBar)seekBar;
					Utils.setProgressBarDrawable(customSeek.getCurrentColor(progress),
							seekBar, context);
					// The bar's drawable and the text get the same color mapped from progress.
					custEditText.setTextColor(customSeek.getCurrentColor(progress));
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
	
	private void setFontStyleArray() {
		try {
			fonts=new ArrayList<FontFile>();
			Resources res = context.getResources();
			// Lists the file names in the assets fonts folder; each becomes one FontFile.
			String[] fileList = res.getAssets().list("fonts");
			
			if(fileList!=null) {
				// font display names come from the font_style array, in asset order
				for(int i=0;i<fileList.length;i++){
					FontFile font=new FontFile();
					// The stored path is relative to assets, which is the form the font list tags
					// carry.
					font.setFile("fonts/"+fileList[i]);
					// If font_style has fewer entries than there are files, this throws; the catch
					// only logs it, and fonts keeps the entries added so far.
					font.setName(context.getResources()
							   .getStringArray(R.array.font_style)[i]);
					fonts.add(font);
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "setFontStyleArray Error==>"+e.getMessage());
		}
	}
	
}
