// Stands in for Phenix's Mtop image fetch failure of this kind (Taobao image library, not served).
package com.taobao.phenix.compat.mtop;

public class MtopConnectTimeoutException extends Exception {
    public MtopConnectTimeoutException(String message) {
        super(message);
    }
}
