/*
 * Gathers static helpers for the collage screens: view snapshots, MediaStore and preference
 * access, dialogs, a blocking HTTP fetch of the directory list, connectivity checks, image
 * loading, thumb tinting and screen size. The show and hide helpers slide panels in or out and
 * keep the shared viewStack in step, pushing on show and popping the newest entry on hide. The
 * image loader and its display options are built lazily once and then shared as statics.
 */
package com.ixvavan.photocollagelab.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.listener.OnWebRequestListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {
	public static int SCNUMBER=0;
	/**
	 * Enables and builds the drawing cache so that a later getDrawingCache call can return a
	 * bitmap of the view.
	 */
	public static void setDrawingCatchwithHighQuality(View v) {

		// We can get the image of the view using this function

		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache(true);
		
		v.setDrawingCacheQuality(
									View.DRAWING_CACHE_QUALITY_HIGH
										); // Setting draw cache quality for better picture

	}

	/**
	 * Inserts the bitmap into the MediaStore image collection under the title "Title" and parses
	 * the returned content string into a Uri.
	 */
	public static Uri getImageUri(Context inContext, Bitmap inImage) {

		// In this method we convert a Bitmap to a Uri for saving into the device, or for sharing

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
				inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Queries the Uri and reads the first row's DATA column as a file path; try-with-resources
	 * closes the cursor even when reading throws.
	 */
	public static String getRealPathFromURI(Uri uri, Context context) {

		// This method is for integration with different galleries 
		
		try (Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null)) {
			cursor.moveToFirst();
			int idx = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			return cursor.getString(idx);
		}
	}

	/**
	 * Stores one string under key in the private preferences file named pKey. commit writes
	 * synchronously, and the method returns true whatever commit reports.
	 */
	public static boolean putStringInPreferences(Context context,
			String value, String key, String pKey) { 

		// This method is for shared preferences :  Generally stores the settings of the application
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				pKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
		return true;
	}

	/**
	 * Returns defaultValue when key is absent from the preferences file named pKey.
	 */
	public static String getStringFromPreferences(Context context,
			String defaultValue, String key, String pKey) {

		// This method is for getting saved value from shared preferences
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				pKey, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, defaultValue);
	}

	/**
	 * fontName is resolved as a path under the app's assets folder.
	 */
	public static Typeface getFontTypeface(Context c, String fontName) {

		// This method is for getting the font Type as per the name
		
		return Typeface.createFromAsset(c.getAssets(), fontName);
	}

	public static void showCustomAlert(Context context, int drawable,
			String titleAlert, String msg) {

	}

	public static void showAlertDialogBox(Context context, String title,String msg) {
		// This method is for showing a Dialog box with Title and message,with PositiveButton containing text ok.
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		// With cancelable off, back presses and outside taps are ignored, so only the Ok button
		// closes the dialog.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Blocks while it POSTs to ACTION_URL with a JSON content type and no body. Android rejects
	 * network calls on the main thread, and that rejection would be caught here as onError. The
	 * whole response body comes back as one string. A null stream or any exception calls
	 * listener.onError and returns "", so a failed connection gives onError plus "". This method
	 * never calls onSuccess or onFail; callers parse the string themselves.
	 */
	public static String sendHttpRequest(OnWebRequestListener listener) {

		// This method is for sending Http request to fetch the directory list
		
		String result = "";
		InputStream inputStream = null;

		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(ConstantsUtil.ACTION_URL);
			httppost.setHeader("Content-type", "application/json");
			HttpResponse httpResponse = httpclient.execute(httppost);

			inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null)
				result = convertInputStreamToString(inputStream);
			else listener.onError();
			Log.d("result=>>>>>>>", result);

		} catch (Exception e) {
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
			listener.onError();
		}
		return result;
	}

	/**
	 * readLine drops line terminators, so lines are joined with nothing between them, e.g. "a\nb"
	 * becomes "ab". The reader decodes with the platform default charset.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		
		// This method is for reading the Response from the server that is Input stream
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	/**
	 * Returns true only when an active network exists and reports both available and connected.
	 * With no active network, as in airplane mode, it returns false.
	 */
	public static boolean checkInternetConenction(Context context) {
		// This method is for checking whether connection is established or not

		// get Connectivity Manager object to check connection
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			System.out.println("Internet Connection Not Present");
			return false;
		}

	}

	/**
	 * Shows each view that is not shown and hides each one that is. target 0 selects the top
	 * animations, and any other value selects the bottom ones. Showing pushes the view onto
	 * viewStack; hiding pops the newest entry, which can belong to another view. isShown also
	 * checks ancestors, so a visible view inside a hidden parent counts as hidden and is shown.
	 */
	public static void toggleViewAnim(View[] view, int target, Context context) {
		for(View v:view)
		{
		int animationName = 0;
		int visibility = View.GONE;

		if (!v.isShown()) {
			if (target == 0)
				animationName = R.anim.button_translate_top_to_out;
			else
				animationName = R.anim.button_translate_bottom_to_out;
			visibility = View.VISIBLE;
			addToStack(v,target);
		} else {

			if (target == 0)
				animationName = R.anim.button_translate_top_to_in;
			else
				animationName = R.anim.button_translate_bottom_to_in;
			visibility = View.GONE;
			removeToStack();
		}

		Animation anim = AnimationUtils.loadAnimation(context, animationName);
		v.startAnimation(anim);
		v.setVisibility(visibility);
		}

	}

	/**
	 * Acts only on views that are not shown: it sets them VISIBLE before the slide starts and
	 * pushes them onto viewStack. Views already shown are left alone, so repeated calls add
	 * nothing.
	 */
	public static void enableViewWithAnim(View[] view, int target, Context context) {
		for(View v:view)
		{
		int animationName = 0;
		int visibility = View.GONE;

		if (!v.isShown()) {
			if (target == 0)
				animationName = R.anim.button_translate_top_to_out;
			else
				animationName = R.anim.button_translate_bottom_to_out;
			visibility = View.VISIBLE;

			Animation anim = AnimationUtils.loadAnimation(context,
					animationName);
			v.setVisibility(visibility);
			v.startAnimation(anim);
			addToStack(v,target);
		}
		}

	}

	/**
	 * Acts only on shown views: each one slides out, becomes GONE and pops one stack entry. Views
	 * already hidden leave the stack unchanged.
	 */
	public static void disableViewWithAnim(View[] view, int target, Context context) {
		for(View v:view)
		{
		
		int animationName = 0;
		int visibility = View.GONE;

		if (v.isShown()) {
			if (target == 0)
				animationName = R.anim.button_translate_top_to_in;
			else
				animationName = R.anim.button_translate_bottom_to_in;

			Animation anim = AnimationUtils.loadAnimation(context,
					animationName);
			v.startAnimation(anim);
			v.setVisibility(visibility);
			removeToStack();
		}
		}
	}

	/**
	 * Hides each of the eight editing panels with the bottom animations, except viewToExclude,
	 * which is matched by reference. Passing the sticker panel, for example, closes the other
	 * seven and keeps it open.
	 */
	public static void disableAllOpenedView(View container, Context context, View viewToExclude) {

		View array[] = { container.findViewById(R.id.relStickerView),
				container.findViewById(R.id.linearShareView),
				container.findViewById(R.id.relFramView),
				container.findViewById(R.id.relFontStyleView),
				container.findViewById(R.id.relTextColorView),
				container.findViewById(R.id.relBorderEdit),
				container.findViewById(R.id.relBackgroundView),
				container.findViewById(R.id.relPhotoStickerColorView)};
		for (int i = 0; i < array.length; i++) {
			if (array[i] != viewToExclude)
				Utils.disableViewWithAnim(new View[]{array[i]}, 1, context);
		}
	}

	/**
	 * Slides both top menus out with the top animations, then slides viewToExclude in when it is
	 * given, so passing one of these menus brings it back in the same call.
	 */
	public static void disableTopView(View container, Context context, View viewToExclude) {
		View[] viewToDisable = { container.findViewById(R.id.relTopMenu),
				container.findViewById(R.id.relTopMenuEditText) };
		Utils.disableViewWithAnim(viewToDisable, 0, context);
		if (viewToExclude != null)
			Utils.enableViewWithAnim(new View[]{viewToExclude}, 0, context);
	}

	/**
	 * Disables every direct child of the frame layout, then re-enables except, so only that child
	 * stays touchable. except must not be null.
	 */
	public static void disableAllImageTouch(View except,RelativeLayout relFramLayout) {
		for (int j = 0; j < relFramLayout.getChildCount(); j++) {
			View child = relFramLayout.getChildAt(j);
			child.setEnabled(false);
		}
		except.setEnabled(true);

	}
	
	/**
	 * Re-enables every direct child, undoing disableAllImageTouch.
	 */
	public static void enableAllImageTouch(RelativeLayout relFramLayout) {
		for (int j = 0; j < relFramLayout.getChildCount(); j++) {
			View child = relFramLayout.getChildAt(j);
			child.setEnabled(true);
		}

	}

	/**
	 * Shared loader, created by the first getImageLoader call.
	 */
	public static ImageLoader imageLoader;

	public static DisplayImageOptions displayOptions;

	/**
	 * A configuration is built on every call, but only the first call, while imageLoader is null,
	 * uses it to init the library singleton. Later calls return that same instance unchanged.
	 */
	public static ImageLoader getImageLoader(Context context) {
		
		// This method is ImageLoader setting for loading Images from server 
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(getDisplayOption());
		if (imageLoader == null) {

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config.build());

		}
		return imageLoader;

	}

	/**
	 * Built once, then reused: images are cached on disk and in memory, the launcher icon shows
	 * while loading, and decoding subsamples by an integer factor into 32-bit ARGB.
	 */
	public static DisplayImageOptions getDisplayOption() {
		
		// This method is ImageLoader setting for loading Images from server
		
		if (displayOptions == null)
			displayOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).cacheInMemory(true)
					.showImageOnLoading(R.drawable.ic_launcher)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		return displayOptions;
	}

	
	/**
	 * Raises the view to the top of its parent's drawing order. When the parent also holds
	 * relFramLayout, that layout is raised afterwards, so it ends above the selected view.
	 */
	public static void setCurrentViewToFirst(View currentView) {
		// This method is to bring the selected view to the front of the top of the RelativeLayout
		
		currentView.bringToFront();
		ViewGroup vg = ((ViewGroup)currentView.getParent());
		if(vg.findViewById(R.id.relFramLayout) != null)vg.bringChildToFront(vg.findViewById(R.id.relFramLayout));
		else vg.bringChildToFront(currentView);
	}
	
	/**
	 * Decodes seekbar_thumb and copies it into a mutable ARGB_8888 bitmap, because a Canvas can
	 * only draw into a mutable bitmap. It paints the colour over the copy and installs it as the
	 * thumb. Each call decodes afresh, which means once per user progress step from the colour
	 * listener.
	 */
	public static void setProgressBarDrawable(int color,SeekBar seekBar,Context c){
		Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(),R.drawable.seekbar_thumb);
		Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		final Canvas c1 = new Canvas(bmp);
		Paint p = new Paint();
		
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setColor(color);
		c1.drawColor(color,android.graphics.PorterDuff.Mode.DST_ATOP);
		c1.drawPaint(p);
		
		seekBar.setThumb(new BitmapDrawable(c.getResources(),bmp));
		
		
	}
	
	/**
	 * context must be an Activity, since it is cast to reach the window manager; any other context
	 * throws ClassCastException.
	 */
	public static int getDeviceWidth(Context context){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}
	
	/**
	 * Has the same Activity requirement as getDeviceWidth, but returns the display height in
	 * pixels.
	 */
	public static int getDeviceHeight(Context context){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}

	/**
	 * Each entry maps "direction" to the animation target and "view" to the View. The list is
	 * created on the first push, and none of these helpers clears it.
	 */
	public static ArrayList<HashMap<String, Object>> viewStack;
	/**
	 * Pushes v with its direction unless v is already present by reference, so showing the same
	 * panel twice leaves a single entry. Exceptions are printed and swallowed.
	 */
	public static void addToStack(View v, int direction) {
		// Adds the visible item to the stack
		try{
		boolean found = false;
		HashMap<String, Object> map ;
		if(viewStack!=null)
		{
			map = new HashMap<String, Object>() ;
			map.put("direction",direction);
			map.put("view",v);
			for(int i=0;i<viewStack.size();i++)
			{
				if(v==viewStack.get(i).get("view"))
					{
					found = true;
					break;
					}
			}
		}else
		{
			viewStack = new ArrayList<HashMap<String,Object>>();
			map = new HashMap<String, Object>();
			map.put("direction",direction);
			map.put("view",v);
		}
		if(!found)	viewStack.add(map);
		Log.d("addToStack size",""+viewStack.size());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Pops the newest entry whichever view was hidden, and does nothing when the stack is null or
	 * empty.
	 */
	public static void removeToStack() {
		// Removes the last item from the stack
		try{
		if(viewStack!=null)
		{	if(viewStack.size()>0)
			{
			viewStack.remove(viewStack.size()-1);
			}
			Log.d("removeToStack size",""+viewStack.size());
		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stretches the bitmap to exactly 240 by 320 with filtering and ignores the aspect ratio, so a
	 * 480x480 image becomes 240x320.
	 */
	public static Drawable resize(BitmapDrawable bitmapDrawable,Context c) {
		// Scales the Bitmap to a fixed 240x320 size
		Bitmap b = bitmapDrawable.getBitmap();
		Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 240, 320, true);
		return new BitmapDrawable(c.getResources(), bitmapResized);
	}
	
	
	
	

}
