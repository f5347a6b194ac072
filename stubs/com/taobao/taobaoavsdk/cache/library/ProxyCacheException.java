// Stand-in for the video cache's error (com.taobao.taobaoavsdk.cache.library, player SDK): what a
// Cache or Source throws when it can't read or write.
package com.taobao.taobaoavsdk.cache.library;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }
}
