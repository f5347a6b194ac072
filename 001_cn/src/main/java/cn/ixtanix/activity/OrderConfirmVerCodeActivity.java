/*
 * Shows a four-character verification-code image for a project and returns the code the user
 * enters. The image URL is built once from the projectId extra, the saved login key and the app
 * version code. It is stored in the ImageView's tag so the refresh view can reload it. Each
 * download runs on a new thread and passes the bitmap to imageHandle, which sets it on the UI
 * thread. Submit returns the text as the "code" extra with RESULT_OK.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.trade.view.MyRelativerlayout;

public class OrderConfirmVerCodeActivity extends BaseActivity{
	
	ImageView verCodeView ;
	EditText input_edit;
	Button submit_btn,cancle_btn;
	MyRelativerlayout relativerlayout;
	View changeView,touch_view;
	String projectId;
	/**
	 * -1 means not yet read; initView looks it up only while the value is still negative.
	 */
	int versionCode = -1;
	TextView text1,text2,text3,text4;
	TextView[] textArray = new TextView[4];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_vercode_activity);
		initData();
		initView();
		regesiterListener();
		
	}
	
	public void initData(){
		// Requires the launching intent to have extras holding "projectId".
		projectId = getIntent().getExtras().getString("projectId");
	}
	
	public void initView(){
		verCodeView = (ImageView)findViewById(R.id.vercode_image);
		touch_view = findViewById(R.id.touch_view);
		changeView = findViewById(R.id.vercode_view);
		text1 = (TextView)findViewById(R.id.text1);
		text2 = (TextView)findViewById(R.id.text2);
		text3 = (TextView)findViewById(R.id.text3);
		text4 = (TextView)findViewById(R.id.text4);
		input_edit = (EditText)findViewById(R.id.input_edit);
		textArray[0] = text1;
		textArray[1] = text2;
		textArray[2] = text3;
		textArray[3] = text4;
		cancle_btn = (Button)findViewById(R.id.btn_cancel);
		submit_btn = (Button)findViewById(R.id.btn_submit);
		relativerlayout = (MyRelativerlayout)findViewById(R.id.relativerlayout);
		
		try {
			if (versionCode < 0)
				versionCode = getPackageManager().getPackageInfo(
						getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String loginKey = ShareperfenceUtil.getLoginKey(this);
		String imageurl = "https://mapi.ticketapp.example/Order/OrderIdentifyingCode.aspx?projid="
				+ projectId + "&loginkey=" + loginKey + "&source=10101&version="
				+ versionCode;
		// the login key is left out of the log
		Log.i("aa", "image--projid=" + projectId + "&version=" + versionCode);
		// The tag keeps the full URL so that tapping the refresh view requests the same address
		// again.
		verCodeView.setTag(imageurl);
		getImage(imageurl);
	}
	/**
	 * Each call starts its own thread; a null download sends no message, so the image already on
	 * screen stays.
	 */
	public void getImage(final String url){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Bitmap bt = ImageDownLoader.DownLoad(url,mContext);
				if(bt!=null){
					Message msg = new Message();
					// imageHandle does not check what and uses only obj.
					msg.what=100;
					msg.obj = bt;
					imageHandle.sendMessage(msg);
				}
			}
		}).start();
	}
	
	public void regesiterListener(){
		changeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String imageUrl = (String)verCodeView.getTag();
				getImage(imageUrl);
			}
		});
		
		cancle_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel passes true so the screen can finish; touching the background passes
				// false, which never finishes it.
				setClose(true);
			}
		});
		
		
		
		touch_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setClose(false);
			}
		});
		
		submit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				// Anything other than exactly four characters shows a toast and the screen stays
				// open.
				if(input_edit.getText().toString().length()!=4){
					toast("请填写正确的验证码");
				}else{
					setResult(RESULT_OK);
					Intent intent = new Intent();
					intent.putExtra("code", input_edit.getText().toString());
					// This second setResult replaces the first, so the caller receives RESULT_OK
					// together with the intent that carries the code.
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
		
		input_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// All four boxes are cleared first so deleted characters disappear, then up to
				// four characters are copied in; typing "12" fills text1 with "1", text2 with "2"
				// and leaves the other two blank.
				for(int i =0 ;i <4 ;i++){
					textArray[i].setText("");
				}
				for(int i =0;i<editable.length()&&i<textArray.length;i++){
					textArray[i].setText(""+editable.charAt(i));
				}
			}
		});
		
	}
	
	public void setClose(boolean flag){
		//当前为关闭状态
		if(relativerlayout.newhight>relativerlayout.oldhight){
			if(flag)
			finish();
		}else{
			
			InputMethodManager imm = ( InputMethodManager ) getApplicationContext ().getSystemService (Context. INPUT_METHOD_SERVICE );
            imm. toggleSoftInput (0, InputMethodManager. HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread and may change verCodeView.
	 */
	Handler imageHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj!=null){
				Bitmap bmp = (Bitmap) msg.obj;
				verCodeView.setImageBitmap(bmp);
			}
		}
	};
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	@Override
	public void dealHeaderClick(int type) {
		
	}
}
