/* Stand-ins for the GaiaX render core's threads and switches (com.youku.gaiax.module.utils): the
 * main thread, one worker thread, and the remote-config switches, which keep their defaults here. */
package com.youku.gaiax.module.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ConcurrentHashMap

object UiExecutor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs at once on the main thread, else posts to it. */
    fun action(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else handler.post(runnable)
    }
}

object WorkerExecutor {
    private val worker = Executors.newSingleThreadExecutor()
    private val pending = ConcurrentHashMap<Runnable, Future<*>>()

    fun action(runnable: Runnable) {
        pending[runnable] = worker.submit {
            try {
                runnable.run()
            } finally {
                pending.remove(runnable)
            }
        }
    }

    fun removeAction(runnable: Runnable) {
        pending.remove(runnable)?.cancel(false)
    }
}

object ConfigUtils {
    class Switch(private val on: Boolean) {
        fun check(): Boolean = on
    }

    fun isSubTask(): Boolean = false
    fun isFreeWhenFinalize(): Switch = Switch(false)
}

object PropUtils {
    fun isAutoConnectStudio(): Boolean = false
}
