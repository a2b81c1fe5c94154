/*
 * Holds fixed strings and mutable static state shared between screens: the current view, sticker
 * and image, the image pick count, the sticker list and a shared file path. The statics keep their
 * values until reassigned. ACTION_URL is the endpoint that Utils.sendHttpRequest posts to.
 */
package com.ixvavan.photocollagelab.utils;

import android.view.View;

import com.ixvavan.photocollagelab.custom.MultiTouchImageView;
import com.ixvavan.photocollagelab.model.PhotoSticker;

import java.util.ArrayList;

public class ConstantsUtil {
	
	public static final String PHOTO_ACTIVITY = "photo_activity";

	public static int orientation = 90;

	public static View currentView = null;

	public static MultiTouchImageView currentSticker;

	public static int imagePickCnt = 0;

	public static ArrayList<PhotoSticker> stickers;

	public static String sharedFile = null;

	public static final String INSTAGRAM = "instagram";

	public static final String NORMAL = "normal";
	
	public static final String APP_NAME = "PhotoCollageLab";
	
	public static final String ACTION_URL = "http://collage-api.example/PhotoCollege/Images/list.php?action=FetchDirectory";
	
	public static MultiTouchImageView currentImage = null;
}
