/*
 * Lets a view queue runnables for later; both methods default to no-ops.
 */
package com.youku.gaiax.module.loader

interface ITaskRunnable {

    fun addSubTask(task: Runnable) {}

    fun executeSubTasks() {}

}
