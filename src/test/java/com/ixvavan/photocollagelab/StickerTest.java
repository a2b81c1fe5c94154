/*
 * Robolectric tests of the sticker catalogue and the editor's sticker panel, run against a
 * StickerService on loopback port 80 that serves the category folders under stubs/stickers. The
 * service starts once for the class. Before each test, reset clears ConstantsUtil.stickers, and
 * the test then waits until it holds two categories again, so every test begins with the catalogue
 * loaded. Tests open a normal-mode editor, reach the panel through the cancel, shape and
 * add-sticker buttons, and check pages, placed stickers, tinting and error dialogs. One test stops
 * the service to force failures and restarts it in finally.
 */
package com.ixvavan.photocollagelab;

import static com.ixvavan.photocollagelab.TestUtil.click;
import static com.ixvavan.photocollagelab.TestUtil.shown;
import static com.ixvavan.photocollagelab.TestUtil.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixvavan.photocollagelab.custom.CustomSeekBar;
import com.ixvavan.photocollagelab.custom.MultiTouchImageView;
import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.editor.sticker.StickerHolder;
import com.ixvavan.photocollagelab.httprequest.HttpAsyncTask;
import com.ixvavan.photocollagelab.listener.OnWebRequestListener;
import com.ixvavan.photocollagelab.model.PhotoSticker;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stickerservice.StickerService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

	/**
	 * Expected prefix of every image URL. The service builds it from the request's Host header
	 * plus /PhotoCollege/Images/, so it follows the host the app calls.
	 */
	private static final String IMAGES = "http://collage-api.example/PhotoCollege/Images/";

	private static StickerService service;

	@BeforeClass
	public static void startService() throws Exception {
		service = StickerService.start(80, new File("stubs/stickers"));
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	/** The catalogue that the app fetched at its start. */
	@Before
	public void waitForCatalogue() throws Exception {
		TestUtil.reset();
		TestUtil.waitFor(() -> ConstantsUtil.stickers != null && ConstantsUtil.stickers.size() == 2);
	}

	/**
	 * Reaches the sticker panel by clicking cancel, then shape, then add-sticker, idling after
	 * each click.
	 */
	private PhotoEditorActivity openStickers() {
		PhotoEditorActivity editor = TestUtil.editor(ConstantsUtil.NORMAL);
		click(editor, R.id.imgCancel);
		click(editor, R.id.imgShape);
		click(editor, R.id.imgAddSticker);
		return editor;
	}

	/**
	 * Draws the drawable into a 96 by 96 bitmap and returns the pixel at 48,48, the middle value
	 * that the tint checks compare.
	 */
	private static int centre(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 96, 96);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(48, 48);
	}

	@Test
	public void startFetchesTheCatalogue() {
		PhotoSticker circles = ConstantsUtil.stickers.get(0);
		assertEquals("Circles", circles.getName());
		assertEquals("Diamonds", ConstantsUtil.stickers.get(1).getName());
		// Each category lists Count URLs, 1.png to N.png, under main/ and thumb/. Circles has
		// three, so index 2 of the thumb array is 3.png.
		assertArrayEquals(new String[] { IMAGES + "Circles/main/1.png", IMAGES + "Circles/main/2.png",
				IMAGES + "Circles/main/3.png" }, circles.getUrlMain());
		assertEquals(IMAGES + "Circles/thumb/3.png", circles.getUrlThum()[2]);
	}

	@Test
	public void failedRequestsLeaveTheCatalogueUnsetAndABodyNotJsonGoesToOnFail() throws Exception {
		List<String> heard = new ArrayList<String>();
		OnWebRequestListener listener = new OnWebRequestListener() {
			public void onSuccess(JSONObject response) {
				heard.add("success");
			}

			public void onFail(String responseMsg) {
				heard.add("fail " + responseMsg);
			}

			public void onError() {
				heard.add("error");
			}

			public void sendWebRequest() {
			}
		};
		Context app = RuntimeEnvironment.getApplication();
		// With nothing on port 80, both the app's own request and a direct HttpAsyncTask are
		// expected to report an error and a fail with an empty message, and the catalogue stays
		// null.
		service.stop();
		HttpServer down = null;
		try {
			// Cleared before the app's request, so the null checked below shows that the failed
			// fetch left it unset.
			ConstantsUtil.stickers = null;
			((PhotoCollegeApp) app).sendWebRequest();
			new HttpAsyncTask(app, listener).execute();
			TestUtil.waitFor(() -> heard.contains("fail "));
			assertTrue(heard.contains("error"));
			assertNull(ConstantsUtil.stickers);

			// A plain-text 200 reply on the same port: the body is not JSON, so the listener must
			// get onFail with that body and never onSuccess.
			down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			down.createContext("/", exchange -> {
				byte[] body = "Service down".getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			down.start();
			new HttpAsyncTask(app, listener).execute();
			TestUtil.waitFor(() -> heard.contains("fail Service down"));
			assertFalse(heard.contains("success"));
		} finally {
			if (down != null)
				down.stop(0);
			// Restarted in finally so that later tests and stopService still find a running
			// service, even when an assertion above fails.
			service = StickerService.start(80, new File("stubs/stickers"));
		}
	}

	@Test
	public void stickerPanelPagesThroughTheCategories() {
		PhotoEditorActivity editor = openStickers();
		assertTrue(shown(editor, R.id.relStickerView));
		ViewFlipper pages = editor.findViewById(R.id.viewFlipperSticker);
		TextView title = editor.findViewById(R.id.textStickerType);
		assertEquals(2, pages.getChildCount());
		assertEquals("Circles", title.getText().toString());
		GridView first = (GridView) pages.getChildAt(0);
		// Circles has three stickers, and each cell's tag is a StickerHolder whose url is the main
		// image, so cell 1 points at 2.png.
		assertEquals(3, first.getAdapter().getCount());
		assertEquals(IMAGES + "Circles/main/2.png",
				((StickerHolder) first.getAdapter().getView(1, null, first).getTag()).url);

		// With two pages, two Next presses leave page 1 shown rather than wrapping to page 0, so
		// Next stops at the last page.
		for (int i = 0; i < 2; i++)
			click(editor, R.id.btnStickerNext);
		assertEquals(1, pages.getDisplayedChild());
		assertEquals("Diamonds", title.getText().toString());
		click(editor, R.id.btnStickerPrevios);
		assertEquals("Circles", title.getText().toString());

		// A swipe on the first grid from x 250 to x 50 moves forward a page, and the reverse swipe
		// on the second grid moves back.
		first.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 50));
		first.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 50));
		assertEquals(1, pages.getDisplayedChild());
		GridView second = (GridView) pages.getChildAt(1);
		second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
		second.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 250, 50));
		assertEquals(0, pages.getDisplayedChild());
	}

	@Test
	public void noCatalogueOrNoConnectionSaysNetworkError() {
		// The loaded catalogue is kept so it can be restored for the no-connection half.
		ArrayList<PhotoSticker> catalogue = ConstantsUtil.stickers;
		ConstantsUtil.stickers = null;
		PhotoEditorActivity editor = openStickers();
		assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(shown(editor, R.id.relStickerView));

		ShadowAlertDialog.reset();
		ConstantsUtil.stickers = catalogue;
		// With the catalogue restored but no active network, the same dialog appears, so either a
		// missing catalogue or a missing connection keeps the panel closed.
		shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(editor, R.id.imgAddSticker);
		assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(shown(editor, R.id.relStickerView));
	}

	@Test
	public void tappedStickerIsPlacedTintedSelectedAndDeleted() throws Exception {
		PhotoEditorActivity editor = openStickers();
		RelativeLayout canvas = editor.findViewById(R.id.relMainDrawingView);
		GridView first = (GridView) ((ViewFlipper) editor.findViewById(R.id.viewFlipperSticker)).getChildAt(0);
		// Clicking cell 0 places a sticker: it becomes ConstantsUtil.currentSticker and a child of
		// the drawing layout, the panel closes and the colour bar opens.
		first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
		MultiTouchImageView sticker = ConstantsUtil.currentSticker;
		assertSame(canvas, sticker.getParent());
		assertFalse(shown(editor, R.id.relStickerView));
		assertTrue(shown(editor, R.id.relPhotoStickerColorView));
		// The image arrives after the click, so the test polls until a bitmap is set and its
		// centre has the expected first tint.
		TestUtil.waitFor(() -> sticker.image.getDrawable() instanceof BitmapDrawable
				&& centre(sticker.image.getDrawable()) == Color.rgb(229, 57, 53));

		CustomSeekBar colour = editor.findViewById(R.id.customSeekStickerColorPicker);
		// drag sets progress 350 and calls the listener as a user drag would; the sticker's centre
		// must then equal the bar's colour at 350.
		TestUtil.drag(colour, 350);
		assertEquals(colour.getCurrentColor(350), centre(sticker.image.getDrawable()));
		click(editor, R.id.imgDoneStickerColor);
		assertFalse(shown(editor, R.id.relPhotoStickerColorView));

		// Clearing currentSticker first shows that the touch at 5,5 on the sticker itself selects
		// it again and reopens the colour bar.
		ConstantsUtil.currentSticker = null;
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		assertSame(sticker, ConstantsUtil.currentSticker);
		assertTrue(shown(editor, R.id.relPhotoStickerColorView));
		click(editor, R.id.textDeleteSticker);
		// indexOfChild returns -1 once delete has removed the sticker from the drawing layout.
		assertEquals(-1, canvas.indexOfChild(sticker));
		assertFalse(shown(editor, R.id.relPhotoStickerColorView));
	}
}
