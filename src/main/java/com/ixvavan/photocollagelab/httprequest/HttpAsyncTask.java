package com.ixvavan.photocollagelab.httprequest;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvavan.photocollagelab.listener.OnWebRequestListener;
import com.ixvavan.photocollagelab.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the directory request off the main thread and hands the JSON body to the listener; a body
 * that is not JSON goes to onFail.
 */
public class HttpAsyncTask extends AsyncTask<Void, Void, String> {

	private OnWebRequestListener listener;

	public HttpAsyncTask(Context context, OnWebRequestListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		return Utils.sendHttpRequest(listener);
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			listener.onSuccess(new JSONObject(result));
		} catch (JSONException e) {
			Log.e(getClass().getName(), "onPostExecute Error==>" + e.getMessage());
			listener.onFail(result);
		}
	}
}
