/*
 * Shows the CVN2 help screen from its layout name, and passes clicks on to the base class.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.View;

/**
 * 信用卡背面cvn2码说明信息
 */
public class AboutCvnTwoActivity extends BaseActivity {

	@Override
	protected final String getLayoutName() {
		// 设置布局
		return "plugin_unionpay_activity_about_cvn2";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
