// Stands in for Phenix's listener type (Taobao image library, not served).
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T> {
    boolean onHappen(T event);
}
