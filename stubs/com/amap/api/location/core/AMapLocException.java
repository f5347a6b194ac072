// Stand-in for the older AMap location SDK (com.amap.api.location.core), outside code: the error of
// a fix as AMapLocation.getAMapException() gives it (code 0 = success).
package com.amap.api.location.core;

public class AMapLocException {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
