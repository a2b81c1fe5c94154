/*
 * Pages through an instruction screen held in a ViewFlipper: the Next button advances one page and
 * the cancel button closes the screen. A single click handler serves both buttons by switching on
 * the view id.
 */
package com.ixvavan.photocollagelab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

public class InstructionActivtiy extends Activity implements View.OnClickListener {

	Button btnnext;
	ViewFlipper viewFlipper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
		// A failure while finding or wiring the views is only printed, so the screen stays open
		// with buttons that may not respond.
		try{
		InitUI();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	private void InitUI() {
		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper1);
		btnnext=(Button)findViewById(R.id.buttonNext);
		btnnext.setOnClickListener(this);
		
		findViewById(R.id.imgbtnCancel_instruction).setOnClickListener(this);
		
		
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgbtnCancel_instruction:
			finish();
			break;
		case R.id.buttonNext:
			// Child index 4 is treated as the last page: Next there closes the screen.
			if(viewFlipper.getDisplayedChild()==4){
				finish();
			}
			else
				viewFlipper.showNext();
			break;
		}
		
	}

}
