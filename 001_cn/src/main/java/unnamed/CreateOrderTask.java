package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderCreateResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Places an order (the arguments in the order the callers give them) and hands the answer to the caller's handler.
 */
public class CreateOrderTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final long priceId;
	private final int lineItemNum;
	private final int paymentId;
	private final int deliveryMethodId;
	private final long addressId;
	private final String loginKey;
	private final String userName;
	private final String phone;
	private final String idNumber;
	private final String validateCode;

	public CreateOrderTask(OrderController controller, Context context, Handler handler, long priceId, int lineItemNum, int paymentId, int deliveryMethodId, long addressId, String loginKey, String userName, String phone, String idNumber, String validateCode) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.priceId = priceId;
		this.lineItemNum = lineItemNum;
		this.paymentId = paymentId;
		this.deliveryMethodId = deliveryMethodId;
		this.addressId = addressId;
		this.loginKey = loginKey;
		this.userName = userName;
		this.phone = phone;
		this.idNumber = idNumber;
		this.validateCode = validateCode;
	}

	@Override
	public void run() {
		OrderCreateResult result;
		try {
			result = OrderDao.createOrder(priceId, lineItemNum, paymentId, deliveryMethodId, addressId, loginKey, userName, phone, idNumber, validateCode, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
