/*
 * Holds fixed strings shared across the app: broadcast action names, a file name key, and the
 * server endpoint URLs. Each endpoint is formed by appending a path to BaseUrl.
 */
package com.ralberel.engine;

public class Constant {

	public static final String Constant1 = "com.example.refresh";
	
	public static final String Constant2 = "com.example.finish.refresh";
	
	public static final String NOTIFY_ACTION_VIEW = "com.notify.1refresh.action";
	
	public static final String REFRESH_ACTION = "com.action.refresh";
	
	public static final String DBUPDATEFILE = "dbupdate_file";
	
	/**
	 * BaseUrl is not final, but each endpoint below is concatenated once, when the class
	 * initializes. Reassigning BaseUrl afterwards leaves those URLs on the old base. The endpoint
	 * fields are also non-final and can each be reassigned on their own.
	 */
	public static String BaseUrl = "http://appapi.ralberel.example/";// 接口begin
	
	/**
	 * 用户认证授权
	 */
	public static String USER_CERTIFICATE = BaseUrl + "user/certificate";
	/**
	 * 查询是否有需要下载的凭证数据。
	 */
	public static String DIFFERENT_DOWNLOAD = BaseUrl + "ticket/different_download";
	/**
	 * 同步订单数据。
	 */
	public static String ORDER_DOWNLOAD = BaseUrl + "order/order_download";
	/**
	 * 下载订单授权数据。
	 */
	public static String ORDER_AUTHORITY_DOWNLOAD = BaseUrl + "order/order_authority_download";
	/**
	 * 获取兑换点。
	 */
	public static String FETCH_EXCHANGE_POINT = BaseUrl + "common/fetch_exchange_point";
	/**
	 * 同步凭证状态数据。
	 */
	public static String SYNC_TICKET_STATUS = BaseUrl + "ticket/sync_ticket_status";
	/**
	 * 获取服务端时间。
	 */
	public static String FETCH_SERVER_TIME = BaseUrl + "common/fetch_server_time";
	/**
	 * 凭证使用说明
	 */
	public static String FETCH_VOUCHER_USE_DESC = BaseUrl + "common/fetch_voucher_use_desc";
	/**
	 * 异常终止接口
	 */
	public static String FETCH_APP_EXCEPTION = BaseUrl + "common/fetch_app_exception";

}
