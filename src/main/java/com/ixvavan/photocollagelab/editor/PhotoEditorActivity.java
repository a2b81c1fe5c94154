/*
 * Runs the collage editing screen, where photos, stickers and text are placed as movable views
 * inside the drawing layout. onCreate sizes the layout, setView builds the panel helpers and
 * setClickEvent sends every tap to onClick, which shows and hides panels through the Utils
 * animation helpers. Photos come back through onActivityResult with request code 1 from the
 * camera, 2 from the multi-photo picker and 3 from the external photo editor. The selected photo,
 * the selected sticker and the visible panel are shared through static ConstantsUtil fields, which
 * this activity and the helpers both read and write. Back presses close whichever view is on top
 * of Utils.viewStack.
 */
package com.ixvavan.photocollagelab.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aviary.android.feather.FeatherActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvavan.photocollagelab.HelpButtonActivity;
import com.ixvavan.photocollagelab.MainActivity;
import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.custom.MultiTouchImageView;
import com.ixvavan.photocollagelab.imagepick.MultiPhotoSelectActivity;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;
import com.ixvavan.photocollagelab.view.BGView;
import com.ixvavan.photocollagelab.view.BorderView;
import com.ixvavan.photocollagelab.view.FramView;
import com.ixvavan.photocollagelab.view.ShareView;
import com.ixvavan.photocollagelab.view.StickerColorPickerView;
import com.ixvavan.photocollagelab.view.StickerView;
import com.ixvavan.photocollagelab.view.TextFormatView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class PhotoEditorActivity extends Activity implements View.OnClickListener {

	/**
	 * images holds the photos on the drawing layout and sticker holds the stickers, each in the
	 * order added; their sizes supply the ids of new views, and deletions remove entries from both
	 * the list and framImage.
	 */
	private ArrayList<MultiTouchImageView>	images, sticker;
	/**
	 * Parent of every photo, sticker and text view added or removed here; tapping its empty area
	 * closes the top menu and any open panel.
	 */
	private RelativeLayout			framImage;
	/**
	 * The only panel helper kept after setView; onClick and onBackPressed ask it for the text view
	 * being edited.
	 */
	private TextFormatView			fontStyleView;
	/**
	 * Both are replaced on each share tap, so only the latest ad request has a listener here.
	 */
	private InterstitialAd			interstitial;
	private AdRequest				adRequest;
	/**
	 * Sent to the editor activity under "extra-api-key-secret" when Edit photo is chosen.
	 */
	public final static String		API_SECRET	= "YOUR_API_SECRET";

	/**
	 * Steps run in a fixed order: layout, then the lists, then the optional square sizing, then
	 * panels and listeners. setClickEvent comes after framImage is looked up because it registers
	 * a listener on it. Any exception is logged and leaves the later steps undone.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_editor);
		try {

			findViewById(R.id.mainLayout).setDrawingCacheEnabled(true);

			images = new ArrayList<MultiTouchImageView>();
			sticker = new ArrayList<MultiTouchImageView>();

			// If this extra is absent, the equals call below throws and the catch skips setView
			// and setClickEvent.
			String editorType = getIntent().getStringExtra(ConstantsUtil.PHOTO_ACTIVITY);

			framImage = (RelativeLayout) findViewById(R.id.relMainDrawingView);

			findViewById(R.id.relMainDrawingLayout).setTag(0);
			Utils.setDrawingCatchwithHighQuality(findViewById(R.id.relMainDrawingLayout));

			// For the Instagram type the drawing layout becomes a centred square as wide as the
			// screen.
			if (editorType.equals(ConstantsUtil.INSTAGRAM)) {
				int deviceWidt = Utils.getDeviceWidth(this);
				int deviceHeight = Utils.getDeviceHeight(this);
				RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
						deviceWidt, deviceWidt);
				mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				findViewById(R.id.relMainDrawingLayout)
						.setLayoutParams(mLayoutParams);
				// On a 1080 x 1920 screen this is (1920 - 1080) / 2 - 50 = 370, so relFramLayout
				// gets top and bottom margins of -370 and reaches 370 px beyond its parent's top
				// and bottom edges.
				int framOverhang = (deviceHeight - deviceWidt) / 2 - 50;

				View viewFram = findViewById(R.id.relFramLayout);
				RelativeLayout.LayoutParams mFramParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

				mFramParams.topMargin = -framOverhang;
				mFramParams.bottomMargin = -framOverhang;
				viewFram.setLayoutParams(mFramParams);
			}

			setView(editorType);
			setClickEvent();
		} catch (Exception e) {
			Log.e(getClass().getName(), "onCreate Error==>" + e.getMessage());
		}
	}

	/**
	 * set view object
	 */
	private void setView(String editorType) {
		// BorderView gets the images list itself and BGView gets the editor type. Only
		// fontStyleView is kept in a field; the other helpers are built with the views they act on
		// and are not referenced again here.
		try {
			new BorderView(this, findViewById(R.id.relBorderEdit), images);
			new StickerView(this, findViewById(R.id.linearShape),
					findViewById(R.id.relStickerView), this);

			new BGView(this, findViewById(R.id.linearMain),
					findViewById(R.id.relBackgroundView)).setEditorType(editorType);
			new FramView(this, findViewById(R.id.linearShape),
					findViewById(R.id.relFramView));
			new StickerColorPickerView(this,
					findViewById(R.id.relPhotoStickerColorView), this);
			new ShareView(this, findViewById(R.id.linearShareView));

			fontStyleView = new TextFormatView(this,
					findViewById(R.id.linearText),
					findViewById(R.id.relMainDrawingView));
		} catch (Exception e) {
			Log.e(getClass().getName(), "setView Error==>" + e.getMessage());
		}
	}

	/**
	 * set click listener for all click
	 */
	private void setClickEvent() {
		// All registrations share one try, so an exception on one view leaves every later
		// listener, framImage's included, unregistered.
		try {
			findViewById(R.id.imgCamera).setOnClickListener(this);
			findViewById(R.id.imgBg).setOnClickListener(this);
			findViewById(R.id.imgShare).setOnClickListener(this);
			findViewById(R.id.imgText).setOnClickListener(this);
			findViewById(R.id.imgClear).setOnClickListener(this);
			findViewById(R.id.imgCapture).setOnClickListener(this);
			findViewById(R.id.imgCancel).setOnClickListener(this);
			findViewById(R.id.imgPickImage).setOnClickListener(this);
			findViewById(R.id.textTopEditPhoto).setOnClickListener(this);
			findViewById(R.id.textTopEditBorder).setOnClickListener(this);
			findViewById(R.id.textTopEditText).setOnClickListener(this);
			findViewById(R.id.textTopDeleteText).setOnClickListener(this);
			findViewById(R.id.textTopDeleteImage).setOnClickListener(this);
			findViewById(R.id.imgShapeCancel).setOnClickListener(this);
			findViewById(R.id.imgShape).setOnClickListener(this);
			findViewById(R.id.imgAddSticker).setOnClickListener(this);
			findViewById(R.id.imgAddFram).setOnClickListener(this);
			findViewById(R.id.imgHelpBtnmainscreen).setOnClickListener(this);
			framImage.setOnClickListener(this);
		} catch (Exception e) {
			Log.e(getClass().getName(),
					"setClickEvent Error==>" + e.getMessage());
		}
	}

	/**
	 * Dispatches by view id. Most panel cases first call disableTopView and disableAllOpenedView
	 * and then animate their panel in with direction 1; cases that show a new panel also store it
	 * in ConstantsUtil.currentView.
	 */
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.imgClear:
				goToMainScreen();
				break;
			case R.id.imgHelpBtnmainscreen:
				startActivity(new Intent(PhotoEditorActivity.this,
						HelpButtonActivity.class));
				break;
			case R.id.relMainDrawingView:
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				break;
			case R.id.imgCamera:
				pickImage();
				break;
			case R.id.imgText:
				fontStyleView.addTextView();
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableViewWithAnim(
						new View[] { findViewById(R.id.linearMain) }, 1,
						PhotoEditorActivity.this);
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.linearText) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.imgAddSticker:
				try {

					// The sticker panel opens only when a connection is available and
					// ConstantsUtil.stickers is set; both failing cases show the same network
					// error dialog.
					if (Utils.checkInternetConenction(this)) {
						if (ConstantsUtil.stickers == null)
							Utils.showAlertDialogBox(
									this,
									"Network error",
									"No internet connection, Please check data connetion");
						else {
							ConstantsUtil.currentView = findViewById(R.id.relStickerView);
							Utils.enableViewWithAnim(
									new View[] { findViewById(R.id.relStickerView) },
									1, PhotoEditorActivity.this);
						}
					} else
						Utils.showAlertDialogBox(
								this,
								"Network error",
								"No internet connection, Please check data connetion");

				} catch (Exception e) {
					Log.e(getClass().getName(),
							"onClick imgAddSticker Error==>" + e.toString());
				}
				break;
			case R.id.imgAddFram:
				// The frame colour is reset to white each time the frame panel is opened.
				FramView.defaultColor = Color.WHITE;
				ConstantsUtil.currentView = findViewById(R.id.relFramView);
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.relFramView) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.imgBg:
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.relBackgroundView) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.imgShare:

				// A new interstitial is built on every share tap. The share panel is only toggled
				// from onAdClosed, once an ad has been closed or has failed to load.
				interstitial = new InterstitialAd(PhotoEditorActivity.this);

				interstitial
						.setAdUnitId("YOUR_AD_UNIT_ID");
				adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				// The listener is attached after loadAd; the load completes asynchronously, and
				// its callbacks land here.
				interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						super.onAdLoaded();

						// The ad is shown as soon as it has loaded; closing it then runs
						// onAdClosed.
						interstitial.show();

					}

					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						// A failed load goes straight to the close handling, so the share panel
						// still toggles when no ad is available.
						onAdClosed();
					}

					public void onAdClosed() {
						super.onAdClosed();

						Utils.disableTopView(findViewById(R.id.mainLayout),
								PhotoEditorActivity.this, null);
						Utils.disableAllOpenedView(
								findViewById(R.id.mainLayout),
								PhotoEditorActivity.this,
								findViewById(R.id.linearShareView));

						{
							// Toggles the share panel: a visible panel is hidden and a hidden one
							// is shown.
							if (findViewById(R.id.linearShareView).isShown())
								Utils.disableViewWithAnim(
										new View[] { findViewById(R.id.linearShareView) },
										1, PhotoEditorActivity.this);
							else
								Utils.enableViewWithAnim(
										new View[] { findViewById(R.id.linearShareView) },
										1, PhotoEditorActivity.this);
						}

					}

				});

				break;
			case R.id.imgCancel:
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableViewWithAnim(
						new View[] { findViewById(R.id.linearCamera) }, 1,
						PhotoEditorActivity.this);
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.linearMain) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.imgCapture:
				captureImage();
				break;
			case R.id.imgPickImage:
				pickImage();
				break;
			case R.id.imgShapeCancel:
				ConstantsUtil.currentView = findViewById(R.id.linearMain);
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableViewWithAnim(
						new View[] { findViewById(R.id.linearShape) }, 1,
						PhotoEditorActivity.this);
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.linearMain) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.imgShape:
				ConstantsUtil.currentView = findViewById(R.id.linearShape);
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableViewWithAnim(
						new View[] { findViewById(R.id.linearMain) }, 1,
						PhotoEditorActivity.this);
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.linearShape) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.textTopEditPhoto:
				// Opens the editor on the selected photo, whose tag holds its URI string as set by
				// addImage or by a previous edit. With no selected photo, currentImage is null and
				// the outer catch logs the exception without starting anything.
				Intent newIntent = new Intent(PhotoEditorActivity.this,
						FeatherActivity.class);
				newIntent.setData(Uri.parse(ConstantsUtil.currentImage.getTag()
						.toString()));

				// Set the API key used for the key verification
				newIntent.putExtra("extra-api-key-secret", API_SECRET);

				// Request code 3 routes the edited image back to onActivityResult.
				startActivityForResult(newIntent, 3);
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				break;
			case R.id.textTopEditBorder:
				ConstantsUtil.currentView = findViewById(R.id.relBorderEdit);
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this,
						findViewById(R.id.linearCamera));
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.relBorderEdit) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.textTopDeleteImage:
				try {
					// The selected photo leaves both the list and the layout, and the selection is
					// cleared, so editing or deleting again needs a new selection.
					if (images.size() > 0 && ConstantsUtil.currentImage != null) {
						images.remove(ConstantsUtil.currentImage);
						framImage.removeView(ConstantsUtil.currentImage);
						ConstantsUtil.currentImage = null;
						Utils.disableTopView(findViewById(R.id.mainLayout),
								PhotoEditorActivity.this, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.textTopEditText:
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				Utils.disableAllOpenedView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this,
						findViewById(R.id.linearText));
				Utils.enableViewWithAnim(
						new View[] { findViewById(R.id.linearText) }, 1,
						PhotoEditorActivity.this);
				break;
			case R.id.textTopDeleteText:
				Utils.disableTopView(findViewById(R.id.mainLayout),
						PhotoEditorActivity.this, null);
				// Removes the text view being edited, then setNullText is called on the helper
				// whether or not one existed.
				if (fontStyleView.getEditText() != null)
					framImage.removeView(fontStyleView.getEditText());
				fontStyleView.setNullText();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onClick Error==>" + e.getMessage());
		}
	}

	/**
	 * This method go to main screen
	 */
	private void goToMainScreen() {
		// Asks for confirmation in a dialog that cannot be dismissed by tapping outside it. OK
		// starts MainActivity with NEW_TASK and CLEAR_TASK, which replaces the current task, then
		// finishes this activity; Cancel only closes the dialog.
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle(getResources().getString(R.string.go_back_title));
			// Setting Dialog Message
			alertDialog.setMessage(getResources().getString(R.string.go_back_msg));
			alertDialog.setCancelable(false);
			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton(
					getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivity(new Intent(PhotoEditorActivity.this,
									MainActivity.class)
									.addFlags(
											Intent.FLAG_ACTIVITY_NO_HISTORY
													| Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_CLEAR_TASK));
							finish();
						}
					})

			// Setting Negative "NO" Button
					.setNegativeButton(
							getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			alertDialog.show();
		} catch (Exception e) {
			Log.e(getClass().getName(),
					"goToMainScreen Error==>" + e.getMessage());
		}
	}

	public void screenSizeChange(Context mcontext, int number) {

		// 1 leaves full screen, 2 enters full screen
		try {
			if (number == 1) {
				// Each branch sets one flag and clears the other, so after a call only one of the
				// two is set; other numbers change nothing.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow()
						.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if (number == 2) {

				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow()
						.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	 int	default_angle	= 0;

	/**
	 * This method handles the results of the camera, picker and editor
	 * activities
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results from the camera, the picker and the editor are all ignored
		// here.
		if (resultCode == RESULT_OK) {
			try {
				// The camera wrote its photo to photocollege.jpg in external storage (see
				// captureImage); the loop finds that file by name. If no match is found, f stays
				// the storage directory itself.
				if (requestCode == 1) {
					File f = new File(Environment.getExternalStorageDirectory()
							.toString());
					for (File temp : f.listFiles()) {
						if (temp.getName().equals("photocollege.jpg")) {
							f = temp;
							Log.v("File name", f.getName());
							break;
						}
					}
					try {
						// The bitmap returned by applyOrientation is what is placed on the layout
						// and saved below.
						Bitmap bmp = new EditImage().applyOrientation(
								f.getAbsolutePath(), this);
						// The upright photo is kept in the cache folder, so that Edit photo has a
						// file to open.
						File upright = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
						FileOutputStream out = new FileOutputStream(upright);
						// JPEG at quality 100 keeps the saved copy close to the bitmap on screen.
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						// The bitmap is passed directly, so the photo is added at once without the
						// image loader.
						createMultiTouchImageView(Uri.fromFile(upright).toString(), bmp);
						// The camera output is deleted only after its copy was written and added;
						// an exception earlier skips this line.
						f.delete();

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (requestCode == 2) {
					ArrayList<String> imageList = data
							.getStringArrayListExtra("SELECTEDLIST");

					for (int i = 0; i < imageList.size(); i++) {
						createMultiTouchImageView(
								"file://" + imageList.get(i), null);
					}
				}

				else if (requestCode == 3) {
					// The editor's result URI replaces both the displayed image and the tag of the
					// photo that was selected when editing began.
					Uri mImageUri = data.getData();
					// The current image shows the editor's output, and its tag now holds that URI,
					// so that the next edit starts from it.
					ConstantsUtil.currentImage.image.setImageURI(mImageUri);
					ConstantsUtil.currentImage.setTag(mImageUri.toString());

				}
			} catch (Exception e) {
				Log.e(getClass().getName(),
						"onActivityResult Error==>" + e.getMessage());
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			if (ConstantsUtil.sharedFile != null) {
				new File(ConstantsUtil.sharedFile);
			}
			// Reapplies the drawing cache setting from onCreate to the drawing layout each time
			// the screen resumes.
			Utils.setDrawingCatchwithHighQuality(findViewById(R.id.relMainDrawingLayout));
		} catch (Exception e) {
			Log.e(getClass().getName(), "onResume Error==>" + e.getMessage());
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			Utils.setDrawingCatchwithHighQuality(findViewById(R.id.relMainDrawingLayout));
		} catch (Exception e) {
			Log.e(getClass().getName(), "onstop Error==>" + e.getMessage());
		}
	}

	/**
	 * This method returns the file path of an image uri
	 * 
	 * @param uri
	 * @return file path
	 */
	public String getPath(Uri uri) {
		// Reads the DATA column of the first row returned for the URI; if the query returns no
		// rows, moveToFirst returns false and getString fails.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private void pickImage() {

		// Opens the multi-photo picker with 6 under "SIZE"; the chosen paths come back with
		// request code 2.
		startActivityForResult(
				new Intent(PhotoEditorActivity.this,
						MultiPhotoSelectActivity.class).putExtra("SIZE", 6),
				2);
	}

	/**
	 * This method call for pick camera image
	 */
	private void captureImage() {
		// The camera is told to write its full image to photocollege.jpg in external storage, the
		// same name onActivityResult searches for under request code 1.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"photocollege.jpg")));
		startActivityForResult(intent, 1);
	}

	@Override
	public void onBackPressed() {
		// Reads the last entry of Utils.viewStack, a map holding the view under "view" and its
		// animation direction under "direction", and hides that view with that direction. Some
		// panels then bring back linearMain or linearCamera; for linearMain the stack is dropped
		// and the leave dialog appears; unknown ids use the default back behaviour.
		try {

			if (Utils.viewStack != null) {
				Log.d("onBackPressed size", "" + Utils.viewStack.size());
				try {
					View v = (View) Utils.viewStack
							.get(Utils.viewStack.size() - 1).get("view");
					Log.d("View id", "" + Integer.toHexString(v.getId()));
					int direction = (Integer) Utils.viewStack
							.get(Utils.viewStack.size() - 1).get(
									"direction");
					switch (v.getId()) {
					case R.id.relTopMenu:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						Utils.enableViewWithAnim(
								new View[] { findViewById(R.id.linearCamera) },
								1, PhotoEditorActivity.this);
						break;
					case R.id.relTopMenuEditText:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					case R.id.linearShareView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						Utils.enableViewWithAnim(
								new View[] { findViewById(R.id.linearMain) },
								1, PhotoEditorActivity.this);
						break;
					case R.id.linearMain:
						Utils.viewStack = null;
						goToMainScreen();
						break;
					case R.id.linearCamera:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						Utils.enableViewWithAnim(
								new View[] { findViewById(R.id.linearMain) },
								1, PhotoEditorActivity.this);
						break;
					case R.id.linearShape:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						Utils.enableViewWithAnim(
								new View[] { findViewById(R.id.linearMain) },
								1, PhotoEditorActivity.this);
						break;
					case R.id.linearText:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						Utils.enableViewWithAnim(
								new View[] { findViewById(R.id.linearMain) },
								1, PhotoEditorActivity.this);
						break;
					case R.id.relBorderEdit:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					case R.id.relBackgroundView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						Utils.enableViewWithAnim(
								new View[] { findViewById(R.id.linearMain) },
								1, PhotoEditorActivity.this);
						break;
					case R.id.relFramView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					case R.id.relStickerView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					case R.id.relPhotoStickerColorView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					case R.id.relFontStyleView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					case R.id.relTextColorView:
						Utils.disableViewWithAnim(new View[] { v }, direction,
								PhotoEditorActivity.this);
						break;
					default:
						super.onBackPressed();
						break;
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					Log.e(getClass().getName(), e.getMessage());
					super.onBackPressed();

				}
			} else
				super.onBackPressed();

			// After any back press, a text view left empty is removed from the drawing layout so
			// no blank text stays on the collage.
			if (fontStyleView.getEditText() != null
					&& fontStyleView.getEditText().getText().toString()
							.equals(""))
				((RelativeLayout) findViewById(R.id.relMainDrawingView))
						.removeView(fontStyleView.getEditText());
		} catch (Exception e) {
			Log.e(getClass().getName(), "onBackPressed Error==>" + e.getMessage());
		}

	}

	/*************************************
	 * Add images in layout
	 *************************************************/

	/**
	 * This method add image if bitmap of image is prepared otherwise add image
	 * with image
	 * 
	 * @param bmp
	 * @param url
	 */
	private void addImage(Bitmap bmp, String url) {
		try {
			// The new photo uses relTopMenu as its menu, and its tag keeps the URL that Edit photo
			// later opens.
			MultiTouchImageView view = new MultiTouchImageView(
					PhotoEditorActivity.this, findViewById(R.id.relTopMenu));
			view.setTag(url);
			// The id is the list size before adding, so the first photo gets 0, the second 1, and
			// so on.
			view.setId(images.size());
			view.setMenuView(findViewById(R.id.relTopMenu));
			// A black background behind 15 px of padding on each side forms the photo's border.
			view.image.setBackgroundColor(getResources().getColor(
					android.R.color.black));
			view.image.setPadding(15, 15, 15, 15);
			// This assumes the view already carries RelativeLayout params; if it does not, the
			// cast or the null params throws and the catch logs it without adding the photo.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			Random ran = new Random();
			ran.nextInt(50);
			// Adds 0 to 49 px to each margin so photos added in a row do not sit exactly on top of
			// one another; a left margin of 0 and a draw of 37 gives 37.
			params.leftMargin = params.leftMargin + ran.nextInt(50);
			params.topMargin = params.topMargin + ran.nextInt(50);
			view.setLayoutParams(params);
			view.image.setImageBitmap(bmp);
			// The newly added photo becomes the selection used by Edit photo and Delete.
			ConstantsUtil.currentImage = view;
			images.add(view);
			framImage.addView(view);
		} catch (Exception e) {
			Log.e(getClass().getName(), "addImage Error==>" + e.getMessage());
		}
	}

	/**
	 * This method call for load image first then add it in layout
	 * 
	 * @param url
	 */
	public void createMultiTouchImageView(String url, Bitmap bmp) {

		// A ready bitmap is added at once, and a URL is loaded asynchronously and added by
		// PhotoLoaderListener. Either way the URL is the image's tag.
		if (bmp != null)
			addImage(bmp, url);
		else
			Utils.getImageLoader(this).loadImage(url,
					new PhotoLoaderListener());
	}
 
	/*************************************
	 * Add Sticker in layout
	 *************************************************/

	/**
	 * This method add sticker image if bitmap of image is prepared otherwise add image
	 * with image url
	 * 
	 * @param bmp
	 * @param url
	 */
	@SuppressLint("ResourceAsColor")
	public void createStickerTouchImageView(String url, Bitmap bmp) {
		try {

			// The sticker uses the colour picker view as its menu, and its tag and id are both the
			// sticker count before adding, so the first sticker gets 0.
			MultiTouchImageView view = new MultiTouchImageView(
					PhotoEditorActivity.this,
					findViewById(R.id.relPhotoStickerColorView));
			view.setTag(sticker.size());
			view.setId(sticker.size());
			view.setMenuView(findViewById(R.id.relPhotoStickerColorView));

			// With only a URL, the view is added at once and the loader fills its image
			// asynchronously.
			if (bmp == null)
				Utils.getImageLoader(this).displayImage(url, view.image);
			else
				view.image.setImageBitmap(bmp);

			// The new sticker becomes the current one that deleteSticker removes.
			ConstantsUtil.currentSticker = view;

			sticker.add(view);
			framImage.addView(view);
		} catch (Exception e) {
			Log.e(getClass().getName(), "createStickerTouchImageView Error==>"
					+ e.getMessage());
		}
	}

	/**
	 * This method delete sticker from layout and from sticker list
	 */
	public void deleteSticker() {

		// Removes ConstantsUtil.currentSticker from the list and the layout, then toggles the
		// colour picker panel; nothing happens when the list is empty.
		try {
			if (sticker.size() > 0) {
				sticker.remove(ConstantsUtil.currentSticker);
				framImage.removeView(ConstantsUtil.currentSticker);
				Utils.toggleViewAnim(
						new View[] { findViewById(R.id.relPhotoStickerColorView) },
						1, PhotoEditorActivity.this);
			}
		} catch (Exception e) {
			Log.e(getClass().getName(),
					"deleteSticker Error==>" + e.getMessage());
		}

	}

	// adds each loaded photo to the layout
	private class PhotoLoaderListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		/**
		 * Failed loads are ignored, so that photo is not added and no message is shown.
		 */
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		/**
		 * The loaded bitmap is added with the loader's URI as its tag; a null bitmap adds nothing.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null)
				addImage(loadedImage, imageUri);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}

}
