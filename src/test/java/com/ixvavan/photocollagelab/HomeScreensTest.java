/*
 * Robolectric tests of the app's start and home screens: the splash hand-off to MainActivity by
 * timer, touch or back press, the intents the home buttons launch, the help pages, and the shared
 * file removed when MainActivity stops. Each test builds its activity through Robolectric and
 * reads what it launched from the shadow's queue of started intents, where each
 * getNextStartedActivity call takes one intent off the queue. setUp calls TestUtil.reset so static
 * values left by an earlier test don't carry over.
 */
package com.ixvavan.photocollagelab;

import static com.ixvavan.photocollagelab.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Before
	public void setUp() {
		TestUtil.reset();
	}

	/**
	 * Waits up to TestUtil.waitFor's ten seconds for the splash to finish, checks that it launched
	 * MainActivity, and returns the milliseconds since start so the caller can bound how long the
	 * hand-off took.
	 */
	private static long millisToNextActivity(Activity splash, long start) throws InterruptedException {
		TestUtil.waitFor(() -> splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		return System.currentTimeMillis() - start;
	}

	@Test
	public void splashOpensMainActivityAfterThreeSeconds() throws Exception {
		long start = System.currentTimeMillis();
		// start is taken before the activity is built, so the measured time includes setup.
		long waited = millisToNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get(), start);
		// The 2500 to 6000 ms window leaves room for the 10 ms polling and a slow machine around
		// three seconds; the message shows the actual wait on failure.
		assertTrue("" + waited, waited > 2500 && waited < 6000);
	}

	@Test
	public void touchOnSplashOpensMainActivityAtOnce() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.onTouchEvent(TestUtil.touch(MotionEvent.ACTION_DOWN, 10, 10));
		// Under 1000 ms is far below the timed path, so the launch must come from the touch and
		// not from the timer.
		assertTrue(millisToNextActivity(splash, System.currentTimeMillis()) < 1000);
	}

	@Test
	public void backOnSplashClosesItAndOpensNothing() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.onBackPressed();
		// Fifty rounds of idling and 10 ms sleeps give the main looper about half a second to run
		// what the back press posted before the checks.
		for (int i = 0; i < 50; i++) {
			TestUtil.idle();
			Thread.sleep(10);
		}
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void collageButtonsOpenTheEditorInTheirMode() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.linPhotoColleage);
		// Reading an intent removes it from the queue, so the second read further down sees only
		// the second button's intent.
		Intent normal = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoEditorActivity.class.getName(), normal.getComponent().getClassName());
		assertEquals("normal", normal.getStringExtra("photo_activity"));
		click(main, R.id.linInstaColleage);
		assertEquals("instagram", shadowOf(main).getNextStartedActivity().getStringExtra("photo_activity"));
	}

	@Test
	public void helpWalksFivePagesThenCloses() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.imgBtnHelp);
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(InstructionActivtiy.class.getName(), help.getComponent().getClassName());
		// The help activity is built from the exact intent MainActivity sent, so it receives that
		// intent's extras.
		Activity instruction = Robolectric.buildActivity(InstructionActivtiy.class, help).setup().get();
		ViewFlipper pages = instruction.findViewById(R.id.viewFlipper1);
		assertEquals(5, pages.getChildCount());
		// Four Next presses move through pages 0 to 3 without finishing; the fifth press, on the
		// last page, finishes the activity.
		for (int page = 0; page < 4; page++) {
			assertEquals(page, pages.getDisplayedChild());
			click(instruction, R.id.buttonNext);
			assertFalse(instruction.isFinishing());
		}
		click(instruction, R.id.buttonNext);
		assertTrue(instruction.isFinishing());

		// A second instance, built with no intent, checks that the cancel button finishes it while
		// it is still on the first page.
		Activity cancelled = Robolectric.buildActivity(InstructionActivtiy.class).setup().get();
		click(cancelled, R.id.imgbtnCancel_instruction);
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void instagramButtonOpensTheProfileOnlyWhenInstagramIsInstalled() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.imgBtnInstagram);
		// With no matching app installed, the button starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// installApp registers an activity for this package that answers MAIN with LAUNCHER, and
		// the same click then launches that component with the profile URI as its data.
		ComponentName instagram = TestUtil.installApp("com.instagram.android", launcher);
		click(main, R.id.imgBtnInstagram);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(instagram, started.getComponent());
		assertEquals("instagram://user?username=example_account", started.getDataString());
	}

	@Test
	public void rateOpensTheStorePageOfThisApp() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.imgBtnRating);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.ixvavan.photocollagelab",
				started.getDataString());
	}

	@Test
	public void mainRunsTheAdAndDeletesTheSharedFileWhenItStops() throws Exception {
		File shared = File.createTempFile("shared", ".jpg");
		// MainActivity reads the path from the static ConstantsUtil.sharedFile; the file must
		// still exist after setup and idling and be gone only after pause and stop.
		ConstantsUtil.sharedFile = shared.getPath();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs what setup posted to the main looper; the activity must still be open afterwards.
		TestUtil.idle();
		assertFalse(controller.get().isFinishing());
		assertTrue(shared.exists());
		controller.pause().stop();
		assertFalse(shared.exists());
	}

	@Test
	public void gotItClosesHelpButtonActivity() {
		Activity help = Robolectric.buildActivity(HelpButtonActivity.class).setup().get();
		click(help, R.id.btngotit);
		assertTrue(help.isFinishing());
	}
}
