/*
 * Shows a splash layout for about three seconds on a background thread, then opens MainActivity
 * and closes itself. A touch ends the wait early. Pressing back also ends the wait and skips
 * opening MainActivity. The two volatile flags carry these signals from the UI thread to the
 * waiting thread.
 */
package com.ixvavan.photocollagelab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

public class SplashActivity extends Activity {

	private volatile boolean _active = true;
	private int _splashTime = 3000; // time to display the splash screen in ms
	private volatile boolean isBackPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		try {
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					int waited = 0;
					try {
						// Polls in 100 ms steps, so a touch or back press is noticed within one
						// step; 30 steps reach the 3000 ms limit.
						while (_active && (waited < _splashTime)) {
							sleep(100);
							if (_active)
								waited += 100;
						}
					} catch (Exception e) {
						// do nothing
					} finally {
						// Also runs when sleep is interrupted, so the splash screen still
						// finishes.
						if (!isBackPressed) {
							startActivity(new Intent(SplashActivity.this,
									MainActivity.class));
						}
						finish();
					}
				}
			};
			splashTread.start();
		} catch (Exception e) {
			Log.e(getClass().getName(), "onCreate Error==>" + e.getMessage());
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		_active = false;
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isBackPressed = true;
		_active = false;
	}
}
