/*
 * Shows the plugin's about screen. It inflates a layout looked up by resource name, labels the
 * return button, and fills in an app version line and a customer-service phone button. Both
 * buttons are routed through onClick: the phone button opens the dialer on that number and the
 * return button acts as back.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.system.Constants;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

/**
 * 关于页面
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	/**
	 * 版本号
	 */
	private TextView versionText;

	/**
	 * 客服电话Button
	 */
	private Button serverCallButton;

	/**
	 * 返回Button
	 */
	private Button returnButton;

	/**
	 * 客服电话：95516
	 */
	private final String serverTel = "95516";

	/**
	 * Views, strings and drawables are looked up by name through ResourceUtil rather than by
	 * generated resource ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(ResourceUtil.getLayoutId("plugin_unionpay_activity_about", this));
		returnButton = (Button) this.findViewById(ResourceUtil.getViewId("allpage_left_btn", this));
		returnButton.setText(ResourceUtil.getStringId("system_return_text", this));
		returnButton.setBackgroundResource(ResourceUtil.getDrawableId("plugin_unionpay_bg_return_btn", this));
		versionText = (TextView) this.findViewById(ResourceUtil.getViewId("about_verison_tv", this));
		serverCallButton = (Button) this.findViewById(ResourceUtil.getViewId("about_servercall_btn", this));

		//初始化数据
		String appVersionFormat = getResources().getString(ResourceUtil.getStringId("about_app_version", this));
		// The version line is the fetched string with Constants.defaultValue appended after it;
		// nothing is substituted into it.
		versionText.setText(appVersionFormat + Constants.defaultValue);
		String serverTelFormat = getResources().getString(ResourceUtil.getStringId("about_server_tel", this));
		// The label is a format string with the number filled in, so a pattern holding %s gets
		// 95516 in its place.
		serverCallButton.setText(String.format(serverTelFormat, serverTel));

		//设置监听
		serverCallButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		//客服电话
		if (v == serverCallButton) {
			Uri uri = Uri.parse("tel:" + serverTel);
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		}
		//返回
		else if (v == returnButton) {
			onBackPressed();
		}
	}
}
