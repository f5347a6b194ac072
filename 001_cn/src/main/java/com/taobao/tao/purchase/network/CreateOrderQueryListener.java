/*
 * Handles the result of the order-submission request. On success it parses the response body into
 * a DmPayResultBean, then either asks the user what to do after a partial success or reports
 * analytics and starts payment. On failure it stores the error details, reports them and passes
 * them to DmRequestErrorUtils for display. While the request waits in a queue, onQueue attaches a
 * VesselViewFragment to the activity's content_fragment container, and both result callbacks
 * remove it again. The queue view's own callbacks can finish the activity, cancel the queue
 * through the activity's query client, or go to onWeexError, which replays the stored failure
 * through processOnFailure only when isSoldOut is set.
 */
package com.taobao.tao.purchase.network;

import android.content.DialogInterface;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences;
import cn.ixtanix.purchase.utils.DmPurchaseUtils;
import cn.ixtanix.purchase.utils.DmRequestErrorUtils;
import cn.ixtanix.purchase.view.bean.DmPayResultBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.tao.purchase.definition.AlipayBinder;
import com.taobao.tao.purchase.definition.QueryClient;
import com.taobao.tao.purchase.definition.QueueClient;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.vessel.VesselViewFragment;
import com.taobao.vessel.base.ResultCallback;
import com.taobao.vessel.callback.OnLoadListener;
import com.taobao.vessel.callback.VesselViewCallback;
import com.taobao.vessel.model.VesselError;
import com.taobao.vessel.web.VesselWebView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单请求监听器
 */
public class CreateOrderQueryListener implements QueryListener{

	/**
	 * Filled in by InjectEngine.inject in the constructor; processOnFailure calls get() and binds
	 * with the parsed failure body for the BUYER_ALIPAY_NOT_FOUND error code.
	 */
	@ExternalInject
    public Lazy<AlipayBinder> alipayBinder;//绑定支付宝
    
    /**
     * The last failure, kept by onFailure so that onWeexError can hand it to processOnFailure
     * after the queue view fails; until a failure arrives these are null or 0.
     */
    private String mFailErrorCode = null;
    private String mFailErrorMsg = null;
    private String mFailMappingCode = null;
    private int mFailResponseCode = 0;
    private byte[] mFailResponseData = null;
    
    /**
     * Gate for onWeexError: the stored failure is replayed only when this is true, and onSuccess,
     * onFailure and onQueue each reset it to false.
     */
    private boolean isSoldOut = false;
    
    /**
     * Native queue dialog, dismissed by dismissNativeQueueDialog only when it is non-null.
     */
    private TradeAlertDialog queueDialog;
    /**
     * Queue view last attached; each showWeexQueueDialog call replaces it and
     * dismissWeexQueueDialog removes it from the activity.
     */
    private VesselViewFragment vesselViewFragment;
    
    private PurchaseCoreActivity activity;
    
    public CreateOrderQueryListener(PurchaseCoreActivity activity) {
    	this.activity=activity;
        InjectEngine.inject(this);
	}

	@Override
    public void onSuccess(byte[] responseData,boolean isCanceled,boolean isQueued) {
        // The queue view and progress view are cleared before the body is checked, so the UI is
        // reset even when parsing ends early.
        isSoldOut = false;
        dismissQueueDialog();
        activity.viewBuilder.viewFrame.dismissProgressView();
        // A null body, an unparsable one, one without a data object, or one that does not map to
        // DmPayResultBean all return silently after that cleanup.
        if(null == responseData){
        	return;
        }
        String result = null;
		try {
			// The charset exception is swallowed, leaving result null.
			result = new String(responseData,"utf-8");
		} catch (UnsupportedEncodingException e) {

		}
		final JSONObject jsonObject = JSONObject.parseObject(result);
		if(null == jsonObject){
			return;
		}
		JSONObject data = jsonObject.getJSONObject("data");
		if(null == data){
			return;
		}
		final DmPayResultBean dmPayResultBean= JSON.parseObject(data.toJSONString(), DmPayResultBean.class);
		if (dmPayResultBean == null) {
			return;
		}

		//部分成功
		boolean partSuccess = data.getBooleanValue("partSuccess");
		if(partSuccess){
			// Partial success: confirming opens the wait-to-pay order list and cancelling finishes
			// the activity; payment is not started in this branch.
			DmPurchaseUtils.showDialog(activity, "部分宝贝购买成功","请尽快付款来抢下，未成功宝贝已放回购物车。", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if(activity != null){
						activity.gotoWaitToPayOrderList();
					}
				}
			},"取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if(activity != null){
						activity.finish();
					}
				}
			});
		}else {
			// Analytics failures are swallowed so they cannot stop the payment call that follows;
			// the item id is joined to an empty string to turn it into text.
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderid", dmPayResultBean.bizOrderId);
				params.put("item_id", "" + DmPurchaseSharedPreferences.getItemid(activity));
				params.put("discount_type", DmPurchaseSharedPreferences.getPromotion(activity));
                params.put("discount_type_id", DmPurchaseSharedPreferences.getPromotionId(activity));
				UTHelper.getInstance().reportCustomUT(params, "submitorder", "payorder");
			} catch (Exception e) {
			}
			// Starts payment with the order returned by the server; its bizOrderId is the value
			// just reported as orderid.
			DmPurchaseUtils.pay(activity, dmPayResultBean);
		}
    }

    @Override
    public void onFailure(boolean isApiLocked, String errorCode, String errorMsg, String apiName, String mappingCode, int responseCode, byte[] responseData, boolean isCanceled, boolean isQueued) {
        // A responseCode of 420 gets a fixed busy-retry message in place of the server's text,
        // before that message is stored, reported and shown.
        if (responseCode == 420){
            errorMsg = "前方拥挤，亲稍等再试试";
        }
    	isSoldOut = false;
        // Stored before the cancelled check, so onWeexError can still replay this failure even for
        // a cancelled request.
        mFailErrorCode = errorCode;
        mFailErrorMsg = errorMsg;
        mFailMappingCode = mappingCode;
        mFailResponseCode = responseCode;
        mFailResponseData = responseData;
        
        activity.viewBuilder.viewFrame.dismissProgressView();
        // A cancelled request only clears the queue view; nothing is reported or shown.
        if(isCanceled){
        	dismissQueueDialog();
        	return;
        }
        
    	dismissQueueDialog();

        try {
        	// titlelabel and contentlabel carry the shown message into the submitorder event;
        	// exceptions are swallowed so the error display below still runs.
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("titlelabel", "false");
        	params.put("contentlabel", errorMsg);
            params.put("discount_type", DmPurchaseSharedPreferences.getPromotion(activity));
            params.put("discount_type_id", DmPurchaseSharedPreferences.getPromotionId(activity));
            params.put("item_id", "" + DmPurchaseSharedPreferences.getItemid(activity));
            UTHelper.getInstance().reportCustomUT(params,"submitorder", "payorder");
        }catch (Exception e){}

        // Display is delegated: no-network errors as a toast, other errors as a dialog, tagged
        // with the create-order business type and the failing apiName.
        DmRequestErrorUtils.instance()
                .setNetError(DmRequestErrorUtils.NetError.NO_NETWORK_TOAST)
                .setDefaultError(DmRequestErrorUtils.DefaultError.DIALOG)
                .setBizType(DmRequestErrorUtils.BizType.CREATE)
                .error(activity, errorCode, errorMsg, apiName);

    }
    
    /**
     * 解析错误数据
     */
    private void processOnFailure(String errorCode, String errorMsg, String mappingCode, final int responseCode, final byte[] responseData) {
        // Reached only from onWeexError with the stored failure fields; it returns when the
        // activity is gone or when no code or message has been stored.
        if(activity == null){
            return;
        }
        
    	if(errorCode == null || errorMsg == null){
			return;
		}

        // The error-code checks come before the 419 check, so a 419 carrying one of those codes
        // takes the code branch; an expired session and a 419 both just finish the activity.
        if ("FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {//session过期
            activity.finish();
        } else if ("BUYER_ALIPAY_NOT_FOUND".equals(errorCode)) {//无绑定支付宝

            // Binding runs only when an implementation is injected and a body exists; the activity
            // is finished either way.
            if (alipayBinder.get() != null && responseData!=null) {
                String result = null;
                try {
                    result = new String(responseData,"utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                final JSONObject jsonObject = JSONObject.parseObject(result);
                alipayBinder.get().bind(activity,jsonObject);
            }
            activity.finish();
        } else if (responseCode == 419) {//下单超时
            activity.finish();
        } else {
        	// Any other failure shows a dialog with the stored message; only the confirm button
        	// finishes the activity, and cancel has no listener.
        	String title = "购买失败";
        	
            DmPurchaseUtils.showDialog(activity, title, errorMsg, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(activity != null){
                        activity.finish();
                    }
                }
            },"取消", null);
        }
    }
    
    @Override
    public void onQueue() {
    	// Entering the queue clears isSoldOut; showQueueDialog shows nothing when isQueueDowngrade
    	// returns true.
    	isSoldOut = false;
        showQueueDialog();
    }
    
    /**
     * 关闭排队框
     */
    private void dismissQueueDialog() {
    	// Both variants are closed, so callers need not know which one is showing.
    	dismissNativeQueueDialog();
    	dismissWeexQueueDialog();
    }
    
    /**
     * 显示排队框
     */
    private void showQueueDialog() {
    	if(!isQueueDowngrade()){
    		showWeexQueueDialog();
    	}
    }
    
    private void dismissNativeQueueDialog() {
    	if (queueDialog != null) {
            queueDialog.dismiss();
        }
    }
    
    /**
     * 显示Weex排队框
     */
    private void showWeexQueueDialog(){
    	// A new fragment each time; the old reference is overwritten, so a later
    	// dismissWeexQueueDialog removes only the newest one.
    	vesselViewFragment = new VesselViewFragment();
        vesselViewFragment.setVesselCallback(new VesselViewCallback() {
            @Override
            public void viewCall(Map<String, Object> map, ResultCallback resultCallback) {
                if (map != null) {
                    // closeQueueView 'normal' removes the view, hides progress and finishes the
                    // activity; 'cancelQueue' cancels only when the activity's query client has
                    // already been created (got) and is a QueueClient.
                    if (map.containsKey("closeQueueView")) {
                        Object closeType = map.get("closeQueueView");
                        if ("normal".equals(closeType)) {
                        	dismissWeexQueueDialog();
                            if (activity != null && activity.viewBuilder != null && activity.viewBuilder.viewFrame != null){
                                activity.viewBuilder.viewFrame.dismissProgressView();
                                activity.finish();
                            }
                        } else if ("cancelQueue".equals(closeType)){
                            if(activity != null
                                    && activity.createOrderQueryClient.got){

                            	QueryClient queryClient = activity.createOrderQueryClient.get();
                                if (queryClient instanceof QueueClient){
                                    ((QueueClient) queryClient).cancelQueue();
                                }
                            }
                        }
                    }

                    // pageError is checked separately, so one message can both close the view and
                    // report an error.
                    if (map.containsKey("pageError")) {
                        onWeexError();
                    }
                }
            }
        });
        vesselViewFragment.loadUrl("https://market.m.taobao.com/apps/market/buyqueue/index.html?wh_weex=true");
        vesselViewFragment.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinish(View view) {
                if (vesselViewFragment != null && vesselViewFragment.getVesselView() != null) {
                    // An empty click listener makes the view consume taps so they do not reach the
                    // purchase screen underneath.
                    vesselViewFragment.getVesselView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    if (vesselViewFragment.getVesselView().getChildView() instanceof VesselWebView){
                        VesselWebView weexView = (VesselWebView)vesselViewFragment.getVesselView().getChildView();
                        if (weexView.getChildView() != null){
                            // A transparent background lets the purchase screen show behind the
                            // queue page.
                            weexView.getChildView().setBackgroundColor(0x00000000);
                        }
                    }
                }
                // The container hidden at attach time becomes visible only after loading finishes,
                // so a partly loaded page is not shown.
                activity.findViewById(R.id.content_fragment).setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadError(VesselError vesselError) {
        		// Load errors and downgrades are handled the same way, through onWeexError.
        		onWeexError();        		
            }

            @Override
            public void onDowngrade(VesselError vesselError, Map<String, Object> map) {
        		onWeexError();
            }
        });
        // commitAllowingStateLoss lets the attach go through even after the activity has saved its
        // state, at the cost of losing it if that state is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_fragment, vesselViewFragment).commitAllowingStateLoss();
        
        
          // Hidden right after attaching; onLoadFinish shows it again.
          activity.findViewById(R.id.content_fragment).setVisibility(View.INVISIBLE);        
    }
    
    private void dismissWeexQueueDialog() {
    	// The reference is kept after removal, so repeated calls issue another remove for the same
    	// fragment.
    	if(vesselViewFragment != null){
    		if(activity != null){
    			activity.getSupportFragmentManager().beginTransaction()
                .remove(vesselViewFragment).commitAllowingStateLoss();
    		}
    	}
    }
    
    private void onWeexError() {
    	// Both branches remove the queue view; the stored failure is handled only when isSoldOut
    	// is set.
    	if(isSoldOut) {
    		dismissWeexQueueDialog();
    		
    		processOnFailure(mFailErrorCode, mFailErrorMsg, mFailMappingCode,
    				mFailResponseCode, mFailResponseData);
    	} else {
    		dismissWeexQueueDialog();
    	}
    }
    
    /**
     * 获取使用原生排队框还是Weex排队框
     */
    private boolean isQueueDowngrade(){
    	// The activity makes the choice; true means showQueueDialog attaches no queue view.
    	return activity.isQueueDowngrade();
    }
}
