/*
 * Helpers shared by the Robolectric tests: clearing static app state, running the main looper,
 * polling with a timeout, and building editors, clicks, touches, installed apps and PNG files.
 * click idles the main looper after each click, so callers can assert on the result at once.
 */
package com.ixvavan.photocollagelab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: app state that outlives a test, waits, touches and fake apps. */
final class TestUtil {

	/**
	 * These static fields in Utils and ConstantsUtil survive between tests in the same JVM;
	 * clearing them keeps one test's image, sticker, catalogue or shared file from reaching the
	 * next.
	 */
	static void reset() {
		Utils.viewStack = null;
		ConstantsUtil.currentImage = null;
		ConstantsUtil.currentSticker = null;
		ConstantsUtil.stickers = null;
		ConstantsUtil.sharedFile = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms and idles the main looper each round so posted callbacks can run. It
		// fails with "timed out" once ten seconds pass with the condition still false. A condition
		// that is already true returns at once without idling.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	static PhotoEditorActivity editor(String type) {
		return Robolectric.buildActivity(PhotoEditorActivity.class,
				new Intent().putExtra(ConstantsUtil.PHOTO_ACTIVITY, type)).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** What the bar's listener hears when a finger drags it to progress. */
	static void drag(SeekBar bar, int progress) {
		bar.setProgress(progress);
		// setProgress alone tells the listener fromUser is false, so the listener is also called
		// with true, as it would be for a finger.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
	}

	/** One touch event; xy holds x and y of each finger. */
	static MotionEvent touch(int action, float... xy) {
		// Values are read in pairs, one pair per finger: touch(ACTION_DOWN, 10, 10) makes one
		// pointer, id 0, at 10,10. An odd trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; meta state, button state, device, edge flags,
		// source and flags are zero, and both precisions are 1.
		return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Installs an app whose activity answers the filter. */
	static ComponentName installApp(String packageName, IntentFilter filter) {
		// The activity name is the package plus .Main; adding the filter makes intents that match
		// it resolve to this component.
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
		return component;
	}

	/**
	 * Writes a width by height bitmap of one solid colour as a PNG at quality 100 and returns the
	 * same file.
	 */
	static File png(File file, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
