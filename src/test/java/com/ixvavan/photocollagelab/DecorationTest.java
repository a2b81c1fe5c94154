/*
 * Robolectric tests, with native graphics so rendered pixels can be read, for the editor's
 * decoration tools: the background colour bar, frames, text, sharing and saving. Each test starts
 * a NORMAL editor and dismisses the camera bar. It then clicks controls, drags seek bars and sends
 * touches through TestUtil. The checks cover visibility, view state, pixels, alert dialogs and
 * started intents.
 */
package com.ixvavan.photocollagelab;

import static com.ixvavan.photocollagelab.TestUtil.click;
import static com.ixvavan.photocollagelab.TestUtil.drag;
import static com.ixvavan.photocollagelab.TestUtil.shown;
import static com.ixvavan.photocollagelab.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.custom.CustomeEditView;
import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.model.FontFile;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorationTest {

	private PhotoEditorActivity editor;
	/**
	 * The editor's relMainDrawingView, to which text views are added as children.
	 */
	private RelativeLayout canvas;

	@Before
	public void setUp() {
		TestUtil.reset();
		editor = TestUtil.editor(ConstantsUtil.NORMAL);
		canvas = editor.findViewById(R.id.relMainDrawingView);
		// Closes the camera bar so the main menu is showing, which is where the tools below are
		// opened from.
		click(editor, R.id.imgCancel);
	}

	/** The colour of a view's pixel, drawn over grey. */
	private static int pixel(View view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// A grey base means a transparent spot of the view reads back as Color.GRAY, which is how
		// the frame test detects the frame's see-through middle.
		bitmap.eraseColor(Color.GRAY);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	private static String latestAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Formats the latest dialog as "title: message", or returns null when no dialog has been
		// shown since the last reset.
		return alert == null ? null : shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
	}

	@Test
	public void backgroundBarColoursTheCollage() {
		click(editor, R.id.imgBg);
		assertTrue(shown(editor, R.id.relBackgroundView));
		CustomSeekBar bar = editor.findViewById(R.id.customSeekBarBg);
		// Progress 0 and the maximum give the first and last colours of CustomSeekBar's scale.
		assertEquals(Color.BLACK, bar.getCurrentColor(0));
		assertEquals(Color.WHITE, bar.getCurrentColor(bar.getMax()));
		// At 300 of 700, the position is 300*7/700=3.0, giving index 3 and fraction 0, so exactly
		// Color.GREEN, which must fill the drawing layout at (5,5).
		drag(bar, 300);
		assertEquals(bar.getCurrentColor(300), pixel(editor.findViewById(R.id.relMainDrawingLayout), 5, 5));
		// Closing the panel swaps it back for the main menu.
		click(editor, R.id.imgCloseBgView);
		assertFalse(shown(editor, R.id.relBackgroundView));
		assertTrue(shown(editor, R.id.linearMain));
	}

	@Test
	public void framesAreLaidOverTheCollageInTheirColourAndOpacity() {
		click(editor, R.id.imgShape);
		click(editor, R.id.imgAddFram);
		assertTrue(shown(editor, R.id.relFramView));
		Gallery gallery = editor.findViewById(R.id.galleryShap);
		assertEquals(20, gallery.getAdapter().getCount());
		View frame = editor.findViewById(R.id.relFramLayout);

		// Item 0 sets a plain pink ColorDrawable as the frame's background.
		gallery.performItemClick(null, 0, 0);
		assertEquals(editor.getResources().getColor(R.color.pink), ((ColorDrawable) frame.getBackground()).getColor());
		gallery.performItemClick(null, 3, 3);
		// Item 3 draws white at the corner and nothing in the middle, so the grey base shows
		// through there.
		assertEquals(Color.WHITE, pixel(frame, 0, 0));
		assertEquals(Color.GRAY, pixel(frame, frame.getWidth() / 2, frame.getHeight() / 2));
		CustomSeekBar colour = editor.findViewById(R.id.customSeekBarShape);
		drag(colour, 100);
		// At 100 of 700 the bar gives position 1.0, Color.RED, which must recolour the frame's
		// opaque corner.
		assertEquals(colour.getCurrentColor(100), pixel(frame, 0, 0));

		// An opacity of 128 out of 255 must survive choosing another frame.
		drag(editor.findViewById(R.id.seekBarFramAlpha), 128);
		assertEquals(128, frame.getBackground().getAlpha());
		gallery.performItemClick(null, 5, 5);
		assertEquals(128, frame.getBackground().getAlpha());
		click(editor, R.id.imgCloseFramView);
		assertFalse(shown(editor, R.id.relFramView));
	}

	@Test
	public void textToolSetsFontSizeAndColour() {
		click(editor, R.id.imgText);
		assertTrue(shown(editor, R.id.linearText));
		assertFalse(shown(editor, R.id.linearMain));
		// The text tool adds a CustomeEditView as the canvas's last child.
		CustomeEditView text = (CustomeEditView) canvas.getChildAt(canvas.getChildCount() - 1);
		text.setText("Hello");

		click(editor, R.id.imgFontStyle);
		assertTrue(shown(editor, R.id.relFontStyleView));
		ListView fonts = editor.findViewById(R.id.listFontSyle);
		// Three fonts are listed; item 1 pairs the name Mono Bold with its asset path.
		assertEquals(3, fonts.getAdapter().getCount());
		assertEquals("Mono Bold", ((FontFile) fonts.getAdapter().getItem(1)).getName());
		assertEquals("fonts/DejaVuSansMono-Bold.ttf", ((FontFile) fonts.getAdapter().getItem(1)).getFile());
		android.graphics.Typeface before = text.getTypeface();
		fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
		// Choosing a font must replace the text's Typeface object.
		assertNotSame(before, text.getTypeface());

		drag(editor.findViewById(R.id.seekBarFontSize), 40);
		// Progress 40 on the size bar must read back as a text size of 40.
		assertEquals(40, text.getTextSize(), 0.01);
		click(editor, R.id.imgFontPickColor);
		assertTrue(shown(editor, R.id.relTextColorView));
		CustomSeekBar colour = editor.findViewById(R.id.customSeekBarFontColor);
		drag(colour, 200);
		// At 200 of 700 the position is 2.0, Color.YELLOW, which must become the text colour.
		assertEquals(colour.getCurrentColor(200), text.getCurrentTextColor());

		click(editor, R.id.imgFontDone);
		assertFalse(shown(editor, R.id.linearText));
		assertTrue(shown(editor, R.id.linearMain));
		// Done hides the text bar but leaves the text on the canvas.
		assertEquals(canvas, text.getParent());
	}

	@Test
	public void textOnTheCanvasMovesOpensItsMenuAndGoesWhenEmptyOrDeleted() {
		click(editor, R.id.imgText);
		CustomeEditView text = (CustomeEditView) canvas.getChildAt(canvas.getChildCount() - 1);
		click(editor, R.id.imgFontStyle);
		// Opening the font panel while the text is empty removes that text from the canvas.
		assertEquals(-1, canvas.indexOfChild(text));
		click(editor, R.id.imgFontStyle);
		// With no text left, both the font button and the colour button show the "No Text!" alert.
		assertEquals("No Text!: Please insert some text before edit.", latestAlert());
		// Reset so the second check cannot pass on the first alert.
		ShadowAlertDialog.reset();
		click(editor, R.id.imgFontPickColor);
		assertEquals("No Text!: Please insert some text before edit.", latestAlert());

		click(editor, R.id.imgFontDraw);
		text = (CustomeEditView) canvas.getChildAt(canvas.getChildCount() - 1);
		text.setText("Hello");
		click(editor, R.id.imgFontDone);
		// The press opens the text's top menu; the move from (5,5) to (25,15) translates the text
		// by 20 and 10.
		text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		assertTrue(shown(editor, R.id.relTopMenuEditText));
		text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 15));
		assertEquals(20, text.getTranslationX(), 0.01);
		assertEquals(10, text.getTranslationY(), 0.01);
		// From the text's top menu, edit reopens the text bar and delete removes the text.
		click(editor, R.id.textTopEditText);
		assertTrue(shown(editor, R.id.linearText));
		click(editor, R.id.textTopDeleteText);
		assertEquals(-1, canvas.indexOfChild(text));

		click(editor, R.id.imgFontDraw);
		text = (CustomeEditView) canvas.getChildAt(canvas.getChildCount() - 1);
		// Pressing Done on a fresh, empty text removes it as well.
		click(editor, R.id.imgFontDone);
		assertEquals(-1, canvas.indexOfChild(text));
	}

	@Test
	public void shareButtonTogglesThePanelThroughTheAd() {
		click(editor, R.id.imgShare);
		assertTrue(shown(editor, R.id.linearShareView));
		click(editor, R.id.imgShare);
		assertFalse(shown(editor, R.id.linearShareView));
		click(editor, R.id.imgShare);
		click(editor, R.id.textCancel);
		assertFalse(shown(editor, R.id.linearShareView));
		// With no active network, the share button must still open the panel.
		shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(editor, R.id.imgShare);
		assertTrue(shown(editor, R.id.linearShareView));
	}

	@Test
	public void saveWritesTheCollageAsAJpeg() throws Exception {
		click(editor, R.id.imgShare);
		click(editor, R.id.textShareSave);
		// The test polls until the save's alert appears.
		TestUtil.waitFor(() -> latestAlert() != null);
		assertEquals("Photo Collage: File save successfully!", latestAlert());
		// The save must produce one new .jpg file, which decodes, in a PhotoCollageLab folder
		// under external storage.
		File dir = new File(Environment.getExternalStorageDirectory(), "PhotoCollageLab");
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertNotNull(android.graphics.BitmapFactory.decodeFile(saved[0].getPath()));

		// Replacing the folder with a plain file of the same name makes later saves fail, and both
		// Save and the Facebook share must report this with the same alert.
		assertTrue(saved[0].delete() && dir.delete() && dir.createNewFile());
		for (int id : new int[] { R.id.textShareSave, R.id.textShareFacebook }) {
			ShadowAlertDialog.reset();
			click(editor, R.id.imgShare);
			click(editor, id);
			TestUtil.waitFor(() -> latestAlert() != null);
			assertEquals("Photo Collage: File could not be saved!", latestAlert());
		}
	}

	@Test
	public void shareSendsTheSavedFileToTheMatchingAppOrSaysThereIsNone() throws Exception {
		IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
		images.addDataType("image/*");
		// Two apps accept image sends, so the package of the sent intent shows which one the
		// editor picked.
		TestUtil.installApp("com.facebook.katana", images);
		TestUtil.installApp("org.example.gallery", images);
		click(editor, R.id.imgShare);
		click(editor, R.id.textShareFacebook);
		TestUtil.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent sent = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.facebook.katana", sent.getPackage());
		// The stream extra points at an existing file, whose path is also kept in
		// ConstantsUtil.sharedFile.
		File file = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.exists());
		assertEquals(file.getPath(), ConstantsUtil.sharedFile);

		TestUtil.installApp("com.instagram.android", images);
		click(editor, R.id.imgShare);
		click(editor, R.id.textShareInstagram);
		TestUtil.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		sent = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.instagram.android", sent.getPackage());
		// Instagram shares also carry a fixed caption in EXTRA_TEXT.
		assertEquals("Designed by @photocollagelab App #photocollagelab", sent.getStringExtra(Intent.EXTRA_TEXT));

		click(editor, R.id.imgShare);
		// No Twitter app is installed, so this share ends in an alert.
		click(editor, R.id.textShareTwitter);
		TestUtil.waitFor(() -> latestAlert() != null);
		assertEquals("Share: No twitter application available, please install to share.", latestAlert());
	}
}
