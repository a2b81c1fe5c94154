/*
 * Callbacks for a web request: parsed JSON on success, a failure message, an error, and a start
 * method.
 */
package com.ixvavan.photocollagelab.listener;

import org.json.JSONObject;

public interface OnWebRequestListener {
	
	public abstract void onSuccess(JSONObject response);
	
	public abstract void onFail(String responseMsg);

	public abstract void onError();
	
	public abstract void sendWebRequest();
	
}
