package com.alibaba.pictures.picpermission.custom

/**
 * Single-method hook that takes and returns nothing, so implementations act only through side
 * effects.
 */
interface IDefaultRationalBehaviorHook {

    /**
     * 在展示 Rationale 之前回调。
     */
    fun beforeShowRationale()

}
