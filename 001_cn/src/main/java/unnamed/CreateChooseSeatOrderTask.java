package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderCreateResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Places an order of chosen seats (the arguments in the order the callers give them) and hands the answer to the caller's handler.
 */
public class CreateChooseSeatOrderTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final int deliveryType;
	private final int cityId;
	private final long deliveryAddressId;
	private final String seatIds;
	private final String userName;
	private final String tel;
	private final String idCard;
	private final String validateCode;

	public CreateChooseSeatOrderTask(OrderController controller, Context context, Handler handler, String loginKey, int deliveryType, int cityId, long deliveryAddressId, String seatIds, String userName, String tel, String idCard, String validateCode) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.deliveryType = deliveryType;
		this.cityId = cityId;
		this.deliveryAddressId = deliveryAddressId;
		this.seatIds = seatIds;
		this.userName = userName;
		this.tel = tel;
		this.idCard = idCard;
		this.validateCode = validateCode;
	}

	@Override
	public void run() {
		OrderCreateResult result;
		try {
			result = OrderDao.createOrderInChooseSeat(loginKey, deliveryType, cityId, deliveryAddressId, seatIds, userName, tel, idCard, validateCode, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
