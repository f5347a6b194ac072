/*
 * Lets the user edit a message and post it to Sina Weibo through the statuses/upload.json HTTP
 * endpoint, optionally with a bitmap loaded from a local path. onCreate reads the intent extras,
 * cuts the product URL off the message and shortens the message to 140 characters, then initView
 * puts it in the editor. The share button appends the product URL again and chooses the image or
 * no-image path; both end in upload, which builds the parameters, adds the stored access token and
 * sends an async POST whose listener closes the progress dialog. Results that the Weibo client
 * sends back arrive through onNewIntent and onResponse.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.utils.AccessTokenKeeper;
import cn.ixtanix.wxapi.sinamodel.ErrorInfo;
import cn.ixtanix.wxapi.sinamodel.Status;
import cn.ixtanix.wxapi.sinamodel.StatusList;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Implementing IWeiboHandler.Response lets handleWeiboResponse hand results from the Weibo client
 * to onResponse.
 */
public class ShareSinaActivity extends BaseActivity implements IWeiboHandler.Response{
	Context context;
	/**
	 * message holds the editable text; once share is clicked it becomes the text that is posted,
	 * with producturl appended.
	 */
	String title, message, imageurl = null, producturl, param;
	EditText edit;
	TextView textNum;
	Button share;
	/**
	 * Only used for the remaining-character counter, which subtracts the trimmed text length and
	 * can go negative, e.g. 150 characters show -10.
	 */
	int max = 140;
	String fromWhere = "";
	/**
	 * An empty value sends the text-only path on click; any other value is treated as an image
	 * file path.
	 */
	String sinaSharePath = "";
	
	//新浪微博SDK
	private IWeiboShareAPI mWeiboShareAPI = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.share_sina_fragment,1);
		setTitle("分享到新浪微博");
		context = this;
		// Without extras none of the setup below runs, so the views are never bound and
		// mWeiboShareAPI stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			message = bundle.getString("message");
			imageurl = bundle.getString("imageurl");
			producturl = bundle.getString("producturl");
			fromWhere = bundle.getString("fromWhere");
			if(bundle.containsKey("sinaSharePath")){
				sinaSharePath = bundle.getString("sinaSharePath");
			}
			Log.i("aa", "title--" + title + "--message--" + message + "--imageurl--" + imageurl
					+ "--producturl--" + producturl);
			if (message.contains(producturl)) {
				message = message.substring(0, message.indexOf(producturl));
			}
			// Keeps the message within 140 characters while preserving the tail from the first
			// '#'. For example, with 150 characters and '#' at index 130, the tail is 20
			// characters, so the first 120 characters of the head are kept, giving 140. If the tail
			// alone is longer than 140, the first 140 characters are kept.
			if (message.length() > 140) {
				if (message.contains("#") && message.length() - message.indexOf("#") <= 140) {
					int index = message.indexOf("#");
					String endString = message.substring(index);
					int endLegth = message.substring(index).length();
					String startString = message.substring(0, index);
					int startMaxLength = 140 - endLegth;
					startString = startString.substring(0, startMaxLength);
					message = startString + endString;
				} else {
					message = message.substring(0, 140);
				}
			}
		
			/**
			 * 这里需要把 APP_KEY 替换成申请的微博客户端应用的 APP_KEY，否则不能调起微博客户端
			 */
			initView();
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
			mWeiboShareAPI.registerApp(); // 将应用注册到新浪微博客户端
			// On recreation from saved state, any Weibo client result carried by the launching
			// intent is handled right away.
			if (savedInstanceState != null) {
				mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
			}
		}
	}
	
	public void initView() {
		textNum = (TextView) findViewById(R.id.share_mid_tx);
		share = (Button) findViewById(R.id.btnShare);
		edit = (EditText) findViewById(R.id.edittext);
		edit.setText(message);
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int current = edit.getText().toString().trim().length();
				textNum.setText("" + (max - current));
			}
		});
		// Sets the initial counter, because the watcher only fires on later edits.
		int current = message.trim().length();

		textNum.setText("" + (max - current));

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counter ignores the URL, so the posted text can be longer than 140, e.g. 140
				// characters plus a 20-character URL gives 160.
				message = edit.getText().toString().trim();
				message += producturl;
				// The dialog is shown before branching; it is closed by the listener callbacks or
				// by the expired-token branch.
				startProgressDialog();
				if(TextUtils.isEmpty(sinaSharePath)){
					sendSinaweiboNoImage();
				}else{
					sendSinaweiboWithImage(sinaSharePath);
				}
				
			}
		});
	}

	
	public void sendSinaweiboNoImage() {
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
		// Only this path checks that the session is still valid; the image path goes straight to
		// upload.
		if(accessToken.isSessionValid()){
			sendSinaweiboWithImage(null);
		}else{
			stopProgressDialog();
			Toast.makeText(context, "授权已过期，请重新授权", Toast.LENGTH_LONG).show();
		}
	}
	
	public void sendSinaweiboWithImage(String imageFilePath) {
		
		// A null path, or a path that ImageCacheManager cannot load, leaves bit null, so no "pic"
		// parameter is sent and only text is posted.
		Bitmap bit = null;
		if(imageFilePath != null){
			bit = ImageCacheManager.getBmp(imageFilePath);
		}
		upload(message, bit, null, null, new RequestListener() {
			
			@Override
			public void onComplete(String response) {
				stopProgressDialog();
				if (!TextUtils.isEmpty(response)) {
					// Responses are classified by their JSON prefix: a "statuses" list only
					// reports a count, a "created_at" object means the post was created and the
					// activity finishes, and anything else is shown raw. An empty response just
					// closes the dialog.
					if (response.startsWith("{\"statuses\"")) {
						StatusList statuses = StatusList.parse(response);
						if (statuses != null && statuses.total_number > 0) {
							Toast.makeText(context, "获取微博信息流成功, 条数: " + statuses.statusList.size(), Toast.LENGTH_LONG).show();
						}
					} else if (response.startsWith("{\"created_at\"")) {
						Status.parse(response);
						Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(context, response, Toast.LENGTH_LONG).show();
					}
				}
			}
			
			@Override
			public void onWeiboException(WeiboException e) {
				stopProgressDialog();
				// Tries to read the exception message as a structured error and falls back to the
				// raw message when parsing returns null.
				ErrorInfo error = ErrorInfo.parse(e.getMessage());
				Toast.makeText(context, error != null ? error.toString() : e.getMessage(), Toast.LENGTH_LONG).show();
			}
		});

	}
	
	private ImageObject getImageObj(String path) {
		
		// Returns null rather than an empty ImageObject when the bitmap cannot be loaded.
		ImageObject imageObject = new ImageObject();
		Bitmap bit = ImageCacheManager.getBmp(path);
		if(bit != null){
			imageObject.setImageObject(bit);
		}else{
			imageObject = null;
		}
		return imageObject;
	}
	@Override
	public void dealHeaderClick(int id) {
		// 4: 返回按钮
		if (id == 4) {
			finish();
		}
	}

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Needed because a reused activity gets the Weibo client's result as a new intent, not
		// through onCreate.
		super.onNewIntent(intent);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * 接收微博客户端返回的分享结果。
	 * 
	 * @param baseResp
	 *            微博返回数据对象
	 * @see {@link IWeiboHandler.Response#onResponse}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		stopProgressDialog();
		// 0 reports success and finishes, 1 reports failure, 2 reports a cancel with errMsg; any
		// other code only closes the dialog.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			finish();
			break;
		case 1:
			Toast.makeText(this, "分享失败" , Toast.LENGTH_LONG).show();

			break;
		case 2:
			Toast.makeText(this, "取消分享Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	
	
	
	/**
	 * Shows the result field and finishes only when it equals the success text; result starts
	 * empty.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			Toast.makeText(ShareSinaActivity.this, result, Toast.LENGTH_SHORT).show();
			if (result.equals("分享成功"))
				finish();
		}
	};
	String result = "";


	
	/**
     * 上传图片
     * @param status 微博内容
     * @param bitmap 要上传的图片
     * @param lat 纬度。
     * @param lon 经度。
     * @param listener
     */
    public void upload(String status, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        // lat and lon are optional and left out when empty; the image goes in as the "pic"
        // parameter and the request is a POST.
        WeiboParameters params = buildUpdateParams(status, lat, lon);
        if (bitmap != null) {
            params.put("pic", bitmap);
        }
        String url = "https://api.weibo.com/2/statuses/upload.json";
        requestAsync(url, params, "POST", listener);
    }
    
    private WeiboParameters buildUpdateParams(String status, String lat, String lon) {
        // Longitude is sent under the key "long", not "lon".
        WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
        params.put("status", status);
        if (!TextUtils.isEmpty(lon)) {
            params.put("long", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        return params;
    }
    
    protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {

        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());

        // Returns without a request when the token or any argument is missing, so the listener is
        // never called in that case.
        if (null == accessToken || TextUtils.isEmpty(url) || null == params || TextUtils.isEmpty(httpMethod)
                || null == listener) {
            return;
        }

        // The token is read fresh for each request and added after the other parameters.
        params.put("access_token", accessToken.getToken());

        // Runs the request asynchronously; the result reaches the caller only through listener's
        // onComplete or onWeiboException.
        new AsyncWeiboRunner(this.mContext).requestAsync(url, params, httpMethod, listener);
    }
}
