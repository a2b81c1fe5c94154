/*
 * At application start, and only when a network connection is present, starts a web request whose
 * JSON reply describes sticker directories. onSuccess parses that reply with Gson into a
 * WebResponse. On a background thread it then builds one PhotoSticker per directory, with numbered
 * main and thumbnail PNG URLs, and adds each one to the static ConstantsUtil.stickers list. It
 * also asks the image loader to fetch every main image. The loader listener and the error
 * callbacks take no action.
 */
package com.ixvavan.photocollagelab;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.ixvavan.photocollagelab.httprequest.HttpAsyncTask;
import com.ixvavan.photocollagelab.listener.OnWebRequestListener;
import com.ixvavan.photocollagelab.model.PhotoSticker;
import com.ixvavan.photocollagelab.model.WebResponse;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoCollegeApp extends Application implements OnWebRequestListener {
	
	
	/**
	 * Replaced with a new empty list each time a reply that contains directories is processed.
	 */
	public static ArrayList<Bitmap> stickerBitmaps;

	@Override
	public void onCreate() {
		super.onCreate();
		// The request is sent once per process start; with no connection, that is only logged and
		// the request is not retried.
		if (Utils.checkInternetConenction(this))
			sendWebRequest();
		else
			Log.d("No Connection", "No Internet connection");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void sendWebRequest() {
		try {

			new HttpAsyncTask(this, this).execute();

		} catch (Exception e) {
			Log.e(getClass().getName(), "sendWebRequest Error==>" + e.getMessage());
		}

	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			WebResponse res = new Gson().fromJson(json.toString(), WebResponse.class);
			// The list is replaced before the background task runs, so readers see an empty list
			// until the directories are added one by one.
			ConstantsUtil.stickers = new ArrayList<PhotoSticker>();
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					if (res.getDirectorys() != null) {
						stickerBitmaps = new ArrayList<Bitmap>();
						for (int i = 0; i < res.getDirectorys().size(); i++) {
							PhotoSticker stickers = new PhotoSticker();
							stickers.setName(res.getDirectorys().get(i).getName());
							String[] urlMain = new String[res.getDirectorys()
									.get(i).getCount()];
							String[] urlThum = new String[res.getDirectorys()
									.get(i).getCount()];
							for (int j = 0; j < res.getDirectorys().get(i)
									.getCount(); j++) {
								// File names are 1-based. A directory with count 3 and main prefix
								// P yields P1.png, P2.png and P3.png, and the thumbnails follow
								// the same pattern with the thumb prefix.
								urlMain[j] = res.getDirectorys().get(i).getMain()
										+ (j + 1) + ".png";
								urlThum[j] = res.getDirectorys().get(i).getThumb()
										+ (j + 1) + ".png";
								
								// Each main image is requested at once so the loader fetches it
								// ahead of use; StickerLoadingListener ignores the outcome.
								Utils.getImageLoader(PhotoCollegeApp.this).loadImage(
										urlMain[j],
										Utils.getDisplayOption(),
										new StickerLoadingListener());
							}
							stickers.setUrlMain(urlMain);
							stickers.setUrlThum(urlThum);
							// A directory is added only after all of its URLs are filled in, so
							// each entry in the list is complete.
							ConstantsUtil.stickers.add(stickers);
						}

					}
					return null;
				}

			}.execute();

		} catch (Exception e) {
			Log.e(getClass().getName(), "onSuccess Error==>" + e.getMessage());
		}
	}
	private class StickerLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

	@Override
	public void onError() {

	}

	@Override
	public void onFail(String errorMsg) {
	}

}
