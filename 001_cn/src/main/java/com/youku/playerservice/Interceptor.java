package com.youku.playerservice;

/**
 * Runs before one step of the player (start, seek, error ...) with that step's value; the step goes
 * on when the interceptor calls {@link Chain#proceed()}.
 */
public interface Interceptor<T> {
    void intercept(Chain<T> chain);

    interface Chain<T> {
        T getParam();

        void proceed();
    }
}
