package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ixtanix.util.imgdeal.AsyncTask;

/**
 * Delivers a task's result (1), progress (2) and cancellation (3) on the main thread.
 */
public class InternalHandler extends Handler {

    public InternalHandler(byte unused) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                AsyncTask.finish(result.task, result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
            case 3:
                result.task.onCancelled();
                break;
            default:
                break;
        }
    }
}
