package com.taobao.tao.purchase.inject;

/**
 * An implementation looked up on its first get(); null when the app registered none.
 */
public class Lazy<T> {

    private final Class<T> type;
    private T instance;

    Lazy(Class<T> type) {
        this.type = type;
    }

    public synchronized T get() {
        if (instance == null) {
            instance = InjectEngine.instanceOf(type);
        }
        return instance;
    }
}
