/*
 * Robolectric tests of the editor's photo handling. They cover gallery picking through
 * MultiPhotoSelectActivity against a fake MediaStore provider, camera capture with EXIF rotation,
 * and gestures on MultiTouchImageView. They also test borders, the photo-editor round trip, the
 * Instagram square, clearing, help and the order of the bars. Photos are added directly as solid
 * bitmaps or as PNG files in a temporary folder. Results from started activities are fed back with
 * receiveResult.
 */
package com.ixvavan.photocollagelab;

import static com.ixvavan.photocollagelab.TestUtil.click;
import static com.ixvavan.photocollagelab.TestUtil.drag;
import static com.ixvavan.photocollagelab.TestUtil.shown;
import static com.ixvavan.photocollagelab.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.aviary.android.feather.FeatherActivity;
import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.custom.MultiTouchImageView;
import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.imagepick.MultiPhotoSelectActivity;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * Holds the PNG files and plain files that the tests serve to the picker and the editor; JUnit
	 * deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The device's gallery: MediaStore rows of image paths. */
	public static class Gallery extends ContentProvider {
		/**
		 * Paths the provider returns; openPicker sets them before each picker starts.
		 */
		static String[] paths = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One column per requested projection, which for the picker is only DATA, so each row
			// holds one path; selection and order are ignored, so rows come in array order.
			MatrixCursor rows = new MatrixCursor(projection);
			for (String path : paths)
				rows.addRow(new Object[] { path });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			// The provider's remaining methods are not called by the picker and do nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private PhotoEditorActivity editor;
	private RelativeLayout canvas;

	@Before
	public void setUp() {
		TestUtil.reset();
		editor = TestUtil.editor(ConstantsUtil.NORMAL);
		canvas = editor.findViewById(R.id.relMainDrawingView);
	}

	/**
	 * Adds a solid 40x30 bitmap with an empty path and returns whatever ConstantsUtil.currentImage
	 * then holds, which the tests treat as the new photo.
	 */
	private MultiTouchImageView addPhoto(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		editor.createMultiTouchImageView("", bitmap);
		return ConstantsUtil.currentImage;
	}

	private MultiPhotoSelectActivity openPicker(Intent intent, File... images) {
		Gallery.paths = Arrays.stream(images).map(File::getPath).toArray(String[]::new);
		// Registering under MediaStore's authority routes the picker's query to the fake provider;
		// then the picker is created and started with the given intent.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(MultiPhotoSelectActivity.class, intent).setup().get();
	}

	@Test
	public void pickedPhotosGoOnTheCanvasAndALeftPickerAddsNothing() throws Exception {
		click(editor, R.id.imgPickImage);
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		// The pick button asks for up to six photos, with request code 2.
		assertEquals(2, pick.requestCode);
		assertEquals(6, pick.intent.getIntExtra("SIZE", 0));
		File red = TestUtil.png(folder.newFile("red.png"), 40, 30, Color.RED);
		File blue = TestUtil.png(folder.newFile("blue.png"), 40, 30, Color.BLUE);

		// This picker has a photo chosen but is left with Back, so the editor gets no RESULT_OK
		// and the canvas stays at the one child it started with.
		Activity left = openPicker(pick.intent, red, blue);
		((GridView) left.findViewById(R.id.gridGallery)).performItemClick(null, 0, 0);
		left.onBackPressed();
		shadowOf(editor).receiveResult(pick.intent, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
		TestUtil.idle();
		assertEquals(1, canvas.getChildCount());

		Activity picker = openPicker(pick.intent, red, blue);
		((GridView) picker.findViewById(R.id.gridGallery)).performItemClick(null, 0, 0);
		((GridView) picker.findViewById(R.id.gridGallery)).performItemClick(null, 1, 1);
		click(picker, R.id.btnSelectDone);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// The test polls until both photos are on the canvas; children 1 and 2 are the new photos,
		// each with a black border 15 wide and tagged with its file URI.
		TestUtil.waitFor(() -> canvas.getChildCount() == 3);
		ArrayList<String> tags = new ArrayList<String>();
		for (int i = 1; i < 3; i++) {
			MultiTouchImageView photo = (MultiTouchImageView) canvas.getChildAt(i);
			tags.add((String) photo.getTag());
			assertEquals(15, photo.image.getPaddingLeft());
			assertEquals(Color.BLACK, ((ColorDrawable) photo.image.getBackground()).getColor());
		}
		// Only the presence of both URIs is checked, not their order.
		assertTrue(tags.containsAll(Arrays.asList("file://" + red, "file://" + blue)));
	}

	@Test
	public void pickerChoosesAtMostSizeImages() throws Exception {
		// Taps 0,1,2,0,2 with SIZE 2 leave b then c: the third tap is refused at the limit, and
		// the fourth unselects a.
		File[] images = { folder.newFile("a"), folder.newFile("b"), folder.newFile("c") };
		Activity picker = openPicker(new Intent().putExtra("SIZE", 2), images);
		GridView grid = picker.findViewById(R.id.gridGallery);
		for (int position : new int[] { 0, 1, 2, 0, 2 })
			grid.performItemClick(null, position, position);
		click(picker, R.id.btnSelectDone);
		assertEquals(Arrays.asList(images[1].getPath(), images[2].getPath()),
				shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTEDLIST"));
	}

	@Test
	public void capturedPhotoIsAddedUprightAndItsFileDeleted() throws Exception {
		click(editor, R.id.imgCapture);
		ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The camera is told to write its photo to photocollege.jpg in external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "photocollege.jpg"), photo);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(photo.getPath());
		// The 40x20 JPEG is tagged as rotated by 90 degrees, so the added photo must come out 20
		// wide and 40 tall.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();

		shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		Bitmap added = ((BitmapDrawable) ConstantsUtil.currentImage.image.getDrawable()).getBitmap();
		assertEquals(20, added.getWidth());
		assertEquals(40, added.getHeight());
		// The capture file is deleted once it has been read, yet Edit Photo still gets an upright
		// copy that is 20 wide.
		assertFalse(photo.exists());
		click(editor, R.id.textTopEditPhoto);
		Uri kept = shadowOf(editor).getNextStartedActivityForResult().intent.getData();
		assertEquals(20, BitmapFactory.decodeFile(kept.getPath()).getWidth());
	}

	@Test
	public void fingersMoveScaleAndTurnAPhotoAndATouchSelectsIt() {
		MultiTouchImageView photo = addPhoto(Color.RED);
		addPhoto(Color.BLUE);
		// The press selects the red photo and shows the photo menu; of the original child, red and
		// blue, red ends second from the end.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertSame(photo, ConstantsUtil.currentImage);
		assertTrue(shown(editor, R.id.relTopMenu));
		assertSame(photo, canvas.getChildAt(canvas.getChildCount() - 2));

		// Touch points are mapped into the parent's coordinates, so moving the finger from (10,10)
		// to (30,25) translates the photo by exactly (20,15).
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 25));
		assertEquals(20, photo.getTranslationX(), 0.01);
		assertEquals(15, photo.getTranslationY(), 0.01);
		// The fingers start at (0,0) and (20,0), a distance of 20 at angle 0; they move to (0,0)
		// and (0,40), a distance of 40 at angle 90, giving scale 1*40/20=2 and rotation 90.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				0, 0, 20, 0));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 40));
		assertEquals(2, photo.getScaleX(), 0.01);
		assertEquals(90, photo.getRotation(), 0.01);

		// Delete removes the selected photo and clears the current selection.
		click(editor, R.id.textTopDeleteImage);
		assertEquals(-1, canvas.indexOfChild(photo));
		assertNull(ConstantsUtil.currentImage);
	}

	@Test
	public void borderSetsWidthAndColourOnTheSelectedPhotoOrOnAll() {
		MultiTouchImageView other = addPhoto(Color.RED);
		MultiTouchImageView current = addPhoto(Color.BLUE);
		// Apply All starts on, so the border width reaches every photo.
		click(editor, R.id.textTopEditBorder);
		assertTrue(shown(editor, R.id.relBorderEdit));
		SeekBar width = editor.findViewById(R.id.seekBarBorderSize);
		Switch applyAll = editor.findViewById(R.id.switchApplyAll);
		drag(width, 20);
		assertEquals(20, other.image.getPaddingLeft());
		assertEquals(20, current.image.getPaddingLeft());

		// With Apply All off, width 5 and Color.RED from 100 of 700 reach only the selected blue
		// photo; the other keeps 20 and black.
		applyAll.setChecked(false);
		drag(width, 5);
		CustomSeekBar colour = editor.findViewById(R.id.customSeekBarBorder);
		drag(colour, 100);
		assertEquals(5, current.image.getPaddingLeft());
		assertEquals(20, other.image.getPaddingLeft());
		assertEquals(colour.getCurrentColor(100), ((ColorDrawable) current.image.getBackground()).getColor());
		assertEquals(Color.BLACK, ((ColorDrawable) other.image.getBackground()).getColor());

		((Switch) editor.findViewById(R.id.switchBorder)).setChecked(false);
		// Turning the border off zeroes the selected photo's padding, and turning Apply All back
		// on spreads that to the other photo.
		assertEquals(0, current.image.getPaddingLeft());
		applyAll.setChecked(true);
		assertEquals(0, other.image.getPaddingLeft());
	}

	@Test
	public void editPhotoReplacesThePixelsOfTheSelectedPhoto() throws Exception {
		File file = TestUtil.png(folder.newFile("photo.png"), 40, 30, Color.RED);
		// A null bitmap with a file URI makes the editor load the file itself, so the test waits
		// until the photo becomes current.
		editor.createMultiTouchImageView("file://" + file, null);
		TestUtil.waitFor(() -> ConstantsUtil.currentImage != null);
		click(editor, R.id.textTopEditPhoto);
		ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(FeatherActivity.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals("file://" + file, edit.intent.getDataString());

		Activity feather = Robolectric.buildActivity(FeatherActivity.class, edit.intent).setup().get();
		// The file is rewritten green before FeatherActivity's own result returns, and the shown
		// bitmap must reflect the file's new pixels.
		TestUtil.png(file, 40, 30, Color.GREEN);
		shadowOf(editor).receiveResult(edit.intent, shadowOf(feather).getResultCode(), shadowOf(feather).getResultIntent());
		Bitmap shown = ((BitmapDrawable) ConstantsUtil.currentImage.image.getDrawable()).getBitmap();
		assertEquals(Color.GREEN, shown.getPixel(0, 0));
		File edited = TestUtil.png(folder.newFile("edited.png"), 40, 30, Color.BLUE);
		// A RESULT_OK carrying another file's URI makes that file the source for the next edit.
		shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(edited)));
		click(editor, R.id.textTopEditPhoto);
		assertEquals(Uri.fromFile(edited), shadowOf(editor).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void instaCollageDrawsInACentredSquareAsWideAsTheScreen() {
		// In INSTAGRAM mode the drawing layout is a square as wide as the root, with equal space
		// above and below it.
		Activity insta = TestUtil.editor(ConstantsUtil.INSTAGRAM);
		TestUtil.idle();
		View square = insta.findViewById(R.id.relMainDrawingLayout);
		View root = insta.findViewById(R.id.mainLayout);
		assertEquals(root.getWidth(), square.getWidth());
		assertEquals(square.getWidth(), square.getHeight());
		assertEquals(root.getHeight() - square.getBottom(), square.getTop());
	}

	@Test
	public void clearAsksThenOpensMainInANewTask() {
		click(editor, R.id.imgClear);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(editor.getString(R.string.go_back_title), shadowOf(ask).getTitle());
		// The negative button leaves the editor open and starts nothing.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestUtil.idle();
		assertFalse(editor.isFinishing());
		assertNull(shadowOf(editor).getNextStartedActivity());

		click(editor, R.id.imgClear);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestUtil.idle();
		Intent main = shadowOf(editor).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Yes opens MainActivity with NEW_TASK and CLEAR_TASK, which clear the task's earlier
		// activities, and finishes the editor.
		int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(newTask, main.getFlags() & newTask);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void helpButtonOpensHelp() {
		click(editor, R.id.imgHelpBtnmainscreen);
		assertEquals(HelpButtonActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void barsOpenInTurnAndBackClosesTheLastOne() {
		// At start only the camera bar shows; each button opens its own bar and hides the one
		// before.
		assertTrue(shown(editor, R.id.linearCamera));
		for (int id : new int[] { R.id.linearMain, R.id.linearShape, R.id.linearText, R.id.relTopMenu,
				R.id.relBorderEdit, R.id.relStickerView, R.id.linearShareView })
			assertFalse(shown(editor, id));
		click(editor, R.id.imgCancel);
		assertTrue(shown(editor, R.id.linearMain));
		assertFalse(shown(editor, R.id.linearCamera));
		click(editor, R.id.imgShape);
		assertTrue(shown(editor, R.id.linearShape));
		assertFalse(shown(editor, R.id.linearMain));

		// Back closes the open bar and returns to the main bar; Back on the main bar shows a
		// confirmation dialog, and the editor does not finish.
		editor.onBackPressed();
		assertFalse(shown(editor, R.id.linearShape));
		assertTrue(shown(editor, R.id.linearMain));
		editor.onBackPressed();
		assertEquals(editor.getString(R.string.go_back_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(editor.isFinishing());
	}
}
