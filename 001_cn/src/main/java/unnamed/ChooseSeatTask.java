package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;

/**
 * What the choose-seat tasks share: each loads its answer on a worker thread and hands it (null when
 * the load fails) to the caller's handler through the controller.
 */
public abstract class ChooseSeatTask implements Runnable {
	protected final ChooseSeatController controller;
	protected final Context context;
	private final Handler handler;

	protected ChooseSeatTask(ChooseSeatController controller, Context context, Handler handler) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
	}

	protected abstract Object load() throws Exception;

	@Override
	public void run() {
		Object result;
		try {
			result = load();
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
