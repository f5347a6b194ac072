/*
 * Gesture-password management screen with two rows: one starts GestureSecurityActivity in the
 * alter-validate mode, the other opens RestGesturePwdActivity. A broadcast receiver registered in
 * onCreate finishes the page whenever an "action_close" broadcast arrives, and onDestroy
 * unregisters it.
 */
package cn.ixtanix.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;

public class ManagementPwdActivity extends BaseActivity {
	private final String TAG = ManagementPwdActivity.class.getSimpleName();
	/**
	 * Created and registered together in onCreate, so a non-null value means a registration that
	 * onDestroy must undo.
	 */
	private BroadcastReceiver mReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setView(R.layout.layout_activity_manage_pwd, 1);
    	setTitle(TextFormatUtil.getTextFormat(this, R.string.gesture_manager));
    	initEnv();
    	initView();
    	initData();
    	// 收到关闭广播时结束当前页面
    	mReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();				
			}
		};
		IntentFilter f = new IntentFilter();
		// Any broadcast carrying this action, from any sender, closes this page.
		f.addAction("action_close");
		registerReceiver(mReceiver, f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
		}
	}
    
    public void dealHeaderClick(int id) {
    	// Header id 4 closes the page; every other id is ignored.
    	if(id == 4){
			finish();
		}
    }
	
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	
	private void initData() {

	}
	
	private void initView() {
		findViewById(R.id.rl_alter_gesture_pwd).setOnClickListener(this);
		findViewById(R.id.rl_forget_gesture_pwd).setOnClickListener(this);
	}
	
	private void initEnv() {
		
	}

	@Override
	public void onClick(View v) {
		// The base handling runs for every view before the two rows are matched.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rl_alter_gesture_pwd) {
			Intent itAlter = new Intent(this, GestureSecurityActivity.class);
			// Uses the MODE key and MODE_ALTER_VALIDATE value declared by
			// OldGestureSecurityActivity.
			itAlter.putExtra(OldGestureSecurityActivity.MODE, OldGestureSecurityActivity.MODE_ALTER_VALIDATE);
			startActivity(itAlter);
		} else if (id == R.id.rl_forget_gesture_pwd) {
			startActivity(new Intent(this, RestGesturePwdActivity.class));
		}
	}

	
}
