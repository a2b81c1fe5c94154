/*
 * Shows the help layout and closes the screen when its one button is pressed, which returns to the
 * activity below it in the back stack.
 */
package com.ixvavan.photocollagelab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HelpButtonActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_button);
		Button btngotit=(Button)findViewById(R.id.btngotit);
		btngotit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				
			}
		});
	
	}


}
