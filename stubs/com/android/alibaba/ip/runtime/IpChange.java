/*
 * Stand-in for the hot-patch runtime's IpChange (outside code): the patch a class's $ipChange
 * field holds. No patch is ever installed here, so the fields stay null and each method runs its
 * own body.
 */
package com.android.alibaba.ip.runtime;

public interface IpChange {

    Object ipc$dispatch(String methodSignature, Object... args);
}
