/*
 * Stand-in for the outside photo editor's FeatherActivity (its SDK can't be had). Not the real
 * editor: it edits nothing and answers RESULT_OK at once with the photo's URI as data.
 */
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FeatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
		finish();
	}
}
