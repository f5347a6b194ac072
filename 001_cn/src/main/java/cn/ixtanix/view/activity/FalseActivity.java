/*
 * An activity that finishes itself as soon as it is created, so it shows nothing.
 */
package cn.ixtanix.view.activity;

import android.app.Activity;
import android.os.Bundle;

public class FalseActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		finish();
		
	}

}
