package cn.ixtanix.util.dao;

import android.content.Context;

import cn.ixtanix.model.ETicketResult;
import cn.ixtanix.model.OrderCancelResult;
import cn.ixtanix.model.OrderConfirmAddressResult;
import cn.ixtanix.model.OrderConfirmAmountAndPayWay;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.model.OrderConfirmResult;
import cn.ixtanix.model.OrderCreateResult;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.model.OrderList;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.model.PayResult;
import cn.ixtanix.util.Common;

import java.util.List;

import unnamed.InvalidSeatListType;

/**
 * 订单相关的数据访问
 */
public class OrderDao implements BaseDao {

	/**
	 * 取选座时不可用的座位ORDER
	 * 
	 * @param cityId
	 * @param seatIDArray
	 * @param context
	 * @return
	 */
	public static List<Long> getInvalidateSeatArray(int cityId,
			String seatIDArray, Context context) {
		String jsonData = Common.requestApi(
				"http://mapi.ticketshop.example/GetInvalidSeat.aspx?cityid=" + cityId
						+ "&seatids=" + seatIDArray, context);
		return gson.fromJson(jsonData, new InvalidSeatListType().getType());
	}

	/**
	 * 获取用户的订单列表
	 * 
	 * @param loginKey
	 * @param status
	 * @param pageIndex
	 * @param context
	 * @return
	 */
	public static OrderList getUserOrderList(String loginKey, int status,
			int pageIndex, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/PerOrder.aspx?loginkey=" + loginKey
						+ "&t=" + status + "&p=" + pageIndex, context);
		return gson.fromJson(jsonResult, OrderList.class);
	}

	/**
	 * 用户取消订单
	 * 
	 * @return
	 */
	public static OrderCancelResult cancelOrderById(long orderId,
			String loginKey, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/CancelOrder.aspx?id=" + orderId
						+ "&loginkey=" + loginKey, context);
		return gson.fromJson(jsonResult, OrderCancelResult.class);
	}

	/**
	 * 根据订单ID获取订单详细信息
	 * 
	 * @param id
	 * @param loginKey
	 * @param context
	 * @return
	 */
	public static OrderDetail getOrderDetailById(long id, String loginKey,
			Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/OdInfoAll.aspx?id=" + id + "&loginkey="
						+ loginKey, context);
		return gson.fromJson(jsonResult, OrderDetail.class);
	}

	/**
	 * 准备下单
	 * 
	 * @param priceId
	 * @param productSum
	 * @param loginKey
	 * @param context
	 * @return
	 */
	public static OrderConfirmResult prepareToCreateOrder(long priceId,
			int productSum, String loginKey, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NGetProjInfoAndDeliveryByBuyNow1.aspx?priceid="
						+ priceId + "&sum=" + productSum + "&loginkey="
						+ loginKey, context);
		return gson.fromJson(jsonResult, OrderConfirmResult.class);
	}

	/**
	 * 提交订单
	 * 
	 * @param priceId
	 * @param lineItemNum
	 * @param paymentId
	 * @param deliveryMethodId
	 * @param addressId
	 * @param loginKey
	 * @param userName
	 * @param phone
	 * @param idNumber
	 * @param validateCode
	 * @param context
	 * @return
	 */
	public static OrderCreateResult createOrder(long priceId, int lineItemNum,
			int paymentId, int deliveryMethodId, long addressId,
			String loginKey, String userName, String phone, String idNumber,
			String validateCode, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NOdCfmByBuyNow.aspx?loginkey="
						+ loginKey + "&delivmeth=" + deliveryMethodId + "&priceId="
						+ priceId + "&prosum=" + lineItemNum + "&addrPkid="
						+ addressId + "&payid=" + paymentId
						+ "&username=" + Common.encode(userName) + "&phone="
						+ Common.encode(phone) + "&cardv=" + Common.encode(idNumber)
						+ "&ValidateCode=" + Common.encode(validateCode),
				context);
		return gson.fromJson(jsonResult, OrderCreateResult.class);
	}

	/**
	 * 获取电子票
	 * 
	 * @param orderId
	 * @param loginKey
	 * @param context
	 * @return
	 */
	public static ETicketResult getETiCketByOrderId(long orderId,
			String loginKey, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/Eticket.aspx?id=" + orderId
						+ "&loginkey=" + loginKey, context);
		return gson.fromJson(jsonResult, ETicketResult.class);
	}

	/**
	 * 使用钱包支付
	 * 
	 * @param loginKey
	 * @param price
	 *            总金额
	 * @param orderName
	 *            订单描述
	 * @param pinCode
	 *            PIN码
	 * @param orderId
	 *            ORDERID
	 * @param phoneNo
	 * @param cardV
	 * @param eWalletPass
	 * @param context
	 * @return
	 */
	public static PayResult useEWalletToPay(String loginKey, double price,
			String orderName, int pinCode, long orderId, String phoneNo,
			String cardV, String eWalletPass, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/DamaipayOrder.aspx?loginkey=" + loginKey
						+ "&amount=" + price + "&proname="
						+ Common.encode(orderName) + "&pinCode=" + pinCode
						+ "&tradeNO=" + orderId + "&fig=" + Common.encode(phoneNo)
						+ "&t=" + Common.encode(cardV)+"&eWalletPass="+Common.encode(eWalletPass),
				context);
		return gson.fromJson(jsonResult, PayResult.class);
	}

	/**
	 * 使用支付宝支付
	 * 
	 * @param loginKey
	 * @param price
	 *            总金额
	 * @param orderName
	 *            订单描述
	 * @param pinCode
	 *            PIN码
	 * @param orderId
	 *            ORDERID
	 * @param phoneNo
	 * @param cardV
	 * @param context
	 * @return
	 */
	public static PayResult useAliToPay(String loginKey, double price,
			String orderName, int pinCode, long orderId, String phoneNo,
			String cardV, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/AlipayOrder.aspx?loginkey=" + loginKey
						+ "&amount=" + price + "&proname="
						+ Common.encode(orderName) + "&pinCode=" + pinCode
						+ "&tradeNO=" + orderId + "&fig=" + Common.encode(phoneNo)
						+ "&t=" + Common.encode(cardV), context);
		return gson.fromJson(jsonResult, PayResult.class);
	}

	/**
	 * 从选座页面准备下单
	 * 
	 * @param seatIdArray
	 * @param cityId
	 * @param loginKey
	 * @param context
	 * @return
	 */

	public static OrderConfirmInChooseSeatResult prepareToCreateOrderInChooseSeat(
			String seatIdArray, int cityId, String loginKey, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NGetProjInfoAndDeliveryByOLSeat1.aspx?loginkey="
						+ loginKey + "&seatids=" + seatIdArray + "&cityid=" + cityId,
				context);
		return gson.fromJson(jsonResult,
				OrderConfirmInChooseSeatResult.class);
	}

	/**
	 * 从选座创建订单
	 * 
	 * @param loginKey
	 * @param deliveryType
	 * @param cityId
	 * @param deliveryAddressId
	 * @param seatIdArray
	 * @param userName
	 * @param tel
	 * @param idcard
	 * @param validateCode
	 * @param context
	 * @return
	 */
	public static OrderCreateResult createOrderInChooseSeat(String loginKey,
			int deliveryType, int cityId, long deliveryAddressId,
			String seatIdArray, String userName, String tel, String idcard,
			String validateCode, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NOdCfmByOLSeat.aspx?loginkey=" + loginKey
						+ "&delivmeth=" + deliveryType + "&cityid=" + cityId
						+ "&addrPkid=" + deliveryAddressId + "&seatids="
						+ seatIdArray + "&username=" + Common.encode(userName)
						+ "&phone=" + Common.encode(tel) + "&cardv=" + Common.encode(idcard)
						+ "&validateCode=" + Common.encode(validateCode),
				context);
        return gson.fromJson(jsonResult, OrderCreateResult.class);
	}

	/***
	 * 根据订单号来获取支付网关需要的参数
	 * 
	 * @param loginKey
	 * @param orderId
	 * @param context
	 * @return
	 */
	public static PayParamsResult getPayParams(String loginKey, long orderId,
			Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/odcfm.aspx?loginkey=" + loginKey
						+ "&orderid=" + orderId, context);
		return gson.fromJson(jsonResult, PayParamsResult.class);
	}

	/**
	 * 确认订单页根据登录密钥初始化收货人信息接口
	 * 
	 * @param loginKey
	 * @param deliveryMethodId
	 * @param context
	 * @return
	 */
	public static OrderConfirmAddressResult getOrderConfirmAddress(
			String loginKey, int deliveryMethodId, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NGetDeliveryAddress.aspx?loginkey="
						+ loginKey + "&DelivMethodId=" + deliveryMethodId,
				context);
		return gson.fromJson(jsonResult,
				OrderConfirmAddressResult.class);
	}

	/**
	 * 从演出详情和演出列表页面下单，初始化价格以及可使用的支付方式
	 * 
	 * @param loginKey
	 * @param priceId
	 * @param orderNumber
	 * @param deliveryMethodId
	 * @param deliveryAddressId
	 * @param context
	 * @return
	 */
	public static OrderConfirmAmountAndPayWay getOrderConfirmAmountAndPayWay(
			String loginKey, long priceId, int orderNumber,
			int deliveryMethodId, long deliveryAddressId, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NGetTotalPriceAndPayMethodByBuyNow.aspx?loginkey="
						+ loginKey + "&PriceId=" + priceId + "&sum="
						+ orderNumber + "&DelivMethodId="
						+ deliveryMethodId + "&DeliveryAddressId="
						+ deliveryAddressId, context);
		return gson.fromJson(jsonResult,
				OrderConfirmAmountAndPayWay.class);
	}

	/**
	 * 从选座页面下单，初始化价格以及可使用的支付方式
	 * 
	 * @param loginKey
	 * @param seatIdArray
	 * @param cityId
	 * @param deliveryMethodId
	 * @param deliveryAddressId
	 * @param context
	 * @return
	 */
	public static OrderConfirmAmountAndPayWay getOrderConfirmAmountAndPayWayChooseSeat(
			String loginKey, String seatIdArray, int cityId,
			int deliveryMethodId, long deliveryAddressId, Context context) {
		String jsonResult = Common.requestApi(
				"https://mapi.ticketshop.example/NGetTotalPriceAndPayMethodByOLSeat.aspx?loginkey="
						+ loginKey + "&seatids=" + seatIdArray + "&cityid="
						+ cityId + "&DelivMethodId=" + deliveryMethodId + 
						"&DeliveryAddressId=" + deliveryAddressId,
				context);
		return gson.fromJson(jsonResult,
				OrderConfirmAmountAndPayWay.class);
	}
}
