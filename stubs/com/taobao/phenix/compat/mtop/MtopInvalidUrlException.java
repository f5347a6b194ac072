// Stands in for Phenix's Mtop image fetch failure of this kind (Taobao image library, not served).
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException extends Exception {
    public MtopInvalidUrlException(String message) {
        super(message);
    }
}
