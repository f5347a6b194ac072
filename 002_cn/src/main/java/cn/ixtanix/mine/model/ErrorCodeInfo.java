/*
 * Pairs an error code with its message; one fixed code is kept as LOGIN_INVALID.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class ErrorCodeInfo implements Serializable {

    public final static String LOGIN_INVALID = "MAPIE97003";

    private static final long serialVersionUID = -3532856564012828414L;

    public String errorCode;

    public String errorMsg;
}
