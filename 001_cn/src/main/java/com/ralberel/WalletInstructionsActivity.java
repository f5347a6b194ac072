/*
 * Shows the wallet's usage text, which it fetches from the server. findViews wires the back
 * button, adds the activity to the shared activity list and calls requestData. requestData sends a
 * GET only when a network is available, and the reply then arrives in initDataOnSuccess or
 * initDataOnFailure.
 */
package com.ralberel;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralberel.application.BaseApplication;
import com.ralberel.base.BaseActivity;
import com.ralberel.base.BaseModel;
import com.ralberel.engine.Constant;
import com.ralberel.utils.NetWorkUtil;
import com.ralberel.utils.ResourceUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;

/**
 * 钱包使用说明界面
 */
public class WalletInstructionsActivity extends BaseActivity
{

	private TextView wallet_instructions_content_tv;

	@Override
	protected void initDataOnStart()
	{
	}

	/**
	 * The reply's data field is itself BaseModel JSON. The text view is set only when msg is
	 * "done" and use_desc is non-null; otherwise the layout's own text stays.
	 */
	@Override
	protected void initDataOnSuccess(String result)
	{
		if(result != null)
		{
			BaseModel mBaseModel = JSONObject.parseObject(result,BaseModel.class);
			if(mBaseModel.getMsg().equals("done"))
			{
				BaseModel mUserDescModel = JSONObject.parseObject(mBaseModel.getData(), BaseModel.class);
				if(mUserDescModel.getUse_desc() != null)
				{
					wallet_instructions_content_tv.setText(mUserDescModel.getUse_desc());
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String failure)
	{
		ToastUtils.showToast(mContext, "服务器繁忙请稍后再试");
	}

	@Override
	protected void initDataException(String exception)
	{
	}

	@Override
	protected View setContentView()
	{
		return mInflater.inflate(ResourceUtils.getLayoutId(this,"wallet_instructions_activity_layout"), null);
	}

	@Override
	protected void findViews()
	{
		BaseApplication.isAnimation = true;
		mBackLlyt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WalletInstructionsActivity.this.finish();
			}
		});
		BaseApplication.activityList.add(this);
		wallet_instructions_content_tv = (TextView) findViewById(ResourceUtils.getId(this,"wallet_instructions_content_tv"));
		mMainTv.setText("使用说明");
		
		// Runs after wallet_instructions_content_tv has been found, because the success callback
		// writes into that view.
		requestData();
		
	}
	
	private void requestData()
	{
		if (NetWorkUtil.isNetworkAvailable(this))
		{
			// The request carries no query parameters, since both arrays are empty.
			initDataGet(Constant.FETCH_VOUCHER_USE_DESC,new String[]{},new String[]{});
		}else
			ToastUtils.showToast(this, "网络异常请重新再试！");
	}

}
