package com.alibaba.light;

/**
 * A pre-render block drawn again after the merged layer's clear rect is erased, so that it stays
 * visible inside it.
 */
public interface RedrawAfterClear {

    boolean needRedrawAfterClear();
}
