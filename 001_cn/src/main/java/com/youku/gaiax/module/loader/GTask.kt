/*
 * Runnable base that keeps isRunning true only while the subclass's doRun executes.
 */
package com.youku.gaiax.module.loader

import com.youku.gaiax.GContext

abstract class GTask(val context: GContext) : Runnable {
    @Volatile
    var isRunning = false

    override fun run() {
        isRunning = true
        doRun()
        isRunning = false
    }

    abstract fun doRun()
}
