package com.taobao.tao.purchase.inject;

/**
 * How an implementation is handed out: made for each Lazy that asks (DYNAMIC), or set once into
 * the static field of its target wrapper (STATIC).
 */
public enum InjectType {
    DYNAMIC, STATIC
}
