/*
 * Declares six setup hooks for an implementer; it fixes no call order.
 */
package cn.ixtanix.common.util;

public interface BaseWay {
	void getBaseData();
	void findView();
	void setNetData();
	void setListener();
	void init();
	void connectNet();
}
