package cn.ixtanix.listenner;

/**
 * An order confirmation screen that the address screens hand the chosen address back to
 * (100: from the address list, 200: from adding an address; the address id, 0 for none).
 */
public interface AddToOrderConfirmListener {
	void sendData(int type, long pkid);
}
