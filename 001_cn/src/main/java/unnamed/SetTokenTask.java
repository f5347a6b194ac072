package unnamed;

import android.content.Context;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Registers this device's token for pushed messages; nothing waits for the answer.
 */
public class SetTokenTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final String loginKey;

	public SetTokenTask(CommonController controller, Context context, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		try {
			CommonDao.setToken(context, loginKey);
		} catch (Exception e) {
		}
	}
}
