/*
 * Opens a web page for reselling a ticket inside a WebView. It reads the ResleTicket passed as the
 * "data" extra and turns each of its declared fields with a non-empty string value into a URL
 * query parameter. It then loads the address with JavaScript enabled and the activity exposed to
 * page scripts as "javatojs". The lifecycle overrides pass pause, resume and destroy on to the
 * WebView, and MyWebViewClient keeps every followed link inside it.
 */
package cn.ixtanix.ralberel.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.model.ResleTicket;
import cn.ixtanix.ralberel.utils.StringUtils;

import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 *	跳转H5页面转让
 */
public class TWSellUsedWebActivity extends BaseActivity {
	private WebView wv_sell_used;
	/**
	 * Base address of the resale page; the ticket's fields are added after it as the query string.
	 */
	private String URL = "https://buyerapp1.tickets.example/web/third/partner/resale.action";
	
	@Override
	protected View setContentView() {
		return mInflater.inflate(R.layout.tw_activity_webview, null);
	}

	@Override
	protected void findViews() {
		wv_sell_used = (WebView) findViewById(R.id.web_view);
		// Runs only after the WebView is found above, since loadWebView uses it at once.
		loadWebView();
	}
	
	@SuppressLint("JavascriptInterface")
	protected void loadWebView(){
        tv_base_title.setText("电子票转票");
        wv_sell_used.setWebViewClient(new MyWebViewClient());
        wv_sell_used.getSettings().setDefaultTextEncodingName("utf-8");
        wv_sell_used.requestFocus();
        // Page scripts can call this activity's JavaScript-visible methods through the name
        // "javatojs".
        wv_sell_used.addJavascriptInterface(this, "javatojs");
        wv_sell_used.setSelected(true);
        wv_sell_used.setFocusable(true);
        WebSettings settings = wv_sell_used.getSettings();
        settings.setJavaScriptEnabled(true);
        // 关闭js中的geolocation功能
        settings.setGeolocationEnabled(false);
        // 打开js中的DomStorage功能
        settings.setDomStorageEnabled(true);
        // 打开js中的数据库存储功
        settings.setDatabaseEnabled(true);
        // 设置是否允许 WebView 使用缓存
        settings.setAppCacheEnabled(true);
        // 置渲染优先级 RenderPriority
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
   		settings.setNeedInitialFocus(true);
        settings.setSupportZoom(true);
        settings.setDefaultFontSize(14);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        
        // 将票据的非空字段拼接成URL参数
        ResleTicket resle = (ResleTicket) getIntent().getSerializableExtra("data");
        // Without a ticket extra no URL is built, so the WebView stays blank.
        if(resle != null){
        	StringBuffer parameters = new StringBuffer();
        	parameters.append(URL+"?");
	        // The fields are read by reflection, so adding a field to ResleTicket adds a query
	        // parameter with the same name. The language does not fix the order of
	        // getDeclaredFields, so parameter order may vary.
	        Field[] fields = resle.getClass().getDeclaredFields(); 
	        // Keeps "&" between pairs only, never before the first pair. For example, a="1", b=""
	        // and c="x y" give "?a=1&c=x+y", because URLEncoder writes a space as "+".
	        Boolean isFirst = true;
	        for(Field field : fields){
	        	field.setAccessible(true);  
	        	// Skips the serialization constant so it is never sent as a parameter.
	        	if(!field.getName().equals("serialVersionUID")){
	        		try {
	        			// If reading a field throws here, nothing has been appended yet, and the
	        			// catch below moves on to the next field.
	        			if(!StringUtils.isEmpty(String.valueOf(field.get(resle)))){
		        			if(isFirst){
		        				isFirst = false;
		        			}else{
		        				parameters.append("&");
		        			}
		        			parameters.append(field.getName());
		        			parameters.append("=");
		        			parameters.append(URLEncoder.encode(String.valueOf(field.get(resle)), "UTF-8"));
	        			}
					}catch (Exception e) {}
				}
	        }
	        wv_sell_used.loadUrl(parameters.toString());
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wv_sell_used != null) {
			wv_sell_used.destroy();
		}
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(wv_sell_used != null) {
			wv_sell_used.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(wv_sell_used != null) {
			wv_sell_used.onResume();
		}
	}
	
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// Loads the link in this same view and returns true, so navigation does not leave the
			// app for an outside browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

}
