package com.taobao.tao.purchase.inject;

/**
 * An implementation looked up on its first get(); null when the app registered none. got tells
 * whether get() has been asked.
 */
public class Lazy<T> {

    private final Class<T> type;
    private T instance;
    public boolean got;

    Lazy(Class<T> type) {
        this.type = type;
    }

    public synchronized T get() {
        got = true;
        if (instance == null) {
            instance = InjectEngine.instanceOf(type);
        }
        return instance;
    }
}
