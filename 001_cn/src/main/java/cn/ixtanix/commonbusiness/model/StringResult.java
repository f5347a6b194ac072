/*
 * Serializable string result with error text; errorCode is -1 unless set, and both nested classes
 * are empty.
 */
package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

public class StringResult implements Serializable {
    public String data;
    public String error;
    public int errorCode = -1;

    public static class WeatherInfo {

    }

    public static class Weather {

    }

}
