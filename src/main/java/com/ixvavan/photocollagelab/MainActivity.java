/*
 * Runs the home screen: it requests an interstitial ad that is shown as soon as it loads, and
 * sends taps on its buttons to the photo editor, the instruction screen, the Instagram app or the
 * Play Store page for this package. The photo editor is opened in one of two modes, passed as an
 * intent extra. When the activity stops, it deletes the file whose path ConstantsUtil.sharedFile
 * holds, if there is one. Exceptions from setup, clicks and cleanup are logged instead of being
 * thrown.
 */
package com.ixvavan.photocollagelab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvavan.photocollagelab.editor.PhotoEditorActivity;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

import java.io.File;
import java.util.List;

@SuppressLint("DefaultLocale")
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Assigned in onCreate, which must run before displayInterstitial reads it.
	 */
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			interstitial = new InterstitialAd(MainActivity.this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The listener is attached right after loadAd and shows the ad the moment loading
			// finishes, so the ad appears over this screen without any user action.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
			findViewById(R.id.linPhotoColleage).setOnClickListener(this);
			findViewById(R.id.linInstaColleage).setOnClickListener(this);
			findViewById(R.id.imgBtnInstagram).setOnClickListener(this);
			findViewById(R.id.imgBtnHelp).setOnClickListener(this);
			findViewById(R.id.imgBtnyouturb).setOnClickListener(this);
			findViewById(R.id.imgBtnRating).setOnClickListener(this);
			
		} catch (Exception e) {
			Log.e(getClass().getName(), "onCreate Error==>" + e.getMessage());
		}
	}

	/**
	 * Shows the ad only if it has already finished loading; otherwise it does nothing and does not
	 * start a new request.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			// sharedFile is a static path shared across the app. A null value means there is
			// nothing to delete, and a path whose file no longer exists is skipped.
			if (ConstantsUtil.sharedFile != null) {
				File file = new File(ConstantsUtil.sharedFile);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onstop Error==>" + e.getMessage());
		}
	}
    
	 
	@SuppressLint("NewApi")
	private void share(final String nameApp) {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/*");
			boolean isPackageAvailable = false;
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					if (!info.activityInfo.packageName.toLowerCase().contains("com.instagram.android")) {
						isPackageAvailable = false;
						continue;
					}
						PackageManager packageManager = getPackageManager();
					try
			        {
			            Intent i = packageManager.getLaunchIntentForPackage("com.instagram.android");
			            if (null == i)
			                throw new PackageManager.NameNotFoundException();
			            i.addCategory(Intent.CATEGORY_LAUNCHER);
			            i.setData(Uri.parse("instagram://user?username=example_account"));
			            startActivity(i);
			        }
			        catch (PackageManager.NameNotFoundException e)
			        {
			            e.printStackTrace();
			        }
					isPackageAvailable = true;
					break;
				}
				if (!isPackageAvailable) {
					Utils.showAlertDialogBox(MainActivity.this,
							"Share", "No "
									+ nameApp + " application available, please install to share.");
				}
			}
		} catch (Exception e) {
			Log.v("VM", "Exception while sending image on" + nameApp + " " + e.getMessage());
		}
	}

	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.linPhotoColleage:
				// The PHOTO_ACTIVITY extra tells PhotoEditorActivity which mode to start in:
				// NORMAL for this tile and INSTAGRAM for the next one.
				startActivity(new Intent(MainActivity.this,
						PhotoEditorActivity.class).putExtra(
						ConstantsUtil.PHOTO_ACTIVITY, ConstantsUtil.NORMAL));
			break;
			case R.id.linInstaColleage:
				startActivity(new Intent(MainActivity.this,
						PhotoEditorActivity.class).putExtra(ConstantsUtil.PHOTO_ACTIVITY, ConstantsUtil.INSTAGRAM));
			
			break;
			case R.id.imgBtnInstagram: 
				PackageManager packageManager = getPackageManager();
					try
			        {
			            // getLaunchIntentForPackage returns null when Instagram is not installed.
			            // That case is turned into NameNotFoundException so it is caught and only
			            // printed, leaving the user on this screen.
			            Intent i = packageManager.getLaunchIntentForPackage("com.instagram.android");
			            if (null == i)
			                throw new PackageManager.NameNotFoundException();
			            i.addCategory(Intent.CATEGORY_LAUNCHER);
			            i.setData(Uri.parse("instagram://user?username=example_account"));
			            startActivity(i);
			        }
			        catch (PackageManager.NameNotFoundException e)
			        {
			            e.printStackTrace();
			        }
				break;
			case R.id.imgBtnHelp:
				startActivity(new Intent(MainActivity.this, InstructionActivtiy.class));
				break;
			case R.id.imgBtnRating:
				Intent iplaystore = new Intent(Intent.ACTION_VIEW);
				// The store link is built from this app's own package name, so it points at the
				// running app's listing.
				iplaystore.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(iplaystore);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any failure, such as no installed activity being able to handle the intent, is
			// logged and the tap is otherwise ignored.
			Log.e(getClass().getName(), "onClick Error==>" + e.getMessage());
		}
	}

	 
	
}
