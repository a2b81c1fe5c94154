/*
 * Builds the sticker picker: one GridView per category in ConstantsUtil.stickers becomes one page
 * of a ViewFlipper. The user moves between pages with previous and next buttons or with horizontal
 * swipes, and a title shows the current category's name. Page index and list index stay equal,
 * which the title and the bounds checks rely on. Picking a sticker has PhotoEditorActivity create
 * a touch image view from the holder's url, then hides this picker and shows the sticker color
 * panel. The activity passed in must be a PhotoEditorActivity for that cast to work.
 */
package com.ixvavan.photocollagelab.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.editor.sticker.StickerAdapter;
import com.ixvavan.photocollagelab.editor.sticker.StickerHolder;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

public class StickerView implements View.OnClickListener, View.OnTouchListener {
	private ViewFlipper flipperSticker;
	private Context context;
	private View stickerView;
	private View shapMenuView;
	private Activity activity;
	private Button btnPrev;
	private Button btnNext;
	private TextView title;
	/**
	 * x1 holds the x of ACTION_DOWN and x2 the x of ACTION_UP; their difference decides the swipe
	 * direction.
	 */
	private float x1 = 0, x2 = 0;
	private float dy;
	float initialX = 0.0f;

	public StickerView(Context context, View shapMenuView, View stickerView,
			Activity activity) {
		this.shapMenuView = shapMenuView;
		this.context = context;
		this.stickerView = stickerView;
		this.activity = activity;
		setStickerView();
	}

	private void setStickerView() {
		try {

			stickerView.findViewById(R.id.imgHideStickerView)
					.setOnClickListener(this);
			btnNext = ((Button) stickerView.findViewById(R.id.btnStickerNext));
			btnNext.setOnClickListener(this);
			btnPrev = ((Button) stickerView
					.findViewById(R.id.btnStickerPrevios));
			// The flipper starts on page 0, so there is nothing before it and previous starts
			// hidden.
			btnPrev.setVisibility(View.GONE);
			btnPrev.setOnClickListener(this);
			title = ((TextView) stickerView.findViewById(R.id.textStickerType));

			flipperSticker = (ViewFlipper) stickerView
					.findViewById(R.id.viewFlipperSticker);
			setStickerGrid();
		} catch (Exception e) {
			Log.e(getClass().getName(), "setStickerView Error==>"
					+ e.getMessage());
		}
	}

	private void setStickerGrid() {
		try {
			if (ConstantsUtil.stickers != null) {
				// one grid page per sticker category
				for (int i = 0; i < ConstantsUtil.stickers.size(); i++) {
					// A new grid is inflated for each category; the loop adds them in list order,
					// so page i shows ConstantsUtil.stickers.get(i).
					GridView grid = (GridView) LayoutInflater.from(context)
							.inflate(R.layout.stickergrid, null);
					grid.setAdapter(new StickerAdapter(context,
							ConstantsUtil.stickers.get(i)));
					grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The clicked cell's tag is cast to StickerHolder, and its url is what
							// the activity turns into a sticker.
							StickerHolder holder = (StickerHolder) view
									.getTag();
							((PhotoEditorActivity) activity).createStickerTouchImageView(
									holder.url, null);
							Utils.disableViewWithAnim(new View[] { stickerView },
									1, context);
							Utils.enableViewWithAnim(new View[] { activity
									.findViewById(R.id.relPhotoStickerColorView) },
									1, context);
							// The sticker menu, not this picker, becomes currentView once a
							// sticker is placed.
							ConstantsUtil.currentView = shapMenuView;
						}
					});

					// Every page shares this touch listener, so a swipe works on whichever grid is
					// showing.
					grid.setOnTouchListener(this);
					flipperSticker.addView(grid);
				}
			}
			// Runs even when stickers is null, since setStickerTitle checks for that; with an
			// empty list, get(0) throws and the error is only logged.
			setStickerTitle(0);
		} catch (Exception e) {
			Log.e(getClass().getName(), "setStickerGrid Error==>"
					+ e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.imgHideStickerView:
				// The hide image toggles the picker, so the same tap can show it again.
				Utils.toggleViewAnim(new View[] { stickerView },
						1, context);
				break;
			case R.id.btnStickerPrevios:
				setPreviousStickerView();
				break;
			case R.id.btnStickerNext:
				setNextStickerView();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onClick Error==>" + e.getMessage());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x1 = event.getX();
				break;

			case MotionEvent.ACTION_UP:
				x2 = event.getX();
				// Example: down at x 300 and up at x 150 gives -150, which is below -100, so the
				// next page is shown. A move of 100 or less either way changes nothing.
				float deltaX = x2 - x1;
				Log.d("x2", "" + x2);
				Log.d("x1", "" + x1);
				Log.d("dy", "" + dy);
				// horizontal swipe switches sticker category
				if (deltaX > 100) {
					setPreviousStickerView();
				} else if (deltaX < -100) {
					setNextStickerView();
				}
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onTouch Error==>" + e.getMessage());
		}
		// Returning false passes the touch on to the GridView, so scrolling and item clicks still
		// work.
		return false;
	}

	private void setNextStickerView() {
		try {
			// The guard stops at the last page; the showNext call below would otherwise wrap the
			// flipper round to page 0.
			if (flipperSticker.getDisplayedChild() != (ConstantsUtil.stickers
					.size() - 1)) {
				flipperSticker.setInAnimation(context, R.anim.in_right);
				flipperSticker.setOutAnimation(context, R.anim.out_left);
				flipperSticker.showNext();
				btnPrev.setVisibility(View.VISIBLE);
				setStickerTitle(flipperSticker.getDisplayedChild());
			}
			// Checked after the move, so landing on the last page hides next at once.
			if (flipperSticker.getDisplayedChild() == (ConstantsUtil.stickers
					.size() - 1)) {
				btnNext.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "setNextStickerView Error==>"
					+ e.getMessage());
		}
	}

	private void setPreviousStickerView() {
		try {
			// Stops at page 0 so showPrevious cannot wrap round to the last page.
			if (flipperSticker.getDisplayedChild() != 0) {
				flipperSticker.setInAnimation(context, R.anim.in_left);
				flipperSticker.setOutAnimation(context, R.anim.out_right);
				flipperSticker.showPrevious();
				btnNext.setVisibility(View.VISIBLE);
				setStickerTitle(flipperSticker.getDisplayedChild());
			}

			// Checked after the move, so reaching page 0 hides previous.
			if (flipperSticker.getDisplayedChild() == 0) {
				btnPrev.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "setPreviousStickerView Error==>"
					+ e.getMessage());
		}
	}

	/**
	 * position is a flipper page index, which equals the category's index in
	 * ConstantsUtil.stickers.
	 */
	private void setStickerTitle(int position) {
		if (ConstantsUtil.stickers != null) {
			title.setText(ConstantsUtil.stickers.get(position).getName());
		}
	}
}
