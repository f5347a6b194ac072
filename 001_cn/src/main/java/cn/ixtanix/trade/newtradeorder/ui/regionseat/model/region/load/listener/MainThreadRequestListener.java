/*
 * Wraps another RequestListener so that its onSuccess and onFail callbacks are delivered on the
 * Android main thread. Each callback first checks whether the current thread is the main looper's
 * thread. If it is, the call is forwarded at once; otherwise the forward is wrapped in a Runnable
 * and posted to a Handler bound to the main looper, which is created on the first such post. A
 * null wrapped listener makes both callbacks do nothing. When the static $ipChange hook is set,
 * each method hands its call to that hook and returns without running its own body.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener;

import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description : 结果回调到主线程RequestListener
 * Type : Api
 */
public class MainThreadRequestListener<T, E> implements RequestListener<T, E> {
    /**
     * Static hook shared by all instances and read at the start of every method, including those
     * of the posted Runnables; while it is null the normal body runs.
     */
    public static transient IpChange $ipChange;
    /**
     * Delegate that receives the callbacks; when it is null, results and failures are dropped
     * without any post.
     */
    private final RequestListener<T, E> real;
    /**
     * Created by ensureHandler on the first callback that arrives off the main thread and reused
     * afterwards; it stays null if every callback arrives on the main thread.
     */
    private Handler mainHandler;

    public MainThreadRequestListener(final RequestListener<T, E> real) {
        this.real = real;
    }

    @Override
    public void onSuccess(final Option<E> option, final T result) {
        final IpChange $ipChange = MainThreadRequestListener.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/Object;)V", new Object[] { this, option, result });
            return;
        }
        // From a worker thread the delegate runs later, so onSuccess returns before the delegate
        // has seen the result.
        if (this.real != null) {
            if (this.isMainThread()) {
                this.real.onSuccess(option, result);
            }
            else {
                this.toMainThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        final IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[] { this });
                            return;
                        }
                        // option and result are final captures, so the delegate gets the same
                        // values even though it runs after onSuccess has returned.
                        MainThreadRequestListener.this.real.onSuccess(option, result);
                    }
                });
            }
        }
    }

    @Override
    public void onFail(final Option<E> option, final String errorCode, final String errorMessage) {
        final IpChange $ipChange = MainThreadRequestListener.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, option, errorCode, errorMessage });
            return;
        }
        if (this.real != null) {
            if (this.isMainThread()) {
                this.real.onFail(option, errorCode, errorMessage);
            }
            else {
                this.toMainThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        final IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[] { this });
                            return;
                        }
                        // Same hand-off as in onSuccess: the error code and message are captured
                        // and delivered on the main thread in the order the Handler received the
                        // posts.
                        MainThreadRequestListener.this.real.onFail(option, errorCode, errorMessage);
                    }
                });
            }
        }
    }

    private boolean isMainThread() {
        final IpChange $ipChange = MainThreadRequestListener.$ipChange;
        // Compares the main looper's thread with the calling thread by identity, so the result is
        // true only on the UI thread itself.
        return $ipChange != null ? ((Boolean)$ipChange.ipc$dispatch("isMainThread.()Z", new Object[] { this })) : (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    private void toMainThread(final Runnable runnable) {
        final IpChange $ipChange = MainThreadRequestListener.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("toMainThread.(Ljava/lang/Runnable;)V", new Object[] { this, runnable });
            return;
        }
        // post needs a handler, so ensureHandler runs before every post.
        this.ensureHandler();
        this.mainHandler.post(runnable);
    }

    private void ensureHandler() {
        final IpChange $ipChange = MainThreadRequestListener.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("ensureHandler.()V", new Object[] { this });
            return;
        }
        // The handler is bound to the main looper rather than the caller's looper, so posts from
        // any thread run on the main thread.
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
    }
}
