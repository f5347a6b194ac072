/*
 * Keeps bit flags on GContext.flag and uses them to pick where UI work runs: directly on the
 * calling thread, posted through UiExecutor, or queued on the root view's ITaskRunnable. Each bit
 * is set by shifting 1 left by a constant, so the mark calls must come before doRunUi to change
 * its routing.
 */
package com.youku.gaiax.module.utils

import com.youku.gaiax.GContext
import com.youku.gaiax.module.loader.ITaskRunnable

object Flag {

    private const val TAG = "[GaiaX][Flag]"

    /**
     * 可用标记位
     * 1. [FLAG_IN_WORK_THREAD] 标记
     */
    const val FLAG_IN_WORK_THREAD: Int = 1

    /**
     * 可用标记位
     * 2. [FALG_DELAY_SUB_TASK] 标记
     */
    const val FALG_DELAY_SUB_TASK: Int = 3

    /**
     * The constants are bit positions, not masks: position 1 tests mask 2, and position 3 tests
     * mask 8.
     */
    private fun isInWorkThread(context: GContext): Boolean {
        return (context.flag and (1 shl FLAG_IN_WORK_THREAD)) != 0
    }

    fun markEmpty(): Int {
        return 0
    }

    private fun markInWorkThread(flag: Int = 0): Int {
        return flag or (1 shl FLAG_IN_WORK_THREAD)
    }

    fun markInWorkThread(context: GContext) {
        context.flag = markInWorkThread(context.flag)
    }

    fun markDelaySubTask(context: GContext) {
        context.flag = markDelaySubTask(context.flag)
    }

    private fun isDelaySubTask(context: GContext): Boolean {
        return (context.flag and (1 shl FALG_DELAY_SUB_TASK)) != 0
    }

    private fun markDelaySubTask(flag: Int = 0): Int {
        return flag or (1 shl FALG_DELAY_SUB_TASK)
    }

    fun doRunUi(context: GContext, function: () -> Unit) {
        if (isInWorkThread(context)) {
            UiExecutor.action(Runnable {
                function()
            })
        } else {
            function()
        }
    }

    fun isDelaySubTask(flag: Int): Boolean {
        return (flag and (1 shl FALG_DELAY_SUB_TASK)) != 0
    }

    fun doRunUi(context: GContext, runnable: Runnable) {
        if (isInWorkThread(context)) {
            // A runnable is queued only when both bits are set; if rootViewRef is null, cleared,
            // or not an ITaskRunnable, the runnable is not run.
            if (isDelaySubTask(context)) {
                (context.rootViewRef?.get() as? ITaskRunnable)?.addSubTask(runnable)
            } else {
                UiExecutor.action(runnable)
            }
        } else {
            runnable.run()
        }
    }

}
