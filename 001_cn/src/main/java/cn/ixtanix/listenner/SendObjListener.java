package cn.ixtanix.listenner;

/**
 * A view that a screen hands an object to (the user guide hands its fragment manager over).
 */
public interface SendObjListener {
	void sendObj(Object obj);
}
