/*
 * Callback a page implements to be told its HTTP data has arrived.
 */
package cn.ixtanix.utils;

public interface HttpDataCallBack {
	/**
	 * 主要是页面请求接口好获取数据后会使用的接口
	 */
	void httpDataOk();
}
