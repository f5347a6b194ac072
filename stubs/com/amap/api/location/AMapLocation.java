// Stand-in for the AMap location SDK (com.amap.api.location), outside code: a fix, or an error
// code (0 = success, 12 = no location available).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The older SDK's form of the error code. */
    public com.amap.api.location.core.AMapLocException getAMapException() {
        return new com.amap.api.location.core.AMapLocException(errorCode);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /** The stand-in looks up no street address for a fix. */
    public String getAddress() {
        return null;
    }

    /** The stand-in looks up no city for a fix: callers fall back to their default. */
    public String getCity() {
        return null;
    }
}
