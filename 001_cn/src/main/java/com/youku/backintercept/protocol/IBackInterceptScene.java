package com.youku.backintercept.protocol;

/** A screen part that can take the back key: it is registered with the back-intercept provider. */
public interface IBackInterceptScene {
}
