package cn.ixtanix.message.observer;

/**
 * Receives the object posted with a message.
 */
public interface Action<T> {
    void call(T t);
}
