/*
 * Handles the share panel: each button either saves the collage as a JPEG, or saves it and sends
 * it to one app picked by a name fragment, and then the panel is hidden. The drawing layout is
 * copied to a bitmap on the main thread. An AsyncTask writes the copy to an app-named folder on
 * external storage, and its onPostExecute reads the file field that the write set. Sharing queries
 * the activities that accept image ACTION_SEND and starts the first one whose package or class
 * name contains the fragment, recording the path in ConstantsUtil.sharedFile.
 */
package com.ixvavan.photocollagelab.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.utils.ConstantsUtil;
import com.ixvavan.photocollagelab.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ShareView implements View.OnClickListener {

	private View shareLayout;
	private Activity activity;
	private View drawingView;
	/**
	 * Result of the last write, set in the background and read in onPostExecute; null after a
	 * failed write.
	 */
	private File file;
	
	public ShareView(Activity activity, View shareLayout) {
		this.activity=activity;
		this.shareLayout=shareLayout;
		setShareView();
	}
	
	private void setShareView()
	{
		try {
			shareLayout.findViewById(R.id.textShareEmail).setOnClickListener(this);
			shareLayout.findViewById(R.id.textShareFacebook).setOnClickListener(this);
			shareLayout.findViewById(R.id.textShareTwitter).setOnClickListener(this);
			shareLayout.findViewById(R.id.textShareMessage).setOnClickListener(this);
			shareLayout.findViewById(R.id.textShareInstagram).setOnClickListener(this);
			shareLayout.findViewById(R.id.textShareWhatsapp).setOnClickListener(this);
			shareLayout.findViewById(R.id.textShareSave).setOnClickListener(this);
			shareLayout.findViewById(R.id.textCancel).setOnClickListener(this);
			// The drawing layout is found through the share layout's parent, so the share layout
			// must be attached before construction.
			drawingView=((View)shareLayout.getParent()).findViewById(R.id.relMainDrawingLayout);
		} catch (Exception e) {
			Log.e(getClass().getName(), "setShareView Error==>"+e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	private void share(String nameApp,String imagePath){
	    try {
	        Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("image/*");
	        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
	        // When no activity accepts the intent at all, nothing is started and no alert is
	        // shown.
	        if (!resInfo.isEmpty()){
	            for (ResolveInfo info : resInfo) {
	                Intent targetedShare = new Intent(Intent.ACTION_SEND);
	                targetedShare.setType("image/*");

	                // The names are lowercased but nameApp is not, so a match needs a lowercase
	                // fragment; each caller passes a lowercase literal.
	                if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) {
	                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, ConstantsUtil.APP_NAME);
	                    targetedShare.putExtra(Intent.EXTRA_TEXT, "I'm using Photo Collage.");
	                    targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
	                    // setPackage limits the send to the matched app's package.
	                    targetedShare.setPackage(info.activityInfo.packageName);
	                    activity.startActivity(targetedShare);
	                    ConstantsUtil.sharedFile=imagePath;
	                    // Only the first match, in query order, gets the send; the loop ends here.
	                    return;
	                }

	            }
	            // Shown only when send targets exist but none of them matches.
	            Utils.showAlertDialogBox(activity, "Share", "No "+nameApp+" application available, please install to share.");
	        }
	    } catch (Exception e) {
	        Log.v("VM","Exception while sending image on" + nameApp + " " +  e.getMessage());
	    }
	}

	/**
	 * Each save or share starts a background task and hides the panel at once, without waiting for
	 * the write. Email matches on "gmail" and Message matches on "mms".
	 */
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.textShareFacebook:
				shareFile("facebook");
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textShareTwitter:
				shareFile("twitter");
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textShareEmail:
				shareFile("gmail");
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textShareInstagram:
				shareFile("instagram");
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textShareSave:
				saveFile();
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textShareMessage:
				shareFile("mms");
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textShareWhatsapp:
				shareFile("whatsapp");
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			case R.id.textCancel:
				Utils.disableViewWithAnim(new View[]{shareLayout}, 1, activity);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "onClick Error==>"+e.getMessage());
		}
	}
	
	private void saveFile(){
		try {
            // The collage is copied on the main thread, and written off it. The alert in
            // onPostExecute runs back on the main thread.
            new AsyncTask<Bitmap, Void, Void>(){
                @Override
                protected Void doInBackground(Bitmap... params) {
                   // params[0] is the copy that drawingCopy took on the main thread before
                   // execute.
                   saveInSdcard(params[0]);
                    return null;
                }

				@Override
				protected void onPostExecute(Void result) {
					// The message depends on file, which saveInSdcard set to null when any step of
					// the write threw.
					Utils.showAlertDialogBox(activity, "Photo Collage",
							file != null ? "File save successfully!" : "File could not be saved!");
					super.onPostExecute(result);
				}
                
                
            }.execute(drawingCopy());
        } catch (Exception e) {
            Log.e(getClass().getName(), "saveFile Error==>"+e.getMessage());
        } 
	}
	
	/**
	 * shareBy is final so that onPostExecute can read it.
	 */
	private void shareFile(final String shareBy){
		try {
            new AsyncTask<Bitmap, Void, Void>(){
                @Override
                protected Void doInBackground(Bitmap... params) {
                   saveInSdcard(params[0]);
                    return null;
                }

				@Override
				protected void onPostExecute(Void result) {
					 // file is the field that saveInSdcard has just set, null when the write failed.
					 // Instagram differs from the other targets only in the caption text.
					 if(file==null)
						 	Utils.showAlertDialogBox(activity, "Photo Collage", "File could not be saved!");
					 else if(shareBy.equalsIgnoreCase("instagram"))
						 	shareInsta(shareBy,file.getAbsolutePath());
	                    else
	                    	share(shareBy, file.getAbsolutePath());
						super.onPostExecute(result);
				}
                
                
            }.execute(drawingCopy());
        } catch (Exception e) {
            Log.e(getClass().getName(), "shareFile Error==>"+e.getMessage());
        } 
	}
	
	@SuppressLint("NewApi")
	private void shareInsta(String nameApp, String imagePath) {
	    try {
	        Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("image/*");
	        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
	        if (!resInfo.isEmpty()){
	            for (ResolveInfo info : resInfo) {
	                Intent targetedShare = new Intent(Intent.ACTION_SEND);
	                targetedShare.setType("image/*");

	                if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) {
	                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, ConstantsUtil.APP_NAME);
	                    targetedShare.putExtra(Intent.EXTRA_TEXT, "Designed by @photocollagelab App #photocollagelab");
	                    targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
	                    targetedShare.setPackage(info.activityInfo.packageName);
	                    activity.startActivity(targetedShare);
	                    ConstantsUtil.sharedFile=imagePath;
	                    return;
	                }

	            }
	            Utils.showAlertDialogBox(activity, "Share", "No "+nameApp+" application available, please install to share.");
	        }
	    } catch (Exception e) {
	        Log.v("VM","Exception while sending image on" + nameApp + " " +  e.getMessage());
	    }
	}
	
	/**
	 * A copy of the collage. Views are drawn on the main thread only, so it is taken there.
	 */
	private Bitmap drawingCopy(){
    	    // createBitmap copies the cache, so the returned bitmap stays valid after the cache is
    	    // disabled at the next step.
    	    drawingView.buildDrawingCache();
			Bitmap bmp = Bitmap.createBitmap(drawingView.getDrawingCache());
			drawingView.setDrawingCacheEnabled(false);
			return bmp;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void saveInSdcard(Bitmap bmp){
			// The JPEG is compressed from this mutable ARGB_8888 copy, with the source drawn over
			// it at 0,0.
			Bitmap dBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			Canvas mCanvas = new Canvas(dBmp);
			Paint mPaint = new Paint();
			mCanvas.drawBitmap(bmp, 0, 0, mPaint);
			FileOutputStream fOut=null;
	    	try {
				// mkdir creates only the last folder level and its result is not checked; a folder
				// that is still missing makes opening the stream throw, and file becomes null.
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ConstantsUtil.APP_NAME);
        	   	if(!dir.exists()){
        	   	  dir.mkdir();
        	   	}
        	   	// The name is the current time in milliseconds, so saves made a millisecond or
        	   	// more apart get different names.
        	   	file=new File(dir,System.currentTimeMillis()+".jpg");
        	   	fOut = new FileOutputStream(file);
        	   	dBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        	   	fOut.flush();
	    		fOut.close();
	    		// Registers the image with the media store. If this throws, file is set to null
	    		// even though the JPEG was already written.
	    		MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(),file.getName());
			} catch (Exception e) {
				e.printStackTrace();
				file=null;
			} finally{
				try {
					fOut.close();
				} catch (Throwable t) {}
			}
	}
}
