package cn.ixtanix.controller;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.MyExecutorService;

import unnamed.InvalidateSeatArrayTask;
import unnamed.PrepareChooseSeatOrderTask;
import unnamed.CreateChooseSeatOrderTask;
import unnamed.PayParamsTask;
import unnamed.OrderConfirmAddressTask;
import unnamed.OrderConfirmPayWayTask;
import unnamed.OrderConfirmPayWayChooseSeatTask;
import unnamed.UserOrderListTask;
import unnamed.CancelOrderTask;
import unnamed.OrderDetailTask;
import unnamed.PrepareOrderTask;
import unnamed.CreateOrderTask;
import unnamed.ETicketTask;
import unnamed.EWalletPayTask;
import unnamed.AliPayTask;

/**
 * Singleton controller for orders and payment. Every method requests the progress dialog, except
 * getUserOrderList when loadType is not 1, and then queues one task.
 */
public class OrderController extends BaseController {

	private static OrderController instance = null;

	private OrderController() {
		super();
	}

	/**
	 * Created on the first call and reused afterwards; the private constructor keeps callers from
	 * making others.
	 */
	public static OrderController getInstance() {
		if (instance == null) {
			instance = new OrderController();
		}
		return instance;
	}
	
	/**
	 * 获取体验节目失效座位
	 * 
	 * @param standId
	 * @param seatIds
	 * @param context
	 * @param responseHandler
	 */
	public void getInvalidateSeatArray(int standId, String seatIds, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// seatIds is one string passed through without splitting or checks.
		MyExecutorService.getExecutorService().execute(new InvalidateSeatArrayTask(OrderController.this, context, 
				responseHandler, standId, seatIds));
	}
	
	/**
	 * 获取用户的订单列表
	 * 
	 * @param code
	 * @param startRow
	 * @param loadType
	 * @param context
	 * @param responseHandler
	 */
	public void getUserOrderList(String code, int startRow, int loadType, Context context, Handler responseHandler) {
		// Only loadType 1 requests the dialog; paging calls load without it.
		if (loadType == 1) {
			LoadingViewManager.getProgressDialog(context);
		}
		MyExecutorService.getExecutorService().execute(new UserOrderListTask(OrderController.this, context, 
				responseHandler, code, startRow, loadType));
	}
	
	/**
	 * 根据订单id取消订单
	 * 
	 * @param orderId
	 * @param code
	 * @param context
	 * @param responseHandler
	 */
	public void cancelOrderById(long orderId, String code, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new CancelOrderTask(OrderController.this, context, 
				responseHandler, orderId, code));
	}
	
	/**
	 * 根据订单id获取订单详情
	 * 
	 * @param orderId
	 * @param code
	 * @param context
	 * @param responseHandler
	 */
	public void getOrderDetailById(long orderId, String code, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new OrderDetailTask(OrderController.this, context, 
				responseHandler, orderId, code));
	}
	
	/**
	 * 创建订单前的准备
	 * 
	 * @param standId
	 * @param quantity
	 * @param code
	 * @param context
	 * @param responseHandler
	 */
	public void prepareToCreateOrder(long standId, int quantity, String code, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// standId is a long here but an int in the seat-selection order methods.
		MyExecutorService.getExecutorService().execute(new PrepareOrderTask(OrderController.this, context, 
				responseHandler, standId, quantity, code));
	}
	
	/**
	 * 创建订单
	 * 
	 * @param standId
	 * @param quantity
	 * @param priceId
	 * @param payWay
	 * @param addressId
	 * @param code
	 * @param tellPhone
	 * @param linkMan
	 * @param IDCard
	 * @param remark
	 * @param context
	 * @param responseHandler
	 */
	public void createOrder(long standId, int quantity, int priceId, int payWay, long addressId, 
			String code, String tellPhone, String linkMan, String IDCard, String remark, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// priceId and payWay are ints here, while getPayParams takes payWay as a long.
		MyExecutorService.getExecutorService().execute(new CreateOrderTask(OrderController.this, context, 
				responseHandler, standId, quantity, priceId, payWay, addressId, code, 
				tellPhone, linkMan, IDCard, remark));
	}
	
	/**
	 * 根据订单id获取电子票
	 * 
	 * @param orderId
	 * @param code
	 * @param context
	 * @param responseHandler
	 */
	public void getETiCketByOrderId(long orderId, String code, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new ETicketTask(OrderController.this, context, 
				responseHandler, orderId, code));
	}
	
	/**
	 * 电子钱包支付
	 * 
	 * @param tradeNo
	 * @param tradeAmount
	 * @param userToken
	 * @param payWay
	 * @param payMethod
	 * @param payPwd
	 * @param payToken
	 * @param payVerifyCode
	 * @param context
	 * @param responseHandler
	 */
	public void useEWalletToPay(String tradeNo, double tradeAmount, String userToken, 
			int payWay, long payMethod, String payPwd, String payToken, String payVerifyCode, 
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// The password, token and verify code go to the task unchanged. This layer neither checks
		// them nor clears them.
		MyExecutorService.getExecutorService().execute(new EWalletPayTask(OrderController.this, context, 
				responseHandler, tradeNo, tradeAmount, userToken, payWay, 
				payMethod, payPwd, payToken, payVerifyCode));
	}
	
	/**
	 * 支付宝支付
	 * 
	 * @param tradeNo
	 * @param tradeAmount
	 * @param userToken
	 * @param payWay
	 * @param payMethod
	 * @param payPwd
	 * @param payToken
	 * @param context
	 * @param responseHandler
	 */
	public void useAliToPay(String tradeNo, double tradeAmount, String userToken, 
			int payWay, long payMethod, String payPwd, String payToken, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// Takes the same arguments as the wallet payment except payVerifyCode.
		MyExecutorService.getExecutorService().execute(new AliPayTask(OrderController.this, context, 
				responseHandler, tradeNo, tradeAmount, userToken, payWay, payMethod, payPwd, payToken));
	}
	
	/**
	 * 体验节目生成订单
	 * 
	 * @param ids
	 * @param standId
	 * @param code
	 * @param context
	 * @param responseHandler
	 */
	public void prepareToCreateOrderInChooseSeat(String ids, int standId, String code, 
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// ids is one string forwarded without splitting or checks. standId is an int in this
		// seat-selection path.
		MyExecutorService.getExecutorService().execute(new PrepareChooseSeatOrderTask(OrderController.this, context, 
				responseHandler, ids, standId, code));
	}

	/**
	 * Seat-selection order creation takes ids where createOrder takes quantity and priceId, and
	 * takes standId as an int.
	 */
	public void createOrderInChooseSeat(String ids, int standId, int payWay,
			long addressId, String code, String tellPhone, String linkMan,
			String IDCard, String remark, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new CreateChooseSeatOrderTask(OrderController.this, context, 
				responseHandler, ids, standId, payWay, addressId, code, 
				tellPhone, linkMan, IDCard, remark));
	}
	
	
	/**
	 * 获取支付参数
	 * 
	 * @param tradeNo
	 * @param payWay
	 * @param context
	 * @param responseHandler
	 */
	public void getPayParams(String tradeNo, long payWay, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// payWay is a long here, unlike the int payWay used when creating orders.
		MyExecutorService.getExecutorService().execute(new PayParamsTask(OrderController.this, context, 
				responseHandler, tradeNo, payWay));
	}
	
	/**
	 * 获取确认订单地址
	 * 
	 * @param code
	 * @param standId
	 * @param context
	 * @param responseHandler
	 */
	public void getOrderConfirmAddress(String code, int standId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// standId is an int for the address lookup.
		MyExecutorService.getExecutorService().execute(new OrderConfirmAddressTask(OrderController.this, context, 
				responseHandler, code, standId));
	}
	
	/**
	 * 确认订单获取金额和对应支付方式
	 * 
	 * @param code
	 * @param standId
	 * @param quantity
	 * @param priceId
	 * @param addressId
	 * @param context
	 * @param responseHandler
	 */
	public void getOrderConfirmAmountAndPayWay(String code, long standId, int quantity, int priceId, long addressId,
			Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// standId is a long here but an int in the seat-selection variant below.
		MyExecutorService.getExecutorService().execute(new OrderConfirmPayWayTask(OrderController.this, context, 
				responseHandler, code, standId, quantity, priceId, addressId));
	}

	/**
	 * 体验节目确认订单获取金额和对应支付方式
	 * 
	 * @param code
	 * @param ids
	 * @param standId
	 * @param priceId
	 * @param addressId
	 * @param context
	 * @param responseHandler
	 */
	public void getOrderConfirmAmountAndPayWayChooseSeat(String code, String ids, int standId, int priceId,
			long addressId, Context context, Handler responseHandler) {
		LoadingViewManager.getProgressDialog(context);
		// Takes ids instead of quantity, with standId as an int.
		MyExecutorService.getExecutorService().execute(new OrderConfirmPayWayChooseSeatTask(OrderController.this, context, 
				responseHandler, code, ids, standId, priceId, addressId));
	}
}
